/*
 * Handles the server's reply to an order request from VideoCallActivity. On success, it passes the
 * returned order number to a new BillingManager, which connects to Google Play billing for the
 * user id stored in prefs. Every outcome first cancels the activity's loading dialog, so the
 * activity must have set that dialog before sending the request. The connection result goes to
 * VideoCallGooglePayListener, which also receives the same product key.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import app.billing.BillingManager;
import util.PrefsUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallOrderCallback2 implements Callback<OrderBean> {
    public final VideoCallActivity activity;
    /**
     * Product key that is only carried forward to the purchase listener and is not read here.
     */
    public final String key;
    public VideoCallOrderCallback2(VideoCallActivity videoCallActivity, String str) {
        this.activity = videoCallActivity;
        this.key = str;
    }
    @Override
    public void onFailure(Call<OrderBean> call, Throwable th) {
        this.activity.dialog.cancel();
    }
    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        this.activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        // Code 0 starts billing and code 1020 logs the user out with the server's message. A null
        // body or any other code ends with only the dialog dismissed.
        if (response.body().getCode() == 0) {
            VideoCallActivity videoCallActivity = this.activity;
            String orderNo = response.body().getData().getNo();
            BillingManager billingManager = new BillingManager(orderNo);
            billingManager.init(videoCallActivity, PrefsUtil.get(videoCallActivity, "id", "").toString(),
                    new VideoCallGooglePayListener(videoCallActivity, billingManager, this.key));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(this.activity, response.body().getMsg());
        }
    }
}
