/*
 * Continues a recharge once the billing service connects by launching the purchase of productId.
 * When the purchase is saved, its details go to the server for verification, and
 * RechargeResultCallback handles the answer. Purchase errors and the details of a saved purchase
 * both go to the host activity's sendDataValue. If the service is unavailable, a string resource is shown as a
 * toast.
 */
package app.social;

import android.util.Log;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.common.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.base.BaseActivity;

public class BillingConnectCallback implements GooglePayCallback {
    public final MomentListFragment fragment;
    public final BillingManager billingManager;
    public final String productId;

    public BillingConnectCallback(MomentListFragment fragment, BillingManager billingManager, String productId) {
        this.fragment = fragment;
        this.billingManager = billingManager;
        this.productId = productId;
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE", "连接google成功===>>>");
        // 连接成功，发起购买
        billingManager.launchPurchase(
                productId, new PaymentCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        Log.e("GooglePay", "code==" + errCode + ",errMsg==" + errMsg);
                        ((BaseActivity) fragment.activity).sendDataValue("errCode:" + errCode + ",errMsg" + errMsg);
                    }

                    @Override
                    public void onPurchaseSaved(String purchase, String googleOrderPath, String serviceOrderNo) {
                        Gson gson = new Gson();
                        // The purchase string is parsed as a JSON object and four fields are read.
                        // A missing field makes get return null, so getAsString then throws.
                        JsonObject jsonObject = gson.fromJson(purchase, JsonObject.class);
                        Log.e("RECHARGE", "获取到的google订单===>>>");
                        String orderId = jsonObject.get("orderId").getAsString();
                        String purchaseProductId = jsonObject.get("productId").getAsString();
                        String purchaseToken = jsonObject.get("purchaseToken").getAsString();
                        String packageName = jsonObject.get("packageName").getAsString();
                        //提交订单给后台验证
                        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                        // The purchase's orderId is sent as txId and its purchaseToken as receipt,
                        // alongside serviceOrderNo, the order number handed back with the saved
                        // purchase.
                        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
                        builder.add("txId", orderId);
                        builder.add("receipt", purchaseToken);
                        builder.add("productId", purchaseProductId);
                        builder.add("packageName", packageName);
                        builder.add("orderNo", serviceOrderNo);
                        apiService.verifyGooglePay(builder.build()).enqueue(new RechargeResultCallback(fragment, googleOrderPath));
                        // The shown message repeats every submitted field plus googleOrderPath,
                        // which is not sent in the request and goes only to
                        // RechargeResultCallback.
                        String msg = "serviceOrderNo:" + serviceOrderNo +
                                ",txId:" + orderId + ",productId:" + purchaseProductId + "," +
                                "purchaseToken:" + purchaseToken + ",packageName:" + packageName +
                                ",googleOrderPath:" + googleOrderPath;
                        ((BaseActivity) fragment.activity).sendDataValue(msg);
                    }
                });
    }

    @Override
    public void onSetupFailed() {
        ToastUtil.show(fragment.activity, fragment.getResources().getString(2131820854));
    }
}
