/*
 * Handles the server reply to creating a recharge order. On code 0 it builds a BillingManager for
 * the returned order number and starts its connection with the stored user id. It passes a
 * GooglePayRechargeCallback for the product to that connection. Code 1020 logs the user out.
 */
package app.listener;

import android.util.Log;

import app.billing.BillingManager;
import com.dalbetix.activity.RechargeTelActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;
import util.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCallback implements Callback<OrderBean> {

    public final RechargeTelActivity activity;
    public final String productId;

    public OrderCallback(RechargeTelActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        // Cancelling first closes the dialog shown by the click handler on every reply, including
        // one with no body.
        activity.dialog.cancel();
        OrderBean body = response.body();
        if (body == null) return;
        if (body.getCode() == 0) {
            Log.e("RECHARGE", "获取到的订单信息===>>>" + body.toString());
            String no = body.getData().getNo();
            BillingManager billingManager = new BillingManager(no);
            // An absent id preference falls back to the empty string.
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(),
                    new GooglePayRechargeCallback(activity, billingManager, productId));
        } else if (body.getCode() == 1020) {
            BaseActivity.logout(activity, body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        activity.dialog.cancel();
    }
}
