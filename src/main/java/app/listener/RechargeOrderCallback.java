/*
 * Handles the server reply that creates a recharge order. On code 0 the returned order number
 * seeds a new BillingManager. That manager is initialised with the stored user id and a
 * GooglePayFlow for the chosen pay channel. Code 1020 logs the user out, and the progress dialog
 * is closed on every reply and on failure.
 */
package app.listener;

import com.dalbetix.activity.RechargeTransActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import app.billing.BillingManager;
import util.PrefsUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeOrderCallback implements Callback<OrderBean> {

    private final RechargeTransActivity activity;
    private final String payChannel;

    public RechargeOrderCallback(RechargeTransActivity activity, String payChannel) {
        this.activity = activity;
        this.payChannel = payChannel;
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {

        activity.dialog.cancel();

        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {

            String orderNo = response.body().getData().getNo();
            BillingManager billingManager = new BillingManager(orderNo);
            // The id preference defaults to "" when absent, so init gets an empty string rather
            // than null.
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(),
                    new GooglePayFlow(activity, billingManager, payChannel));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }
}
