/*
 * Performs the Google Play purchase for a gifted VIP product on SendVipActivity once billing has
 * connected. onSetupFinished launches the purchase for the product id given by SendVipOrderCallback.
 * When the purchase is saved, its JSON fields and the server order number are sent to the verify
 * endpoint, and SendVipCallback handles that reply. The saved and error paths both also pass a
 * summary string to the activity's sendDataValue. A failed billing connection only shows a toast.
 */
package app.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.R;
import com.dalbetix.activity.SendVipActivity;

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

public class SendVipPayListener implements GooglePayCallback {

    public final SendVipActivity activity;
    public final BillingManager orderRequest;
    public final String productId;

    public SendVipPayListener(SendVipActivity activity, BillingManager orderRequest, String productId) {
        this.activity = activity;
        this.orderRequest = orderRequest;
        this.productId = productId;
    }

    @Override
    public void onSetupFinished() {
        // launchPurchase must run on the BillingManager whose init registered this listener, which
        // is the instance passed in by SendVipOrderCallback.
        orderRequest.launchPurchase(productId, new PaymentCallback() {
            @Override
            public void onPurchaseSaved(String purchase, String googlePlayOrderNo, String serviceOrderNo) {
                // The purchase must be a JSON object containing orderId, productId, purchaseToken
                // and packageName; if any key is missing, get returns null and getAsString throws.
                JsonObject jsonObject = new Gson().fromJson(purchase, JsonObject.class);
                String orderId = jsonObject.get("orderId").getAsString();
                // This productId is taken from the purchase and shadows the field, so verification
                // uses the product reported by Google Play.
                String productId = jsonObject.get("productId").getAsString();
                String purchaseToken = jsonObject.get("purchaseToken").getAsString();
                String packageName = jsonObject.get("packageName").getAsString();
                SendVipActivity activity = SendVipPayListener.this.activity;
                int i = SendVipActivity.DEFAULT_TYPE;
                Objects.requireNonNull(activity);
                ApiService service = RetrofitClient.retrofit().create(ApiService.class);
                // txId and receipt are given to buildPairs, productId is added after them, and
                // packageName and orderNo are appended when the request is sent.
                okhttp3.FormBody.Builder upload = MessageFormatter.buildPairs(
                        "txId", orderId,
                        "receipt", purchaseToken);
                upload.add("productId", productId);
                // googlePlayOrderNo is not part of the request; SendVipCallback keeps it for use
                // when handling the reply.
                service.verifyGooglePay(MapBuilder.appendFields(upload,
                        "packageName", packageName,
                        "orderNo", serviceOrderNo))
                        .enqueue(new SendVipCallback(activity, googlePlayOrderNo));

                StringBuilder builder = new StringBuilder();
                builder.append("serviceOrderNo:").append(serviceOrderNo);
                SpecialEffectsHelper.appendFour(builder, ",txId:", orderId, ",productId:", productId);
                SpecialEffectsHelper.appendFour(builder, ",purchaseToken:", purchaseToken, ",packageName:", packageName);
                // The summary starts with the serviceOrderNo label and ends with the
                // googleOrderPath label and value. It is produced after the verify call is
                // enqueued, without waiting for the reply.
                String purchaseInfo = MessageFormatter.appendTwoStrings(builder, ",googleOrderPath:", googlePlayOrderNo);

                SendVipPayListener.this.activity.sendDataValue(purchaseInfo);
            }

            @Override
            public void onError(int code, String errorMessage) {
                Log.e("GooglePay", "code==" + code + ",errMsg==" + errorMessage);
                // The text is plain concatenation, so code 3 with message busy becomes
                // errCode:3,errMsgbusy.
                SendVipPayListener.this.activity.sendDataValue("errCode:" + code + ",errMsg" + errorMessage);
            }
        });
    }

    @Override
    public void onSetupFailed() {
        // The toast text comes from the connectionFailed string resource; no purchase is
        // attempted.
        ToastUtil.show(activity, activity.getResources().getString(R.string.connectionFailed));
    }

}
