/*
 * Billing-connection callback for the video call screen. When setup finishes it launches the
 * purchase for the stored order info. A saved purchase is parsed from its JSON and sent to the
 * rechargeTel endpoint with the server order number, and RechargeTelCallback2 handles the reply
 * for the order path. A summary of the purchase, or of any billing error, is also passed to the
 * activity through sendDataValue.
 */
package app.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.VideoCallActivity2;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.common.ToastUtil;
import okhttp3.FormBody;

public class GooglePayListener implements GooglePayCallback {

    private final VideoCallActivity2 activity;
    private final BillingManager payManager;
    private final String orderInfo;

    public GooglePayListener(VideoCallActivity2 activity, BillingManager payManager, String orderInfo) {
        this.activity = activity;
        this.payManager = payManager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onSetupFailed() {
        // A setup failure only shows a toast; no purchase is attempted.
        ToastUtil.show(activity, activity.getResources().getString(R.string.recharge_conn_failed));
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE" , "连接google成功===>>>");
        payManager.launchPurchase(orderInfo, new PaymentCallback() {

            @Override
            public void onPurchaseSaved(String purchaseData, String path, String serviceOrderNo) {

                // The purchase JSON must carry orderId, productId, purchaseToken and packageName;
                // for a missing key get returns null and the getAsString call throws.
                JsonObject jsonObject = new Gson().fromJson(purchaseData, JsonObject.class);
                Log.e("RECHARGE" , "获取到的google订单===>>>" + purchaseData);
                String orderId = jsonObject.get("orderId").getAsString();
                String productId = jsonObject.get("productId").getAsString();
                String purchaseToken = jsonObject.get("purchaseToken").getAsString();
                String packageName = jsonObject.get("packageName").getAsString();

                ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                FormBody.Builder formBuilder = new FormBody.Builder();
                // The store order id goes as "txId" and the purchase token as "receipt", alongside
                // the server's own order number as "orderNo".
                formBuilder.add("txId", orderId);
                formBuilder.add("receipt", purchaseToken);
                formBuilder.add("productId", productId);
                formBuilder.add("packageName", packageName);
                formBuilder.add("orderNo", serviceOrderNo);
                service.rechargeTel(formBuilder.build()).enqueue(new RechargeTelCallback2(activity, path));

                // Builds one comma-separated key:value line, e.g. "serviceOrderNo:A,txId:B,...",
                // ending with the order path.
                StringBuilder builder = new StringBuilder();
                builder.append("serviceOrderNo:").append(serviceOrderNo)
                        .append(",txId:").append(orderId)
                        .append(",productId:").append(productId)
                        .append(",purchaseToken:").append(purchaseToken)
                        .append(",packageName:").append(packageName)
                        .append(",googleOrderPath:").append(path);
                String appInfo = builder.toString();
                activity.sendDataValue(appInfo);
            }

            @Override
            public void onError(int responseCode, String str) {
                Log.e("GooglePay" , "code==" + responseCode + ",errMsg==" + str);
                String errMsg = "errCode:" + responseCode + ",errMsg" + str;
                activity.sendDataValue(errMsg);
            }
        });
    }
}
