/*
 * Retrofit callback for RechargeDialog's product list. On a body with code 0 it replaces
 * owner.tickList with the data's tick list and refreshes owner.adapter; null bodies, other codes
 * and failures leave the list as it was.
 */
package app.dialog;

import android.annotation.SuppressLint;

import com.dalbetix.bean.ProductBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductCallback implements Callback<ProductBean> {
    public final RechargeDialog owner;

    public ProductCallback(RechargeDialog owner) {
        this.owner = owner;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResponse(Call<ProductBean> call, Response<ProductBean> response) {
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            owner.tickList.clear();
            owner.tickList.addAll(response.body().getData().getTick());
            owner.adapter.setNewData(owner.tickList);
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<ProductBean> call, Throwable t) {}
}
