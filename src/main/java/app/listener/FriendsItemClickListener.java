/*
 * Opens InformationActivity for the tapped friend, passing id, avatar, name and a fixed type of 1.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.FriendsActivity;
import com.dalbetix.activity.InformationActivity;

public class FriendsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final FriendsActivity activity;

    public FriendsItemClickListener(FriendsActivity friendsActivity) {
        this.activity = friendsActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intent intent = new Intent(this.activity, InformationActivity.class);
        // The id is the adapter's item id turned into a string, while avatar and name are read
        // from activity.friends at the same position. The list and the adapter must therefore stay
        // in the same order.
        intent.putExtra("id", "" + baseQuickAdapter.getItemId(i));
        intent.putExtra("avatar", this.activity.friends.get(i).getAvatar());
        intent.putExtra("type", 1);
        intent.putExtra("name", this.activity.friends.get(i).getName());
        this.activity.startActivity(intent);
    }
}
