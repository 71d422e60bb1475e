/*
 * Handles taps on FriendManager's header entries; each instance is bound to one type number that
 * picks the action. Types 0, 1, 3 and 5 open a screen directly, and 2 asks for confirmation, with
 * ConversationItemClickListener handling the confirm. Type 4 opens a chat room with the service
 * account, and any other value opens HudongActivity.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.dialog.ConfirmDialog;
import com.dalbetix.activity.FriendsActivity;
import com.dalbetix.activity.HudongActivity;
import com.dalbetix.activity.NotificationActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SearchActivity;
import com.dalbetix.activity.SendedActivity;

//头部项点击监听
public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final FriendManager fragment;

    public NavigationClickListener(FriendManager fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                fragment.startActivity(new Intent(fragment.activity, SearchActivity.class));
                return;
            }
            case 1: {
                fragment.startActivity(new Intent(fragment.activity, FriendsActivity.class));
                return;
            }
            case 2: {
                Activity activity = fragment.activity;
                // Confirming runs ConversationItemClickListener.onConfirm, which clears all tips
                // and resets the notification and hudong counters, so nothing is cleared without
                // confirmation.
                ConfirmDialog.show(activity, new ConversationItemClickListener(fragment), activity.getString(2131820980), fragment.getString(2131820737));
                return;
            }
            case 3: {
                fragment.startActivity(new Intent(fragment.activity, SendedActivity.class));
                return;
            }
            case 4: {
                // Type 3 matches the room type ConversationItemClickListener uses for the service
                // account, and the avatar is fixed text rather than a value from the friend list.
                Intent intent3 = new Intent(fragment.activity, RoomActivity.class);
                intent3.putExtra("friendId", fragment.serviceId);
                intent3.putExtra("name", fragment.activity.getString(2131820791));
                intent3.putExtra("avatar", "cosromer");
                intent3.putExtra("type", 3);
                fragment.startActivity(intent3);
                return;
            }
            case 5: {
                fragment.startActivity(new Intent(fragment.activity, NotificationActivity.class));
                return;
            }
            default: {
                fragment.startActivity(new Intent(fragment.activity, HudongActivity.class));
                return;
            }
        }
    }

}
