/*
 * Opens the single-photo screen for a chat message, passing the message content unchanged as the
 * "photo" extra.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.PhotoActivity;
import com.dalbetix.adapter.MessageAdapter;
import com.dalbetix.dao.Messages;

public class MessagePhotoClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final Messages messages;

    public MessagePhotoClickListener(MessageAdapter adapter,
                                     Messages messages) {
        this.adapter = adapter;
        this.messages = messages;
    }

    @Override
    public void onClick(View view) {
        // The content is read when the click happens, not when the listener is made, so later
        // changes to the message object are picked up.
        String content = messages.getContent();
        int itemType = MessageAdapter.ITEM_TYPE;
        Intent intent = new Intent(adapter.context, PhotoActivity.class);
        intent.putExtra("photo", content);
        adapter.context.startActivity(intent);
    }
}
