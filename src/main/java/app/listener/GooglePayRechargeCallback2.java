/*
 * Drives the Google Play purchase once BillingManager has connected for MyCommentAndLikeActivity.
 * On connection it launches the purchase of productId. When the purchase is saved, it reads
 * orderId, productId, purchaseToken and packageName from the purchase JSON and sends them with the
 * server order number for verification. It also reports the same values through
 * activity.sendDataValue. A connection failure only shows a message, and purchase errors are
 * logged and reported with their code.
 */
package app.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.activity.MyCommentAndLikeActivity;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.common.ToastUtil;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import collect.MapBuilder;
import okhttp3.FormBody;

public class GooglePayRechargeCallback2 implements GooglePayCallback {
    public final MyCommentAndLikeActivity activity;
    public final BillingManager orderHelper;
    public final String productId;

    public GooglePayRechargeCallback2(MyCommentAndLikeActivity a, BillingManager orderHelper, String productId) {
        this.activity = a;
        this.orderHelper = orderHelper;
        this.productId = productId;
    }


    @Override
    public void onSetupFailed() {
        ToastUtil.show(activity, activity.getResources().getString(2131820854));
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE", "连接google成功===>>>");
        // launchPurchase is reached only from this connected callback, so no purchase starts
        // before the billing connection exists.
        orderHelper.launchPurchase(productId, new PaymentCallback() {
            @Override
            public void onError(int code, String errMsg) {
                Log.e("GooglePay", "code==" + code + ",errMsg==" + errMsg);
                // The report has the form "errCode:<code>,errMsg<message>", e.g. code 1 with
                // message "x" gives "errCode:1,errMsgx".
                activity.sendDataValue("errCode:" + code + ",errMsg" + errMsg);
            }

            @Override
            public void onPurchaseSaved(String json, String path, String serviceOrderNo) {
                JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                Log.e("RECHARGE", "获取到的google订单===>>>");
                // All four keys must be present: Gson's get returns null for a missing key, and
                // getAsString on that throws before anything is sent.
                String orderId = jsonObject.get("orderId").getAsString();
                // This local productId, read from the purchase JSON, shadows the field, so
                // verification sends the purchased product id rather than the one given to the
                // constructor.
                String productId = jsonObject.get("productId").getAsString();
                String verifyToken = jsonObject.get("purchaseToken").getAsString();
                String packageName = jsonObject.get("packageName").getAsString();
                // let the server verify the Google purchase
                ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                // The verification form holds txId (the Google order id), receipt (the purchase
                // token), productId, packageName and orderNo; RechargeTransCallback2 receives the
                // saved path.
                FormBody.Builder builder = MessageFormatter.buildPairs("txId", orderId, "receipt", verifyToken);
                builder.add("productId", productId);
                service.verifyGooglePurchase(MapBuilder.addPairs(builder, "packageName", packageName, "orderNo", serviceOrderNo))
                        .enqueue(new RechargeTransCallback2(activity, path));
                // The report repeats the same fields behind labels such as ",txId:" and
                // ",googleOrderPath:". It is sent right after the verification call is enqueued,
                // so it goes out whatever the verification result.
                StringBuilder sb = new StringBuilder();
                sb.append("serviceOrderNo:");
                sb.append(serviceOrderNo);
                SpecialEffectsHelper.appendFour(sb, ",txId:", orderId, ",productId:", productId);
                SpecialEffectsHelper.appendFour(sb, ",purchaseToken:", verifyToken, ",packageName:", packageName);
                String logMsg = MessageFormatter.appendTwoStrings(sb, ",googleOrderPath:", path);
                activity.sendDataValue(logMsg);
            }
        });
    }
}
