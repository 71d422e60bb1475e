/*
 * Drives one in-app purchase once the billing connection is ready. On connect it launches the
 * purchase for productId. When the purchase is saved, it reads the order id, product id, purchase
 * token and package name from the purchase JSON. It posts these with the server order number for
 * verification and reports the same details to the activity's pay log. A failed connection shows a
 * timeout toast, and purchase errors are logged and reported.
 */
package app.listener;

import android.util.Log;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.PaymentCallback;
import app.util.MessageFormatter;
import collect.MapBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.HudongActivity;
import okhttp3.FormBody;
import app.common.ToastUtil;

public class GooglePayCallback implements app.billing.GooglePayCallback {
    public final HudongActivity activity;
    public final BillingManager payment;
    public final String productId;

    public GooglePayCallback(HudongActivity activity, BillingManager googleService, String productId) {
        this.activity = activity;
        this.payment = googleService;
        this.productId = productId;
    }

    @Override
    public void onSetupFailed() {
        ToastUtil.show(activity, activity.getResources().getString(R.string.recharge_timeout));
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE", "连接google成功===>>>");
        payment.launchPurchase(productId, new PaymentCallback() {
            @Override
            public void onPurchaseSaved(String paymentJson, String orderPath, String serviceOrderNo) {
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(paymentJson, JsonObject.class);
                Log.e("RECHARGE", "获取到的google订单===>>>" + paymentJson);
                // Gson's get returns null for an absent key, so each of these four fields must be
                // present in the purchase JSON or getAsString throws.
                String txId = object.get("orderId").getAsString();
                // This local shadows the productId field, so the value sent on is the one read
                // from the purchase, not the one that was launched.
                String productId = object.get("productId").getAsString();
                String receipt = object.get("purchaseToken").getAsString();
                String packageName = object.get("packageName").getAsString();
                // Send the purchase to the server for verification
                ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
                FormBody.Builder formBuilder = MessageFormatter.buildPairs("txId", txId, "receipt", receipt);
                formBuilder.add("productId", productId);
                // HudongRechargeCallback, which is given orderPath, handles the verification
                // reply.
                service.verifyGooglePay(MapBuilder.addAndBuild(formBuilder, "packageName", packageName, "orderNo", serviceOrderNo))
                        .enqueue(new HudongRechargeCallback(activity, orderPath));
                StringBuilder sb = new StringBuilder();
                sb.append("serviceOrderNo:").append(serviceOrderNo)
                        .append(",txId:").append(txId)
                        .append(",productId:").append(productId)
                        .append(",purchaseToken:").append(receipt)
                        .append(",packageName:").append(packageName)
                        .append(",googleOrderPath:").append(orderPath);
                // The log line is sent right after enqueueing, without waiting for the
                // verification result.
                activity.sendDataValue(sb.toString());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Log.e("GooglePay", "code==" + errCode + ",errMsg==" + errMsg);
                activity.sendDataValue("errCode:" + errCode + "," + "errMsg" + errMsg);
            }
        });
    }
}
