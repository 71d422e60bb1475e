/*
 * Retrofit callback that fills RechargeGoldActivity's gold recharge list from a ProductBean
 * response. On code 0 with a non-null gold list, the activity's tickList is cleared, refilled and
 * handed to the adapter. Code 1020 logs the user out with the server message.
 */
package app.listener;

import android.annotation.SuppressLint;

import com.dalbetix.activity.RechargeGoldActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.ProductBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoldProductCallback implements Callback<ProductBean> {
    public final RechargeGoldActivity activity;

    public GoldProductCallback(RechargeGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResponse(Call<ProductBean> call, Response<ProductBean> response) {
        // The loading dialog is dismissed first, on every outcome including a null body, so it
        // never stays open after a reply.
        activity.loadingDialog.cancel();
        if (response.body() == null) return;

        if (response.body().getCode() == 0) {
            if (response.body().getData() != null && response.body().getData().getGold() != null) {
                activity.tickList.clear();
                activity.tickList.addAll(response.body().getData().getGold());
                activity.adapter.setNewData(activity.tickList);
            }
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }

    }

    @Override
    public void onFailure(Call<ProductBean> call, Throwable t) {
        activity.loadingDialog.cancel();
    }
}
