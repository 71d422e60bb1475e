/*
 * Shows a chat message's image on click by starting PhotoActivity with the message content under
 * the "photo" key.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.PhotoActivity;
import com.dalbetix.adapter.MessageAdapter;
import com.dalbetix.dao.Messages;

public class MessageImageClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final Messages messages;

    public MessageImageClickListener(MessageAdapter adapter,
                                     Messages messages) {
        this.adapter = adapter;
        this.messages = messages;
    }

    @Override
    public void onClick(View view) {
        // Reading content inside onClick means the intent always carries the message object's
        // value at the moment of the tap.
        String content = messages.getContent();
        int itemType = MessageAdapter.ITEM_TYPE;
        Intent intent = new Intent(adapter.context, PhotoActivity.class);
        intent.putExtra("photo", content);
        adapter.context.startActivity(intent);
    }
}
