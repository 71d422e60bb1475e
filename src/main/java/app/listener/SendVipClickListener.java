/*
 * Send button of SendVipActivity: creates an order for the chosen VIP product (remark) given to
 * friendId, under a loading dialog; SendVipOrderCallback starts Google Play billing for it.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.SendVipActivity;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import okhttp3.FormBody;

public class SendVipClickListener implements View.OnClickListener {
    public final SendVipActivity activity;

    public SendVipClickListener(SendVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .createOrder(new FormBody.Builder().add("productId", activity.remark).add("friendId", activity.friendId).build())
                .enqueue(new SendVipOrderCallback(activity, activity.remark));
    }
}
