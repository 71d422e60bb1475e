/*
 * On a long-press of a chat message, opens an action dialog, but only for messages the current
 * user sent. The dialog's listener is a SendRequest carrying that message's msgId, magicId, from
 * and to. The dialog is sized to its content and centered. The method always returns false,
 * reporting the event as not consumed.
 */
package app.listener;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.dialog.ActionDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;

// message view longClick
public class RoomLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

	public final RoomActivity activity;

	public RoomLongClickListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
		// position indexes activity.messages directly, so that list must be in the adapter's
		// order. Messages from anyone else do nothing.
		if (activity.messages.get(position).getFrom().equals(activity.userId)) {
			ActionDialog dialog = new ActionDialog(activity, R.style.ActionDialogTheme);
			dialog.listener = new SendRequest(activity, activity.messages.get(position).getMsgId(), activity.messages.get(position).getMagicId(), activity.messages.get(position).getFrom(), activity.messages.get(position).getTo());
			if (!dialog.isShowing()) {
				dialog.show();
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				// Both dimensions are WRAP_CONTENT, so the window is only as large as the dialog's
				// content.
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				dialog.getWindow().setAttributes(params);
				dialog.getWindow().setGravity(Gravity.CENTER);
			}
		}
		return false;
	}
}
