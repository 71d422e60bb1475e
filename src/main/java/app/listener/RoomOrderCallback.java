/*
 * Handles the server's reply to creating an order for a purchase started in RoomActivity. Code 0
 * builds a BillingManager from the returned order number and initialises it with the stored user
 * id, and RoomGooglePayCallback takes over once billing connects. Code 1020 logs the user out. The
 * loading dialog is cancelled on every outcome, including a null body.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import app.billing.BillingManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;

public class RoomOrderCallback implements Callback<OrderBean> {
    public final RoomActivity activity;
    public final String productId;

    public RoomOrderCallback(RoomActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        activity.loadingDialog.cancel();
        if (response.body() == null) return;

        if (response.body().getCode() == 0) {
            // 下订单成功，调用初始化支付以及发起购买
            BillingManager order = new BillingManager(response.body().getData().getNo());
            // The stored id defaults to an empty string before toString is applied.
            order.init(activity, PrefsUtil.get(activity, "id", "").toString(), new RoomGooglePayCallback(activity, order, productId));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        activity.loadingDialog.cancel();
    }
}
