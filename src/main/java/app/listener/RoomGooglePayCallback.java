/*
 * Runs the Google Play purchase for a recharge started inside a room. Once billing reports a saved
 * purchase, it reads the purchase JSON and posts its order id, token, product and package,
 * together with the app's order number, to the verification endpoint. RoomRechargeCallback
 * handles the reply and receives the saved order file path. Errors are only logged.
 */
package app.listener;

import android.util.Log;

import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import api.ApiService;
import api.RetrofitClient;
import app.common.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;

import okhttp3.FormBody;

public class RoomGooglePayCallback implements GooglePayCallback {
    public final RoomActivity activity;
    public final BillingManager payHelper;
    public final String productId;
    public RoomGooglePayCallback(RoomActivity activity, BillingManager payHelper, String productId){
        this.activity=activity;
        this.payHelper=payHelper;
        this.productId=productId;
    }
    @Override
    public void onSetupFailed() {
        ToastUtil.show(activity, activity.getResources().getString(R.string.please_login_first));
    }

    @Override
    public void onSetupFinished() {
        // Called once the billing connection is ready, which is why it logs a successful
        // connection before launching the purchase.
        Log.e("RECHARGE","连接google成功===>>>");
        payHelper.launchPurchase(productId, new PaymentCallback() {

            @Override
            public void onError(int code, String errMsg) {

                // Unlike the recharge-screen flow, errors here are only written to the log, with
                // nothing recorded through the activity.
                Log.e("RECHARGE","支付失败===>>>" +errMsg);

            }

            @Override
            public void onPurchaseSaved(String receipt, String googleOrderInfoFilePath, String orderId) {
                // The raw receipt is logged before parsing. All four keys read below must be
                // present, or getAsString throws on the null result.
                JsonObject jObj = new Gson().fromJson(receipt, JsonObject.class);
                Log.e("RECHARGE","获取到的google订单===>>>" + receipt);
                String txId = jObj.get("orderId").getAsString();
                String pid = jObj.get("productId").getAsString();
                String receiptStr = jObj.get("purchaseToken").getAsString();
                String packageName = jObj.get("packageName").getAsString();

                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                // Verification is sent as a form. txId is the Play order id and orderNo is the
                // app's own order id.
                apiService.verifyPurchase(new FormBody.Builder()
                                .add("txId", txId)
                                .add("receipt", receiptStr)
                        .add("productId",pid)
                        .add("packageName",packageName )
                        .add("orderNo",orderId )
                        .build()
                ).enqueue(new RoomRechargeCallback(activity,googleOrderInfoFilePath));
            }

        });

    }
}
