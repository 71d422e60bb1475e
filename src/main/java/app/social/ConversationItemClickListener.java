/*
 * Serves FriendManager's friend list and its clear-all confirmation. A tap opens a chat room with
 * the tapped friend. A long press shows a centred PromptDialog wired to an ItemHolder for that
 * friend. Confirming clears stored tips, zeroes the notification and hudong counters and posts a
 * refresh event.
 */
package app.social;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import util.PrefsUtil;
import app.dialog.ConfirmDialog;
import app.dialog.PromptDialog;
import event.EventMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.dao.DaoHelper;
import listener.ItemHolder;

public final class ConversationItemClickListener implements BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemLongClickListener, ConfirmDialog.ConfirmListener {
    public final FriendManager fragment;

    public ConversationItemClickListener(FriendManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        DaoHelper.getInstance(fragment.activity).clearAllTips();

        PrefsUtil.put(fragment.activity, "notification", 0);
        PrefsUtil.put(fragment.activity, "hudong", 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(0, "refresh"));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(fragment.activity, RoomActivity.class);
        intent.putExtra("friendId", fragment.friends.get(position).getFriendId());
        intent.putExtra("name", fragment.friends.get(position).getName());
        intent.putExtra("avatar", fragment.friends.get(position).getAvatar());
        // The room type depends on the current user, not the friend: 3 when userId equals
        // serviceId, otherwise 1.
        if (fragment.userId.equals(fragment.serviceId))
            intent.putExtra("type", 3);
        else
            intent.putExtra("type", 1);
        fragment.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ItemHolder listener = new ItemHolder(fragment, fragment.friends.get(position).getFriendId(), 13);
        PromptDialog promptDialog = new PromptDialog(fragment.activity, R.style.Prompt);
        promptDialog.listener = listener;
        // Size and gravity are applied after show(). Because the dialog is created just above,
        // isShowing is false and this branch runs on every long press.
        if(!promptDialog.isShowing()){
            promptDialog.show();
            WindowManager.LayoutParams lp = promptDialog.getWindow().getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            promptDialog.getWindow().setAttributes(lp);
            promptDialog.getWindow().setGravity(Gravity.CENTER);
        }




        // Returning true marks the long press as consumed.
        return true;

    }
}
