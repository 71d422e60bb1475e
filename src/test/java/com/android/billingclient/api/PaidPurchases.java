package com.android.billingclient.api;

import android.app.Activity;

/** Test code only: lets the payment tests switch the billing stand-in between paid and unpaid answers. */
public final class PaidPurchases {
    private PaidPurchases() {
    }

    public static void answerPaid(boolean paid) {
        BillingClient.answerPaidForTests(paid);
    }

    /** A paid purchase the store still holds unconsumed, as when the app stopped before consuming it. */
    public static void ownUnconsumed(Activity activity, String sku) {
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        answerPaid(true);
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(new SkuDetails(sku, BillingClient.SkuType.INAPP)).build());
        answerPaid(false);
    }
}
