/*
 * Turns a server reply into a one-day countdown on a CountdownDialog. A failed call only shows the
 * network-error toast. A reply with a body always toasts the server message, and only code 0
 * changes state: it resets the expiry and the remaining seconds, updates both labels, saves the
 * expiry and starts the tick timer.
 */
package app.dialog;

import com.dalbetix.R;
import com.dalbetix.bean.BaseBean;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.DateUtils;
import util.PrefsUtil;
import app.common.ToastUtil;

public class AuthorTimerCallback implements Callback<BaseBean> {

    public final CountdownDialog dialog;

    public AuthorTimerCallback(CountdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(dialog.context, dialog.context.getString(R.string.network_error));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) return;
        ToastUtil.show(dialog.context, response.body().getMsg());
        if (response.body().getCode() == 0) {
            // The expiry is in whole epoch seconds, one day ahead: a current time of
            // 1,700,000,000,123 ms becomes 1,700,000,000 + 86,400 = 1,700,086,400. It is saved as
            // text under "authorTime".
            dialog.expireTime = new Date().getTime() / 1000 + 86400;
            dialog.remainingSeconds = 86400L;
            dialog.timeText.setText(DateUtils.formatCountdown(dialog.remainingSeconds));
            dialog.statusText.setText(R.string.content_having_video);
            PrefsUtil.putString(dialog.context, "authorTime", "" + dialog.expireTime);
            // An existing timer is reused, so repeated successes never stack a second ticker. Each
            // tick posts 1001 to the dialog's handler instead of touching views from the Timer
            // thread.
            if (dialog.timer == null) {
                dialog.timer = new Timer();
                dialog.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dialog.handler.sendEmptyMessage(1001);
                    }
                }, 0, 1000);
            }
        }
    }
}
