/*
 * Handles the gift request reply during a video call. Code 0 sets timerCount to 1, shows a
 * toast with the gift image, and starts a timer that posts message 1002 to timerHandler; other
 * codes show the server message.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.bean.BaseBean;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class GiftSendCallback implements Callback<BaseBean> {
    public final VideoCallActivity activity;
    public final String friendId;

    public GiftSendCallback(VideoCallActivity videoCallActivity, String coverUrl){
        this.activity = videoCallActivity;
        // friendId holds the coverUrl argument, and it is the image shown in the toast.
        this.friendId = coverUrl;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body()==null) return;
        if (response.body().getCode() == 0) {
            activity.timerCount = 1;
            ToastUtil.showWithImage(activity, "我喜欢这个礼物，你能送我吗", friendId);
            // Only one timer is made, so a later success keeps the running timer and the ticks
            // don't double.
            if (activity.countdownTimer == null) {
                activity.countdownTimer = new Timer();
                // Delay 0 and period 1000 ms: the first tick is posted at once and then one each
                // second, from the timer's own thread to timerHandler.
                activity.countdownTimer.schedule(new TimerTask() { @Override
                    public void run() {
                        activity.timerHandler.sendEmptyMessage(1002);
                  }
                }, 0, 1000);
            }
        }else {ToastUtil.show(activity,response.body().getMsg());}
    }
    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
    }
}
