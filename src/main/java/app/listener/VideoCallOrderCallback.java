/*
 * Takes the order created for a video-call purchase and starts payment for it. The reply first
 * closes the activity's loading dialog if one is showing. On code 0 it builds a BillingManager
 * from the order number and calls pay with the stored id preference, giving
 * GooglePayListener the same manager and the constructor's payMethod. Code 1020 logs the
 * user out, and a failed call only closes the dialog.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity2;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.billing.BillingManager;
import util.PrefsUtil;

public class VideoCallOrderCallback implements Callback<OrderBean> {
    private final VideoCallActivity2 activity;
    private final String payMethod;

    public VideoCallOrderCallback(VideoCallActivity2 activity, String payMethod) {
        this.activity = activity;
        this.payMethod = payMethod;
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.cancel();
        }
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            BillingManager billingManager = new BillingManager(response.body().getData().getNo());
            // A missing id preference becomes the empty string.
            billingManager.init(activity, PrefsUtil.get(activity, "id", "").toString(),
                    new GooglePayListener(activity, billingManager, payMethod));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<OrderBean> call, Throwable t) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.cancel();
        }
    }
}
