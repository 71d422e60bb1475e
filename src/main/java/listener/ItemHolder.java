/*
 * Holds an owner and one value for a list or dialog, told apart by the code given with them. 12:
 * a tap on RemarkActivity's labels checks only the tapped label, makes its text the selected
 * label and enables the send button (the TextView held here). 13: the PromptDialog of a friend in
 * the friends list holds the FriendManager and that friend's id for its delete button to read.
 */
package listener;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.RemarkActivity;

import app.dialog.PromptDialog;

public class ItemHolder implements BaseQuickAdapter.OnItemClickListener, PromptDialog.PromptListener {
    public final Object owner;
    public final Object friendId;
    public final int code;

    public ItemHolder(Object owner, Object friendId, int code) {
        this.owner = owner;
        this.friendId = friendId;
        this.code = code;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (code == 12) {
            RemarkActivity activity = (RemarkActivity) owner;
            for (int i = 0; i < activity.labels.size(); i++) {
                activity.labels.get(i).setChecked(i == position);
            }
            activity.selectedLabel = activity.labels.get(position).getName();
            ((TextView) friendId).setEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }
}
