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
import com.dalbetix.activity.RechargeGoldActivity;

import okhttp3.FormBody;

public class RechargeGooglePayCallback implements GooglePayCallback {
    public final RechargeGoldActivity activity;
    /**
     * payHelper must already be connected to billing, because onSetupFinished calls launchPurchase
     * on it directly.
     */
    public final BillingManager payHelper;
    public final String productId;

    public RechargeGooglePayCallback(RechargeGoldActivity activity,BillingManager payHelper,String productId){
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

        // onSetupFinished launches the Google Play purchase flow for productId. The callback reports
        // an error code or a saved purchase.
        payHelper.launchPurchase(productId, new PaymentCallback() {



            @Override
            public void onError(int code, String errMsg) {
                Log.e("GooglePay", "code==" + code + ",errMsg==" + errMsg);
                // Errors are logged locally and recorded through sendDataValue, with no toast shown
                // to the user.
                activity.sendDataValue("errCode:" + code + ",errMsg" + errMsg);
            }


            @Override
            public void onPurchaseSaved(String receipt, String googleOrderInfoFilePath, String orderId) {

                // The receipt is the Play purchase JSON. orderId, productId, purchaseToken and
                // packageName must all be present, since get on a missing key returns null and
                // getAsString would then throw.
                JsonObject jObj = new Gson().fromJson(receipt, JsonObject.class);
                String txId = jObj.get("orderId").getAsString();
                String pid = jObj.get("productId").getAsString();
                String receiptStr = jObj.get("purchaseToken").getAsString();
                String packageName = jObj.get("packageName").getAsString();

                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                // The server checks the purchase token. orderNo is the app's own order id from
                // onPurchaseSaved, not the Play orderId, which is sent as txId.
                apiService.verifyPurchase(new FormBody.Builder()
                                .add("txId", txId)
                                .add("receipt", receiptStr)
                        .add("productId",pid)
                        .add("packageName",packageName )
                        .add("orderNo",orderId )
                        .build()
                ).enqueue(new GoldRechargeCallback2(activity,googleOrderInfoFilePath));

                // enqueue returns at once, so this summary is logged before the verification
                // result is known, whatever that result turns out to be.
                String logMsg = "serviceOrderNo:" + orderId + ",txId:" + txId + ",productId:" + pid
                        + ",purchaseToken:" + receiptStr + ",packageName:" + packageName+",googleOrderPath:"+googleOrderInfoFilePath;
                activity.sendDataValue(logMsg);
            }
        });
    }
}
