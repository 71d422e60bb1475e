/*
 * Reports the result of BillingClient.startConnection to a GooglePayCallback: an OK response calls
 * onSetupFinished, and any other code calls onSetupFailed.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final GooglePayCallback callback;

    public BillingSetupListener(BillingManager manager, GooglePayCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.i("GooglePay", "onBillingSetupFinished");
            callback.onSetupFinished();
        } else {
            Log.i("GooglePay", "链接失败2");
            callback.onSetupFailed();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A dropped connection is only logged; nothing reconnects, so later billing calls need
        // init to run again.
        Log.i("GooglePay", "链接失败");
    }
}
