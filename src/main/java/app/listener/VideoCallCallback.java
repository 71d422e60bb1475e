/*
 * Handles the reply to a video call request. On code 0 it marks the call as waiting with callState
 * 1 and shows a waiting toast that includes the message. It then starts a once-per-second timer
 * that sends message 1002 to the activity's handler. Other codes only show the server message.
 */
package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.VideoCallActivity2;
import com.dalbetix.bean.BaseBean;
import app.common.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallCallback implements Callback<BaseBean> {
    public final VideoCallActivity2 activity;
    public final String message;

    public VideoCallCallback(VideoCallActivity2 activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        BaseBean result = response.body();
        if (result == null) return;
        if (result.getCode() == 0) {
            activity.callState = 1;
            ToastUtil.showFormatted(activity, activity.getString(R.string.letter_waiting), message);
            // The null check keeps a second successful reply from starting another timer; the
            // delay of 0 makes the first tick fire right away.
            if (activity.callTimer == null) {
                activity.callTimer = new Timer();
                activity.callTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.handler.sendEmptyMessage(1002);
                    }
                }, 0, 1000);
            }
        } else {
            ToastUtil.show(activity, result.getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(activity, activity.getString(R.string.network_error));
    }
}
