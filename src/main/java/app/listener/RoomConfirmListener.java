/*
 * Leaves the chat room once the user confirms the exit message.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;

import app.dialog.ConfirmDialog;

public class RoomConfirmListener implements ConfirmDialog.ConfirmListener {
    public final RoomActivity activity;

    public RoomConfirmListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
