/*
 * Receives a product choice from RechargeDialog on InformationActivity. It sets the source tag to
 * tick and keeps the rating before calling loadProduct, so both values are already set when that
 * call runs.
 */
package app.listener;

import com.dalbetix.activity.InformationActivity;

import app.dialog.RechargeDialog;

public class InformationProgressListener implements RechargeDialog.OnPayListener {
    public final InformationActivity activity;

    public InformationProgressListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String productId, double rating) {
        activity.sourceTag = "tick";
        activity.ratingValue = rating;
        InformationActivity.loadProduct(activity, productId);
    }
}
