/*
 * Outcome of connecting to Google Play billing, as BillingSetupListener reports it: an OK setup
 * calls onSetupFinished, any other result onSetupFailed.
 */
package app.billing;

public interface GooglePayCallback {
    void onSetupFinished();

    void onSetupFailed();
}
