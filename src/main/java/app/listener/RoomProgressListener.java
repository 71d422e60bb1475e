/*
 * Receives a translation package choice from RechargeTransDialog. It calls translateText for that
 * package first and then stores the amount in transAmount, so translateText runs before the amount
 * is updated.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;

import app.dialog.RechargeTransDialog;

public class RoomProgressListener implements RechargeTransDialog.TransSelectListener {

    public final RoomActivity activity;

    public RoomProgressListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransSelected(String transId, double amount) {
        activity.transMode = "trans";
        RoomActivity.translateText(activity, transId);
        activity.transAmount = amount;
    }
}
