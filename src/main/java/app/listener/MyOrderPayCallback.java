/*
 * Handles the server's reply to an order request made from MyCommentAndLikeActivity. Code 0 starts
 * a BillingManager for the returned order number, connects it with the stored user id, and lets
 * GooglePayRechargeCallback2 launch the purchase of productId. Code 1020 logs the user out with
 * the server message, and any other code only dismisses the loading dialog.
 */
package app.listener;

import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import app.billing.BillingManager;
import util.PrefsUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderPayCallback implements Callback<OrderBean> {
    public final MyCommentAndLikeActivity activity;
    public final String productId;

    public MyOrderPayCallback(MyCommentAndLikeActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        // Assumes activity.dialog was set when the request started; it is cancelled on every
        // outcome, before the body is checked.
        activity.dialog.cancel();
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            // order created on the server, start the Google billing flow for it
            BillingManager billingManager = new BillingManager(response.body().getData().getNo());
            // The user id is read from preferences under "id" and passed to connect together with
            // the payment callback.
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(),
                    new GooglePayRechargeCallback2(activity, billingManager, productId));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        activity.dialog.cancel();
    }
}
