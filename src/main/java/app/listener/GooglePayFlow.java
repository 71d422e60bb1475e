/*
 * Drives a Google Play purchase for the recharge screen. onSetupFinished asks the BillingManager to
 * launch the purchase for orderId. When the purchase is saved, its JSON is read for orderId,
 * productId, purchaseToken and packageName. These are posted with the Google order number to
 * verifyGooglePay, and the reply goes to RechargeVerifyCallback keyed by the service order number.
 * Billing errors are only logged, while onSetupFailed shows a toast.
 */
package app.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.RechargeTransActivity;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import app.common.ToastUtil;
import collect.MapBuilder;

public class GooglePayFlow implements app.billing.GooglePayCallback {
    private final RechargeTransActivity activity;
    private final String orderId;
    private final BillingManager billing;

    public GooglePayFlow(RechargeTransActivity activity, BillingManager billingManager, String orderId) {
        this.activity = activity;
        this.billing = billingManager;
        this.orderId = orderId;
    }

    @Override
    public void onSetupFailed() {
        ToastUtil.show(activity, activity.getResources().getString(R.string.payError));
    }

    @Override
    public void onSetupFinished() {
        billing.launchPurchase(orderId, new app.billing.PaymentCallback() {
            @Override
            public void onError(int responseCode, String debugMessage) {
                // Errors go to logcat and to the activity's own log; nothing is shown to the user
                // here.
                Log.e("GooglePay", "code==" + responseCode + ",errMsg==" + debugMessage);
                activity.sendDataValue("errCode:" + responseCode + ",errMsg" + debugMessage);
            }

            @Override
            public void onPurchaseSaved(String purchaseJson, String serviceOrderNo, String googleOrderId) {

                // All four keys must be present: Gson's get returns null for a missing member, and
                // getAsString on it then throws.
                JsonObject jsonObject = new Gson().fromJson(purchaseJson, JsonObject.class);
                // This local orderId shadows the field; it is the purchase's own id and is sent as
                // txId.
                String orderId = jsonObject.get("orderId").getAsString();
                String productId = jsonObject.get("productId").getAsString();
                String purchaseToken = jsonObject.get("purchaseToken").getAsString();
                String packageName = jsonObject.get("packageName").getAsString();

                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

                // The request carries five fields: txId, receipt (the purchase token), productId,
                // packageName and orderNo (the Google order id).
                okhttp3.FormBody.Builder formBuilder = MessageFormatter.buildPairs("txId", orderId, "receipt", purchaseToken);
                formBuilder.add("productId", productId);
                okhttp3.FormBody formBody = MapBuilder.addAndBuild(
                        formBuilder, "packageName", packageName, "orderNo", googleOrderId
                );

                apiService.verifyGooglePay(
                        formBody
                ).enqueue(new RechargeVerifyCallback(activity, serviceOrderNo));
                // The log text is built after the request is queued, so it is written whatever
                // verification later returns.
                StringBuilder builder = new StringBuilder();
                builder.append("serviceOrderNo:");
                builder.append(googleOrderId);
                SpecialEffectsHelper.appendFour(builder, ",txId:", orderId, ",productId:", productId);
                SpecialEffectsHelper.appendFour(builder, ",purchaseToken:", purchaseToken, ",packageName:", packageName);
                String recText = MessageFormatter.appendTwoStrings(builder, ",googleOrderPath:", serviceOrderNo);

                activity.sendDataValue(recText);
            }
        });
    }
}
