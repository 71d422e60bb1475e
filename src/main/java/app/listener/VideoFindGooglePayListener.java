/*
 * Reacts to the Google Play billing connection opened for VideoFindActivity. If billing is
 * unavailable, it shows a not-supported toast; otherwise it launches a purchase of the product key
 * on the same BillingManager. When the purchase is saved, it parses the purchase JSON and sends
 * orderId, productId, purchaseToken and packageName, together with orderNo, to the verification
 * endpoint. VideoFindRechargeCallback handles the verification reply.
 */
package app.listener;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.VideoFindActivity;

import java.util.Objects;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.util.MessageFormatter;
import app.common.ToastUtil;
import collect.MapBuilder;

public class VideoFindGooglePayListener implements GooglePayCallback {
    public final VideoFindActivity activity;
    /**
     * The BillingManager created by the order callback. It already holds the server order number
     * and is reused so the purchase runs on the connection it opened.
     */
    public final BillingManager order;
    public final String key;
    public VideoFindGooglePayListener(VideoFindActivity videoFindActivity, BillingManager bVar, String str) {
        this.activity = videoFindActivity;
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
                // Payment errors are only logged: the user sees no message and no request is sent.
                Log.e("RECHARGE", "支付失败===>>>" + str);
            }

            @Override
            public void onPurchaseSaved(String str, String key, String orderNo) {
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(str, JsonObject.class);
                Log.e("RECHARGE", "获取到的google订单===>>>" + str);
                // Each field is read with get(...).getAsString(). Gson's get returns null for a
                // missing member, so a purchase JSON lacking any of these fields throws before the
                // request is sent.
                String orderId = object.get("orderId").getAsString();
                String productId = object.get("productId").getAsString();
                String purchaseToken = object.get("purchaseToken").getAsString();
                String packageName = object.get("packageName").getAsString();
                VideoFindActivity videoFindActivity = activity;
                Objects.requireNonNull(videoFindActivity);
                ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                // orderId is sent as txId and purchaseToken as receipt. orderNo comes from the
                // callback argument, not from the BillingManager field.
                okhttp3.FormBody.Builder add = MessageFormatter.buildPairs("txId", orderId, "receipt", purchaseToken);
                add.add("productId", productId);
                apiService.verifyGooglePurchase(MapBuilder.addFields(add, "packageName", packageName, "orderNo", orderNo))
                .enqueue(new VideoFindRechargeCallback(videoFindActivity, key));
            }
        });
    }
}
