/*
 * Handles the cost reply for a gift sent during a video call. On code 0 it saves the new gold
 * balance, then takes one of two paths. It either slides in the gift banner, restarts the
 * one-second gift timer and shows the gift image and count, or, when gifted is "0", shows
 * get_error and opens GifTestActivity with fileUrl. Code 1222 shows the message and opens the gold
 * recharge dialog. Other codes only show the message.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import app.dialog.RechargeGoldDialog;
import util.PrefsUtil;
import app.common.ToastUtil;
import com.bumptech.glide.Glide;
import com.dalbetix.R;
import com.dalbetix.activity.GifTestActivity;
import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.bean.CostBean;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallCostCallback2 implements Callback<CostBean> {

    private final VideoCallActivity activity;
    private final String gifted;
    private final String imageUrl;
    private final int count;
    private final String fileUrl;

    public VideoCallCostCallback2(VideoCallActivity activity, String gifted, String fileUrl, String imageUrl, int count) {
        this.activity = activity;
        this.gifted = gifted;
        this.fileUrl = fileUrl;
        this.imageUrl = imageUrl;
        this.count = count;
    }

    @Override
    public void onResponse(Call<CostBean> call, @NonNull Response<CostBean> response) {
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            activity.country = PrefsUtil.get(activity, "name", "").toString();
            activity.goldCount = response.body().getData().getResult().getGold();
            // The balance is saved before the view work inside the try, so it is kept even when
            // that block ends early.
            PrefsUtil.put(activity, "goldCount", activity.goldCount);
            try {
                // gifted is compared as a string, and any value other than "0" takes the banner
                // path.
                if (!gifted.equals("0")) {
                    activity.giftLayout.setVisibility(View.VISIBLE);
                    // The banner slides from 750 pixels to the left of its place back to 0 over
                    // 500 ms.
                    TranslateAnimation animation = new TranslateAnimation(-750, 0, 0, 0);
                    animation.setDuration(500);
                    activity.giftLayout.startAnimation(animation);
                    // A running timer is cancelled and the tick count reset, so each new gift
                    // restarts the count and two gifts in a row never run two timers.
                    if (activity.giftTimer != null) {
                        activity.giftTimer.cancel();
                        activity.giftTimer = null;
                        activity.giftCount = 0;
                    }
                    activity.giftTimer = new Timer();
                    // Fires at once and then every 1000 ms on the Timer thread. It only posts
                    // message 1003 to timerHandler, so any view changes happen on the handler's
                    // thread.
                    activity.giftTimer.schedule(new TimerTask() {
                        public void run() {
                            activity.timerHandler.sendEmptyMessage(1003);
                        }
                    }, 0, 1000);
                    Glide.with(activity).load(imageUrl).into(activity.giftCoverView);
                    // A count of 5 shows as "X5".
                    activity.giftCountText.setText("X" + count);
                    activity.getString(R.string.voice_gift);
                    // always ends in the catch below
                    throw new NullPointerException();
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.get_error));
                    Intent intent = new Intent(activity, GifTestActivity.class);
                    intent.putExtra("fileUrl", fileUrl);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
            }
        } else if (response.body().getCode() == 1222) {
            ToastUtil.showError(activity, response.body().getMsg());
            // The dialog gets the current goldCount, which this branch does not update.
            RechargeGoldDialog.show(activity, new VideoCallProgressListener(activity), activity.goldCount);
        } else {
            ToastUtil.show(activity, response.body().getMsg());
        }
    }

    /**
     * Network failures are ignored.
     */
    @Override
    public void onFailure(Call<CostBean> call, @NonNull Throwable t) {
    }
}
