/*
 * Receives the reply to creating a VIP order on SendVipActivity and, on success, starts Google
 * Play billing for it. The progress dialog is cancelled on every outcome. With code 0, the order
 * number from the reply seeds a BillingManager. That manager is then initialized with the stored
 * user id and a SendVipPayListener that holds the same manager and product id, so the purchase can
 * run once billing connects. Code 1020 logs the user out, and all other codes are silently
 * ignored.
 */
package app.listener;

import com.dalbetix.activity.SendVipActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import java.util.Objects;

import app.billing.BillingManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;

public class SendVipOrderCallback implements Callback<OrderBean> {

    public final SendVipActivity activity;
    public final String productId;

    public SendVipOrderCallback(SendVipActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        activity.dialog.cancel();

        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {
            SendVipActivity activity = this.activity;
            String productId = this.productId;
            // A code 0 reply must carry data; its order number is given to this one BillingManager
            // and so belongs to this purchase attempt only.
            String no = response.body().getData().getNo();
            int i = SendVipActivity.DEFAULT_TYPE;
            Objects.requireNonNull(activity);
            BillingManager bm = new BillingManager(no);
            // The listener receives the same bm instance that init is called on, because it later
            // launches the purchase through that manager.
            bm.init(
                    activity,
                    Objects.requireNonNull(PrefsUtil.get(activity, "id",
                            "")).toString(),
                    new SendVipPayListener(activity, bm, productId)
            );
        } else {
            if (response.body().getCode() == 1020) {
                BaseActivity.logout(activity, response.body().getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        activity.dialog.cancel();
    }
}
