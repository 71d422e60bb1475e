/*
 * First step of a gold purchase in RechargeGoldActivity, handling the server's reply to creating
 * an order. On code 0, a BillingManager is built from the returned order number and initialised,
 * and RechargeGooglePayCallback continues once billing connects. Code 1020 logs the user out, and
 * the loading dialog closes on every outcome.
 */
package app.listener;

import com.dalbetix.activity.RechargeGoldActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import java.util.Objects;

import app.billing.BillingManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;

public class GoldOrderCallback implements Callback<OrderBean> {
    public final RechargeGoldActivity activity;
    public final String productId;

    public GoldOrderCallback(RechargeGoldActivity activity, String productId) {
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
            // The stored user id defaults to an empty string; requireNonNull throws only if
            // PrefsUtil.get returns null.
            order.init(activity, Objects.requireNonNull(PrefsUtil.get(activity, "id", "")).toString(), new RechargeGooglePayCallback(activity, order, productId));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        activity.loadingDialog.cancel();
    }
}
