/*
 * Starts payment for an order created from MomentCommentActivity. On code 0 it logs the order,
 * builds a BillingManager from the order number and calls pay with the stored id preference,
 * giving MomentPayListener the same manager and the constructor's payMethod, kept in
 * payChannel. Code 1020 logs the user out, while a null body and a failed call both end with no
 * visible change.
 */
package app.listener;

import android.util.Log;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.billing.BillingManager;
import util.PrefsUtil;

public class MomentOrderCallback implements Callback<OrderBean> {
    private final MomentCommentActivity activity;
    private final String payChannel;


    public MomentOrderCallback(MomentCommentActivity activity, String payMethod) {
        this.activity=activity;
        this.payChannel = payMethod;
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            Log.e("RECHARGE", "获取到的订单信息===>>>" + response.body().toString());
            BillingManager billingManager = new BillingManager(response.body().getData().getNo());
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(),
                    new MomentPayListener(activity, billingManager, payChannel));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }
}
