// Stand-in for Google Play Billing 4 BillingClient (the store is not rebuilt here). Every answer is posted
// on the main looper: startConnection connects (OK); querySkuDetailsAsync answers a SkuDetails for each id
// asked; launchBillingFlow opens nothing and the purchase answers unpaid (onPurchasesUpdated
// USER_CANCELED, no purchase), so queryPurchasesAsync finds none; consumeAsync consumes an owned purchase.
// ONLY TESTS MAY USE the package-private switch answerPaidForTests(true): purchases then succeed with a
// Purchase whose JSON holds the product id and an order id, owned until consumed. App code cannot reach it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing 4 this call is required, and build() fails without
         * it.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static boolean answerPaid;
    /** Purchases made and not consumed yet, by purchase token. */
    private static final Map<String, Purchase> OWNED = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Test-only: true makes purchases succeed as paid; false (the default) answers them unpaid. */
    static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Connects at once and always answers OK, with no Play service behind it, so
     * onBillingServiceDisconnected is never called by this stub.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    private BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        // Makes a SkuDetails for every id asked, known or not, with no title or price, where the
        // real client returns only products the store has.
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * Opens no purchase screen, and the activity argument is unused; the result comes only through
     * the posted listener call.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (!answerPaid) {
            main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }
        Purchase purchase = newPurchase(params.skuDetails.getSku());
        OWNED.put(purchase.getPurchaseToken(), purchase);
        List<Purchase> purchases = Collections.singletonList(purchase);
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private Purchase newPurchase(String sku) {
        Random random = new Random();
        String orderId = String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000), random.nextInt(10000),
                random.nextInt(10000), random.nextInt(100000));
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", orderId)
                    .put("packageName", context.getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("quantity", 1)
                    .put("acknowledged", false);
            return new Purchase(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The skuType argument is ignored: every unconsumed purchase is returned, taken from a map
     * shared by all clients in the process.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> owned;
        synchronized (OWNED) {
            owned = new ArrayList<>(OWNED.values());
        }
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result;
        if (!ready) {
            result = disconnected();
        } else if (OWNED.remove(params.purchaseToken) != null) {
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }
        main.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }
}
