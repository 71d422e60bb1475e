/*
 * Handles the reply to a product request on the phone-recharge screen. The loading dialog is
 * cancelled on failure and on every response. On code 0 the tick list shown by the adapter is
 * replaced. Code 1020 logs the user out with the server message.
 */
package app.listener;

import android.annotation.SuppressLint;

import com.dalbetix.activity.RechargeTelActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.ProductBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeTelCallback4 implements Callback<ProductBean> {
    public final RechargeTelActivity activity;

    // Constructor
    public RechargeTelCallback4(RechargeTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ProductBean> call, Throwable t) {
        activity.dialog.cancel();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResponse(Call<ProductBean> call, Response<ProductBean> response) {
        activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            // The old list is kept when data or its tick list is null. Otherwise the list is
            // cleared and refilled in place, so activity.tickList stays the same object handed to
            // the adapter, and the full notifyDataSetChanged redraws every row.
            if (response.body().getData() != null && response.body().getData().getTick() != null) {
                activity.tickList.clear();
                activity.tickList.addAll(response.body().getData().getTick());
                activity.adapter.setNewData(activity.tickList);
                activity.adapter.notifyDataSetChanged();
            }
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }
}
