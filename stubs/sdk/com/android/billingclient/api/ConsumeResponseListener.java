// Stand-in for Google Play Billing 4 ConsumeResponseListener (the store is not rebuilt here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
