package com.android.billingclient.api;

/** Test code only: lets the payment tests switch the billing stand-in between paid and unpaid answers. */
public final class PaidPurchases {
    private PaidPurchases() {
    }

    public static void answerPaid(boolean paid) {
        BillingClient.answerPaidForTests(paid);
    }
}
