/*
 * Receives the purchases the store still holds and passes every one to
 * BillingManager.consumePurchase. That method consumes and saves the unacknowledged ones under
 * that manager's serviceOrderNo. The response code is not checked; only a null list stops
 * processing.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public class PurchasesQueryListener implements PurchasesResponseListener {

    public final BillingManager manager;

    public PurchasesQueryListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        if (list != null) {
            Log.e("GooglePay", "processPurchases: " + list.size() + " purchase(s)");
            for (int i = 0; i < list.size(); i++) {
                Purchase purchase = list.get(i);
                manager.consumePurchase(purchase);
            }
        } else {
            Log.i("GooglePay", "processPurchases: with no purchases");
        }
    }


}
