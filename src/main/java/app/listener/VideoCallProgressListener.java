/*
 * Receives a gold top-up choice made during a video call. It stores the chosen amount in the
 * activity's price field and then starts the purchase of that product.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity;

import app.dialog.RechargeGoldDialog;

public class VideoCallProgressListener implements RechargeGoldDialog.OnRechargeGoldListener {

    public final VideoCallActivity activity;

    public VideoCallProgressListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String productId, double amount) {
        activity.price = amount;
        VideoCallActivity.purchaseProduct(activity, productId);
    }
}
