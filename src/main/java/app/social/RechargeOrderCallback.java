/*
 * Handles the reply to a recharge order request and always closes the loading dialog first. On
 * code 0 it creates a BillingManager for the returned order number and connects with the stored
 * user id. BillingConnectCallback then buys productId once connected. Code 1020 logs the user out;
 * other codes end silently.
 */
package app.social;

import android.app.Activity;

import app.billing.BillingManager;
import util.PrefsUtil;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//获取充值的连接
public class RechargeOrderCallback implements Callback<OrderBean> {
    public final MomentListFragment fragment;
    public final String productId;

    public RechargeOrderCallback(MomentListFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        fragment.loadingDialog.cancel();
        if (response.body() == null)
            return;
        if (response.body().getCode() == 0) {
            String orderNo = response.body().getData().getNo();
            BillingManager billingManager = new BillingManager(orderNo);
            Activity activity = fragment.activity;
            // The id preference falls back to an empty string when nothing is stored.
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(),
                    new BillingConnectCallback(fragment, billingManager, productId));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(fragment.activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        fragment.loadingDialog.cancel();
    }
}
