/*
 * Fills a RechargeGoldDialog with the gold products from a successful reply. A null body or a
 * nonzero code leaves the list as it was. A failed call does nothing, so the grid can stay empty.
 */
package app.dialog;

import android.annotation.SuppressLint;

import com.dalbetix.bean.ProductBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoldProductCallback implements Callback<ProductBean> {
    public final RechargeGoldDialog dialog;

    public GoldProductCallback(RechargeGoldDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResponse(Call<ProductBean> call, Response<ProductBean> response) {
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            // Clearing first keeps a repeated reply from duplicating entries. The same list object
            // is kept because the adapter and GoldItemClickListener hold it.
            dialog.tickList.clear();
            dialog.tickList.addAll(response.body().getData().getGold());
            // The same list is handed back to the adapter and a full refresh is forced.
            dialog.adapter.setNewData(dialog.tickList);
            dialog.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<ProductBean> call, Throwable throwable) {

    }
}
