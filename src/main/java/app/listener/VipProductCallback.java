/*
 * Fills the VIP purchase screen from the product list reply. Each product becomes both a VipBean
 * and an SVipBean carrying the same amount, product id, total and save values, and both adapters
 * are given their lists. The first VIP item is pre-selected, its product id becomes
 * selectedCode and its total becomes price. A null body, a non-zero code, an empty list or a network failure changes nothing.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.dalbetix.activity.VipActivity;
import com.dalbetix.bean.SVipBean;
import com.dalbetix.bean.VipBean;
import com.dalbetix.bean.VipProductBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipProductCallback implements Callback<VipProductBean> {
    private final VipActivity activity;

    public VipProductCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VipProductBean> call, @NonNull Response<VipProductBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            // The size check protects the get(0) below. A null or empty list leaves the earlier
            // items and selection as they were.
            if (response.body().getData().getVip() != null && response.body().getData().getVip().size() > 0) {
                activity.vipItems.clear();
                activity.svipItems.clear();
                for (int i = 0; i < response.body().getData().getVip().size(); i++) {
                    VipBean vipRank = new VipBean();
                    // Every item starts unchecked. Only VIP index 0 is checked after the loop, and
                    // no SVIP item is checked here.
                    vipRank.setChecked(false);
                    vipRank.setAmount(response.body().getData().getVip().get(i).getAmount());
                    vipRank.setProductId(response.body().getData().getVip().get(i).getProductId());
                    vipRank.setTotal(response.body().getData().getVip().get(i).getTotal());
                    vipRank.setSave(response.body().getData().getVip().get(i).getSave());
                    activity.vipItems.add(vipRank);
                    SVipBean sVipRank = new SVipBean();
                    sVipRank.setChecked(false);
                    sVipRank.setAmount(response.body().getData().getVip().get(i).getAmount());
                    sVipRank.setProductId(response.body().getData().getVip().get(i).getProductId());
                    sVipRank.setTotal(response.body().getData().getVip().get(i).getTotal());
                    sVipRank.setSave(response.body().getData().getVip().get(i).getSave());
                    activity.svipItems.add(sVipRank);
                }
                // With three products, items 1 and 2 stay unchecked and selectedCode and price hold
                // product 0's id and total. A purchase made without any tap therefore uses the first product.
                activity.vipItems.get(0).setChecked(true);
                activity.selectedCode = activity.vipItems.get(0).getProductId();
                activity.price = activity.vipItems.get(0).getTotal();
                activity.vipAdapter.setNewData(activity.vipItems);
                activity.svipAdapter.setNewData(activity.svipItems);
            }
        }
    }

    /**
     * Failures are ignored, and the screen keeps whatever lists it already had.
     */
    @Override
    public void onFailure(Call<VipProductBean> call, @NonNull Throwable t) {
    }
}
