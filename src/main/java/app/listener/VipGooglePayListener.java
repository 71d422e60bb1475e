/*
 * Runs the Google Play purchase for a VIP product once billing has connected, then reports the
 * result to the server. onSetupFinished launches the purchase. When the purchase is saved, its JSON is
 * parsed and the order id, token, product and package go to the verify endpoint with the server
 * order number, and VipRechargeCallback handles that reply. The saved path and the error path both
 * also pass a summary string to VipActivity.sendDataValue. If billing cannot connect, only a
 * connection-failed toast is shown.
 */
package app.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.VipActivity;

import java.util.Objects;

import api.ApiService;
import api.RetrofitClient;
import app.billing.BillingManager;
import app.billing.GooglePayCallback;
import app.billing.PaymentCallback;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import collect.MapBuilder;
import app.common.ToastUtil;

public class VipGooglePayListener implements GooglePayCallback {

    public final VipActivity activity;
    public final BillingManager orderRequest;
    public final String productId;

    public VipGooglePayListener(VipActivity activity, BillingManager orderRequest, String productId) {
        this.activity = activity;
        this.orderRequest = orderRequest;
        this.productId = productId;
    }

    @Override
    public void onSetupFinished() {
        orderRequest.launchPurchase(productId, new PaymentCallback() {
            @Override
            public void onPurchaseSaved(String purchase, String googlePlayOrderNo, String serviceOrderNo) {
                // The purchase string must be a JSON object with orderId, productId, purchaseToken
                // and packageName all present; for a missing key get returns null and the
                // getAsString call throws.
                JsonObject jsonObject = new Gson().fromJson(purchase, JsonObject.class);
                String orderId = jsonObject.get("orderId").getAsString();
                // This local productId comes from the purchase and shadows the field, so the
                // server receives the product reported by Google Play, not the one that was
                // requested.
                String productId = jsonObject.get("productId").getAsString();
                String purchaseToken = jsonObject.get("purchaseToken").getAsString();
                String packageName = jsonObject.get("packageName").getAsString();
                VipActivity activity = VipGooglePayListener.this.activity;
                int i = VipActivity.DEFAULT_TAB;
                Objects.requireNonNull(activity);
                ApiService service = RetrofitClient.retrofit().create(ApiService.class);
                // The request is built in three steps: txId and receipt go to buildPairs,
                // productId is added next, and packageName and orderNo are appended just before
                // sending.
                okhttp3.FormBody.Builder upload = MessageFormatter.buildPairs(
                        "txId", orderId,
                        "receipt", purchaseToken);
                upload.add("productId", productId);
                // The googlePlayOrderNo is not sent in the request; it is kept by
                // VipRechargeCallback for use when the reply arrives.
                service.verifyGooglePay(MapBuilder.appendFields(upload,
                        "packageName", packageName,
                        "orderNo", serviceOrderNo))
                        .enqueue(new VipRechargeCallback(activity, googlePlayOrderNo));

                StringBuilder builder = new StringBuilder();
                builder.append("serviceOrderNo:").append(serviceOrderNo);
                SpecialEffectsHelper.appendFour(builder, ",txId:", orderId, ",productId:", productId);
                SpecialEffectsHelper.appendFour(builder, ",purchaseToken:", purchaseToken, ",packageName:", packageName);
                // The summary begins with the serviceOrderNo label and ends with the
                // googleOrderPath label and value. It is built after the verify call is enqueued,
                // so it does not wait for the reply.
                String purchaseInfo = MessageFormatter.appendTwoStrings(builder, ",googleOrderPath:", googlePlayOrderNo);

                VipGooglePayListener.this.activity.sendDataValue(purchaseInfo);
            }

            @Override
            public void onError(int code, String errorMessage) {
                Log.e("GooglePay", "code==" + code + ",errMsg==" + errorMessage);
                // The message is a plain concatenation: code 3 with message busy gives
                // errCode:3,errMsgbusy.
                VipGooglePayListener.this.activity.sendDataValue("errCode:" + code + ",errMsg" + errorMessage);
            }
        });
    }

    @Override
    public void onSetupFailed() {
        // Nothing is retried here; a new purchase needs a new BillingManager setup.
        ToastUtil.show(activity, activity.getResources().getString(R.string.connectionFailed));
    }
}
