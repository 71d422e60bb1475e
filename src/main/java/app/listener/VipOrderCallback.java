/*
 * Handles the order creation reply on the VIP screen, and the progress dialog is always cancelled.
 * On code 0 the returned order number seeds a new BillingManager, initialised with the stored "id"
 * and a VipGooglePayListener for productId. Code 1020 logs out, and other codes and failures only
 * close the dialog.
 */
package app.listener;

import androidx.annotation.NonNull;

import app.billing.BillingManager;
import util.PrefsUtil;
import com.dalbetix.activity.VipActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipOrderCallback implements Callback<OrderBean> {

    private final VipActivity activity;
    private final String productId;

    public VipOrderCallback(VipActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onResponse(Call<OrderBean> call, @NonNull Response<OrderBean> response) {
        activity.dialog.cancel();
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            // A new manager is made per order. The same instance goes to the listener, so the
            // listener works with the manager holding this order number.
            BillingManager billingManager = new BillingManager(response.body().getData().getNo());
            // The "id" preference is the one written at registration; "" is used when it is unset.
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(), new VipGooglePayListener(activity, billingManager, productId));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, @NonNull Throwable t) {
        activity.dialog.cancel();
    }
}
