/*
 * Handles the reply that lists products for RechargeTransActivity. The activity's loading dialog
 * is always dismissed first; then the activity's tickList is replaced with the trans entries and
 * given to the adapter. Code 1020 logs the user out through BaseActivity.logout with the server
 * message.
 */
package app.listener;

import android.annotation.SuppressLint;

import com.dalbetix.activity.RechargeTransActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.ProductBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeTransCallback implements Callback<ProductBean> {
    private final RechargeTransActivity activity;
    public RechargeTransCallback(RechargeTransActivity activity) {
        this.activity=activity;
    }
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResponse(Call<ProductBean> call, Response<ProductBean> response) {
        activity.dialog.cancel();
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            // If data or its trans list is missing, the previous tickList and the adapter's
            // contents are kept as they were.
            if (response.body().getData() != null && response.body().getData().getTrans() != null) {
                activity.tickList.clear();
                activity.tickList.addAll(response.body().getData().getTrans());
                activity.adapter.setNewData(activity.tickList);
            }
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<ProductBean> call, Throwable t) {
        activity.dialog.cancel();
    }
}
