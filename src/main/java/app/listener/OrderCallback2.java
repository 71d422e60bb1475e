/*
 * Handles the reply to an order-creation request. The activity's loading dialog is cancelled on
 * failure and on every response, before the body is examined. A reply with code 0 starts billing
 * for the order number it returns. Code 1020 logs the user out with the server's message. A null
 * body or any other code ends with only the dialog closed.
 */
package app.listener;

import app.billing.BillingManager;
import util.PrefsUtil;
import com.dalbetix.activity.HudongActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCallback2 implements Callback<OrderBean> {
    public final HudongActivity activity;
    public final String tag;

    // Constructor
    public OrderCallback2(HudongActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        activity.dialog.cancel();
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            // Start billing for the created order
            String orderNo = response.body().getData().getNo();
            BillingManager billingManager = new BillingManager(orderNo);
            // The stored "id" preference (empty if unset) identifies the user. The listener gets
            // this same BillingManager and the tag, so billing results can be tied back to this
            // order.
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(),
                    new GooglePayCallback(activity, billingManager, tag));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }
}
