/*
 * Drives a Google Play purchase for VideoPlayActivity. Once the billing connection reports ready,
 * it launches the purchase for skuId. When the purchase is saved, it parses the purchase JSON and
 * sends the order id, product id, token and package name, together with the order number, to the
 * server for verification. RechargeResultCallback then handles the server's answer and is given
 * the transaction id. A connection error only shows a message, and a failed payment is only
 * logged.
 */
package app.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.VideoPlayActivity;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.common.ToastUtil;
import app.util.MessageFormatter;
import collect.MapBuilder;

public class GooglePurchaseCallback implements GooglePayCallback {

    private final VideoPlayActivity activity;

    private final BillingManager billing;

    private final String skuId;

    public GooglePurchaseCallback(VideoPlayActivity activity, BillingManager billing, String skuId) {
        this.activity = activity;
        this.billing = billing;
        this.skuId = skuId;
    }

    @Override
    public void onSetupFailed() {
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.google_connect));
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE", "连接google成功===>>>");
        // The purchase is launched only from onSetupFinished, after the connection callback arrives.
        billing.launchPurchase(skuId, new PaymentCallback() {
            @Override
            public void onError(int responseCode, String errorMessage) {
                Log.e("RECHARGE", "支付失败===>>>" + errorMessage);
            }

            @Override
            public void onPurchaseSaved(String msg, String transactionId, String orderNo) {
                // msg must be JSON containing orderId, productId, purchaseToken and packageName.
                // Gson's get returns null for a missing key, and getAsString then throws.
                JsonObject jsonObject = new Gson().fromJson(msg, JsonObject.class);
                Log.e("RECHARGE", "获取到的google订单===>>>" + msg);
                String orderId = jsonObject.get("orderId").getAsString();
                String productId = jsonObject.get("productId").getAsString();
                String purchaseToken = jsonObject.get("purchaseToken").getAsString();
                String packageName = jsonObject.get("packageName").getAsString();
                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                // The form carries txId from orderId and receipt from purchaseToken; productId,
                // packageName and orderNo are appended after them.
                okhttp3.FormBody.Builder formBuilder = MessageFormatter.buildPairs("txId", orderId, "receipt", purchaseToken);
                formBuilder.add("productId", productId);
                // RechargeResultCallback receives transactionId rather than orderNo, and it clears
                // the stored order under that id.
                apiService.verifyGooglePurchase(MapBuilder.addAndBuild(formBuilder, "packageName", packageName, "orderNo", orderNo))
                        .enqueue(new RechargeResultCallback(activity, transactionId));
            }
        });
    }
}
