/*
 * Starts a Google Play purchase of a recharge product once the billing connection is ready, then
 * sends the purchase to the server for checking. onSetupFinished launches the purchase through
 * BillingManager. When the purchase is saved, its JSON is parsed into activity.payload, and four
 * of its fields go to validateGoogleOrder along with the server order number; RechargeTelCallback
 * gets the reply. Both purchase errors and the collected order details are reported through
 * activity.sendDataValue.
 */
package app.listener;

import android.util.Log;

import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.util.SpecialEffectsHelper;
import app.util.MessageFormatter;
import app.common.ToastUtil;
import api.ApiService;
import api.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.RechargeTelActivity;

public class GooglePayRechargeCallback implements GooglePayCallback {

    private final RechargeTelActivity activity;
    private final BillingManager payHelper;
    private final String productId;

    public GooglePayRechargeCallback(RechargeTelActivity activity, BillingManager payHelper, String productId) {
        this.activity = activity;
        this.payHelper = payHelper;
        this.productId = productId;
    }

    @Override
    public void onSetupFailed() {
        // Only a toast is shown; no purchase is attempted.
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.connect_failed));
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE", "连接google成功===>>>");
        // The purchase is launched from here, so it never starts before the connection reports
        // ready.
        this.payHelper.launchPurchase(this.productId, new PaymentCallback() {
            @Override
            public void onError(int errCode, String s) {
                Log.e("GooglePay", "code==" + errCode + ",errMsg==" + s);
                activity.sendDataValue("errCode:" + errCode + "," + "errMsg" + s);
            }

            @Override
            public void onPurchaseSaved(String orderJson, String googleOrderPath, String serviceOrderNo) {
                // Stored on the activity, so the parsed order stays reachable after this callback.
                // A missing key makes get() return null, and the getAsString() call below then
                // throws.
                activity.payload = new Gson().fromJson(orderJson, JsonObject.class);
                Log.e("RECHARGE", "获取到的google订单===>>>" + orderJson);
                String txId = activity.payload.get("orderId").getAsString();
                // This local productId shadows the field, so the server receives the product id
                // from the purchase JSON, not the one requested.
                String productId = activity.payload.get("productId").getAsString();
                String googleTicket = activity.payload.get("purchaseToken").getAsString();
                String packageName = activity.payload.get("packageName").getAsString();
                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                // The form carries txId, receipt (the purchase token), productId, packageName and
                // orderNo.
                okhttp3.FormBody.Builder formBuilder = MessageFormatter.buildPairs("txId", txId, "receipt", googleTicket);
                formBuilder.add("productId", productId);
                apiService.validateGoogleOrder(formBuilder.add("packageName", packageName).add("orderNo", serviceOrderNo).build())
                        .enqueue(new RechargeTelCallback(activity, googleOrderPath));
                // Builds one labelled, comma-separated record of the server order number, purchase
                // ids and googleOrderPath for sendDataValue.
                StringBuilder builder = new StringBuilder();
                builder.append("serviceOrderNo:");
                builder.append(serviceOrderNo);
                SpecialEffectsHelper.appendFour(builder, ",txId:", txId, ",productId:", productId);
                SpecialEffectsHelper.appendFour(builder, ",purchaseToken:", googleTicket, ",packageName:", packageName);
                String info = MessageFormatter.appendTwoStrings(builder, ",googleOrderPath:", googleOrderPath);
                activity.sendDataValue(info);
            }
        });
    }
}
