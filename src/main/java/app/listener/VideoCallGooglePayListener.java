/*
 * Reacts to the Google Play billing connection opened for VideoCallActivity. If billing is
 * unavailable it shows a not-supported toast; otherwise it launches a purchase of the product key
 * on the same BillingManager. When the purchase is saved, the purchase JSON is parsed and orderId,
 * productId, purchaseToken and packageName are sent with orderNo for server verification.
 * GoldRechargeCallback handles that reply.
 */
package app.listener;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.VideoCallActivity;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.util.MessageFormatter;
import app.common.ToastUtil;
import collect.MapBuilder;

public class VideoCallGooglePayListener implements GooglePayCallback {
    public final VideoCallActivity activity;
    /**
     * The BillingManager that already holds the order number and the open connection; the purchase
     * must be launched on this same instance.
     */
    public final BillingManager order;
    public final String key;
    public VideoCallGooglePayListener(VideoCallActivity videoCallActivity, BillingManager bVar, String str) {
        this.activity = videoCallActivity;
        this.order = bVar;
        this.key = str;
    }
    @Override
    public void onSetupFailed() {
        AppCompatActivity baseActivity = this.activity;
        ToastUtil.show(baseActivity, baseActivity.getResources().getString(R.string.text_not_support_google_pay));
    }

    @Override
    public void onSetupFinished() {
        Log.e("RECHARGE", "连接google成功===>>>");
        this.order.launchPurchase(this.key, new PaymentCallback() {
            @Override
            public void onError(int i, String str) {
                // Payment errors end here with only a log entry, so the user gets no message.
                Log.e("RECHARGE", "支付失败===>>>" + str);
            }

            @Override
            public void onPurchaseSaved(String str, String key, String orderNo) {
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(str, JsonObject.class);
                Log.e("RECHARGE", "获取到的google订单===>>>" + str);
                // Each field is read with get(...).getAsString(). A purchase JSON missing any of
                // them makes get return null and the read throw, so no request is sent.
                String orderId = object.get("orderId").getAsString();
                String productId = object.get("productId").getAsString();
                String purchaseToken = object.get("purchaseToken").getAsString();
                String packageName = object.get("packageName").getAsString();
                VideoCallActivity videoCallActivity = activity;
                ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                // orderId travels as txId and purchaseToken as receipt, next to productId,
                // packageName and orderNo.
                okhttp3.FormBody.Builder add = MessageFormatter.buildPairs("txId", orderId, "receipt", purchaseToken);
                add.add("productId", productId);
                apiService.verifyGooglePurchase(MapBuilder.addFields(add, "packageName", packageName, "orderNo", orderNo))
                        .enqueue(new GoldRechargeCallback(videoCallActivity, key));
            }
        });
    }

}
