/*
 * Pay button of VipActivity: creates an order for the selected product (selectedCode) under a
 * loading dialog; VipOrderCallback starts Google Play billing for it.
 */
package listener;

import android.view.View;

import com.dalbetix.activity.VipActivity;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.listener.VipOrderCallback;
import okhttp3.FormBody;

public class VipBuyClickListener implements View.OnClickListener {
    public final VipActivity activity;

    public VipBuyClickListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .createOrder(new FormBody.Builder().add("productId", activity.selectedCode).build())
                .enqueue(new VipOrderCallback(activity, activity.selectedCode));
    }
}
