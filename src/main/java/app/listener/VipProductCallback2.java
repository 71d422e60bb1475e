/*
 * Fills the send-VIP screen's product list from the server's VIP product reply. On code 0 with a
 * non-empty list, each product's amount, id, total and saving are copied into new unchecked beans.
 * The first bean is then checked, and its product id and total are stored as the activity's remark and price.
 */
package app.listener;

import com.dalbetix.activity.SendVipActivity;
import com.dalbetix.bean.VipBean;
import com.dalbetix.bean.VipProductBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipProductCallback2 implements Callback<VipProductBean> {
    public final SendVipActivity activity;

    public VipProductCallback2(SendVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VipProductBean> call, Response<VipProductBean> response) {
        if (response.body() == null) return;

        if (response.body().getCode() == 0) {
            // Returning on a null or empty list keeps the old items and also guards the get(0)
            // below.
            if (response.body().getData().getVip() == null || response.body().getData().getVip().size() <= 0) {
                return;
            }

            // Clearing before the loop stops a second reply from doubling the list.
            activity.vipBeans.clear();

            for (int i = 0; i < response.body().getData().getVip().size(); i++) {
                VipBean bean = new VipBean();
                bean.setChecked(false);
                bean.setAmount(response.body().getData().getVip().get(i).getAmount());
                bean.setProductId(response.body().getData().getVip().get(i).getProductId());
                bean.setTotal(response.body().getData().getVip().get(i).getTotal());
                bean.setSave(response.body().getData().getVip().get(i).getSave());
                activity.vipBeans.add(bean);
            }

            activity.vipBeans.get(0).setChecked(true);
            activity.remark = activity.vipBeans.get(0).getProductId();
            activity.price = activity.vipBeans.get(0).getTotal();
            activity.vipAdapter.setNewData(activity.vipBeans);
        }
    }

    @Override
    public void onFailure(Call<VipProductBean> call, Throwable e) {
    }
}
