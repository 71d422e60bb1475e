/*
 * Connects Google Play billing to the server for RemarkActivity. Once BillingManager reports a
 * connection, it launches the purchase for productId. When the purchase is saved, it parses the
 * order JSON, posts the transaction to verifyGooglePay and records a pay log.
 * RemarkRechargeCallback handles the verification reply and receives orderPath as its second
 * argument. Billing errors are only logged, and a failed connection only shows a toast; neither is
 * retried.
 */
package app.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.RemarkActivity;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import collect.MapBuilder;
import app.common.ToastUtil;

public class GooglePayListener2 implements GooglePayCallback {
    public final RemarkActivity activity;
    public final BillingManager order;
    public final String productId;

    public GooglePayListener2(RemarkActivity activity, BillingManager order, String productId) {
        this.activity = activity;
        this.order = order;
        this.productId = productId;
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE", "连接google成功===>>>");
        // 初始化成功后立刻发起购买
        order.launchPurchase(productId, new PaymentCallback() {
            @Override
            public void onPurchaseSaved(String orderData, String orderPath, String sessionId) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(orderData, JsonObject.class);
                Log.e("RECHARGE", "获取到的google订单===>>>" + orderData);

                // The four fields are read without null checks, so a purchase JSON missing any of
                // them throws from get(...).getAsString() before any request is sent.
                String txId = jsonObject.get("orderId").getAsString();
                String productId = jsonObject.get("productId").getAsString();
                String purchaseToken = jsonObject.get("purchaseToken").getAsString();
                String packageName = jsonObject.get("packageName").getAsString();

                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                okhttp3.FormBody.Builder formBuilder = MessageFormatter.buildPairs("txId", txId, "receipt", purchaseToken);
                formBuilder.add("productId", productId);
                // The form carries txId, receipt (the purchase token), productId, packageName and
                // orderNo, which is the sessionId passed in by BillingManager.
                apiService.verifyGooglePay(MapBuilder.addAndBuild(formBuilder, "packageName", packageName, "orderNo", sessionId))
                        .enqueue(new RemarkRechargeCallback(activity, orderPath));

                // The log line starts with serviceOrderNo: and the session id. The helpers then
                // add the txId, productId, purchaseToken, packageName and googleOrderPath labels
                // with their values.
                StringBuilder message = new StringBuilder();
                message.append("serviceOrderNo:");
                message.append(sessionId);
                SpecialEffectsHelper.appendFour(message, ",txId:", txId, ",productId:", productId);
                SpecialEffectsHelper.appendFour(message, ",purchaseToken:", purchaseToken, ",packageName:", packageName);
                String errMFormat = MessageFormatter.appendTwoStrings(message, ",googleOrderPath:", orderPath);
                activity.sendDataValue(errMFormat);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("GooglePay", "code==" + code + ",errMsg==" + message);
                // Errors go through the same sendDataValue path; for example, code 3 with message x
                // is logged as errCode:3,errMsgx.
                String errMFormat = "errCode:" + code + ",errMsg" + message;
                activity.sendDataValue(errMFormat);
            }
        });
    }

    @Override
    public void onSetupFailed() {
        ToastUtil.show(activity, activity.getResources().getString(R.string.purchase_failure));
    }
}
