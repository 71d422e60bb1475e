/*
 * Opens a room screen for a recommended user on click, passing the user's avatar, name and id.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.adapter.RecomtAdapter;
import com.dalbetix.bean.WorldBean;

public class RoomOpenClickListener implements View.OnClickListener {
    public final RecomtAdapter adapter;
    public final WorldBean.DataDTO user;

    public RoomOpenClickListener(RecomtAdapter adapter,
                                 WorldBean.DataDTO user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, RoomActivity.class);
        intent.putExtra("avatar", user.getAvatar());
        intent.putExtra("name", user.getName());
        // The id is turned into a String by concatenation, so RoomActivity gets friendId as text;
        // avatar and name are passed as the bean returns them.
        intent.putExtra("friendId", "" + user.getId());
        adapter.context.startActivity(intent);
    }
}
