/*
 * Handles the server's reply to an order request made from RemarkActivity. Code 0 starts a
 * BillingManager for the returned order number and hands the purchase of productId to
 * GooglePayListener2. Code 1020 logs the user out. Any other code, or a network failure, only
 * dismisses the loading dialog.
 */
package app.listener;

import android.app.Dialog;

import com.dalbetix.activity.RemarkActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import app.billing.BillingManager;
import util.PrefsUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemarkOrderCallback implements Callback<OrderBean> {
    public final RemarkActivity activity;
    public final String productId;

    public RemarkOrderCallback(RemarkActivity a, String pid) {
        this.activity = a;
        this.productId = pid;
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        Dialog d = activity.dialog;
        // The null and isShowing checks let this run without error when no dialog was created or
        // it was already dismissed.
        if (d != null && d.isShowing()) {
            d.cancel();
        }
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            // order created on the server, start the Google billing flow for it
            BillingManager billingManager = new BillingManager(response.body().getData().getNo());
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(),
                    new GooglePayListener2(activity, billingManager, productId));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        Dialog d = activity.dialog;
        if (d != null && d.isShowing()) {
            d.cancel();
        }
    }
}
