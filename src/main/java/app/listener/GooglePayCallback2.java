/*
 * Drives a Google Play purchase for one product once the billing connection comes up, then hands
 * the purchase to the server for verification. On connect it launches the purchase. When the
 * purchase is saved, fields are read from the purchase JSON and posted as a form, and the verify
 * reply goes to InformationRechargeCallback keyed by the transaction id. Every saved purchase and
 * every purchase error is also written to the activity's pay log.
 */
package app.listener;

import android.util.Log;

import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.common.ToastUtil;
import api.ApiService;
import api.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.activity.InformationActivity;

import okhttp3.FormBody;

public class GooglePayCallback2 implements GooglePayCallback {
    public final InformationActivity activity;
    public final BillingManager billing;
    public final String productId;

    public GooglePayCallback2(InformationActivity activity, BillingManager billing, String productId) {
        this.activity = activity;
        this.billing = billing;
        this.productId = productId;
    }

    @Override
    public void onSetupFailed() {
        // A failed connection only shows a toast, and no purchase is launched.
        ToastUtil.show(activity, activity.getResources().getString(2131820854));
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE", "连接google成功===>>>");

        billing.launchPurchase(productId, new PaymentCallback() {
            @Override
            public void onPurchaseSaved(String result, String transactionId, String orderNo) {
                JsonObject obj = new Gson().fromJson(result, JsonObject.class);
                Log.e("RECHARGE", "获取到的google订单===>>>" + result);

                // The purchase JSON must contain all four keys, because Gson returns null for a
                // missing member and the getAsString call would then throw.
                String txId = obj.get("orderId").getAsString();
                String productId = obj.get("productId").getAsString();
                String receipt = obj.get("purchaseToken").getAsString();
                String packageName = obj.get("packageName").getAsString();

                // Send the purchase to the server for verification
                ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("txId", txId);
                builder.add("receipt", receipt);
                builder.add("productId", productId);
                builder.add("packageName", packageName);
                builder.add("orderNo", orderNo);
                // The billing callback's transactionId, not the JSON orderId, is passed as the
                // recharge number that the callback clears on success.
                service.verifyGooglePay(builder.build())
                        .enqueue(new InformationRechargeCallback(activity, transactionId));

                String log = "serviceOrderNo:" + orderNo + ",txId:" + txId + ",productId:" + productId +
                        ",purchaseToken:" + receipt + ",packageName:" + packageName + ",googleOrderPath:" + transactionId;
                activity.sendDataValue(log);
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("GooglePay", "code==" + code + ",errMsg==" + msg);
                activity.sendDataValue("errCode:" + code + ",errMsg" + msg);
            }
        });
    }
}
