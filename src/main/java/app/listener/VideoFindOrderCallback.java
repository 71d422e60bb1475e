/*
 * Receives the reply to creating an order on VideoFindActivity and, on success, hands it to Google
 * Play billing. The progress dialog is cancelled first on every outcome, including network
 * failure. With code 0, the reply's order number seeds a BillingManager. That manager is
 * initialized with the stored user id and a VideoFindGooglePayListener holding the same manager
 * and product id. Code 1020 logs the user out, and any other code does nothing further.
 */
package app.listener;

import com.dalbetix.activity.VideoFindActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import java.util.Objects;

import app.billing.BillingManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;

public class VideoFindOrderCallback implements Callback<OrderBean> {

    public final VideoFindActivity activity;
    public final String productId;

    public VideoFindOrderCallback(VideoFindActivity activity, String productId) {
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
            VideoFindActivity activity = this.activity;
            String productId = this.productId;
            // A code 0 reply must include data; its order number is bound to this BillingManager
            // for this single purchase.
            String no = response.body().getData().getNo();
            int i = VideoFindActivity.NONE;
            Objects.requireNonNull(activity);
            BillingManager bm = new BillingManager(no);
            // The same bm instance is given to the pay listener so the purchase is launched on the
            // manager that was initialized.
            bm.init(
                    activity,
                    PrefsUtil.get(activity, "id", "").toString(),
                    new VideoFindGooglePayListener(activity, bm, productId)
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
