/*
 * Once billing setup succeeds, asks the store for existing in-app purchases so
 * PurchasesQueryListener can consume leftovers; a failed setup is ignored.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;

public class BillingConnectionCallback implements GooglePayCallback {
    public final BillingManager manager ;

    public BillingConnectionCallback(PendingOrderManager pendingOrderManager, BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSetupFinished() {
        manager.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,new PurchasesQueryListener(manager));
    }

    @Override
    public void onSetupFailed() {

    }
}
