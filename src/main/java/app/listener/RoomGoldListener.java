/*
 * Receives the product code and price picked in the gold recharge dialog inside a room. It records
 * "gold" as the transaction mode and the price on RoomActivity, then calls translateText with the
 * code.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;
import app.dialog.RechargeGoldDialog;

public class RoomGoldListener implements RechargeGoldDialog.OnRechargeGoldListener {
    private final RoomActivity activity;

    public RoomGoldListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String code, double price) {
        activity.transMode = "gold";
        activity.transAmount = price;
        RoomActivity.translateText(activity, code);
    }
}
