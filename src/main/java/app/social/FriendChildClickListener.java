/*
 * Opens a chat RoomActivity when the chat icon in a PeopleListFragment row is tapped, passing that
 * row's id, avatar and name as extras. Taps on any other child view are ignored.
 */
package app.social;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;

public class FriendChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final PeopleListFragment fragment;

    public FriendChildClickListener(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapterAdapter, View view, int i) {
        if (view.getId() == R.id.iv_ine) {
            // The intent is built before the id check, so for the user's own row it is simply
            // discarded.
            Intent intent = new Intent(fragment.context, RoomActivity.class);
            intent.putExtra("friendId", fragment.dataList.get(i).getId());
            intent.putExtra("avatar", fragment.dataList.get(i).getAvatar());
            intent.putExtra("name", fragment.dataList.get(i).getName());
            // no chat room with oneself
            if (!fragment.dataList.get(i).getId().equals(fragment.userId)) {
                fragment.startActivity(intent);
            }
        }
    }
}
