/*
 * Results of a purchase started by BillingManager.launchPurchase.
 */
package app.billing;

public interface PaymentCallback {
    void onPurchaseSaved(String purchase, String filePath,String serviceOrderNo);
    void onError(int errorCode,String errorMsg);
}
