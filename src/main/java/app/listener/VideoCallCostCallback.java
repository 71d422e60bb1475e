/*
 * Handles the server's reply to a gift charge during a video call by updating the caller's gold
 * balance and then showing the gift. Code 0 stores the new balance on the activity and in
 * preferences. For type "0" it then opens GifTestActivity full screen; for any other type it
 * slides in the activity's gift banner with cover, count and sender name, and restarts a
 * per-second timer. Code 1222 shows the message and opens the recharge dialog wired to
 * VideoCallGoldListener, and other codes just toast the message. It writes straight into
 * VideoCallActivity2's public fields and views.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import app.dialog.RechargeGoldDialog;
import util.PrefsUtil;
import app.common.ToastUtil;
import com.bumptech.glide.Glide;
import com.dalbetix.R;
import com.dalbetix.activity.GifTestActivity;
import com.dalbetix.activity.VideoCallActivity2;
import com.dalbetix.bean.CostBean;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 扣费回调（发送礼物使用）
public class VideoCallCostCallback implements Callback<CostBean> {

    public final VideoCallActivity2 activity;
    public final String type;
    public final String fileUrl;
    public final String coverUrl;
    /**
     * Captured when the charge is sent, because the reply arrives later. It is shown as the "X"
     * count and picks the count color.
     */
    public final int price;

    public VideoCallCostCallback(VideoCallActivity2 activity, String type, String fileUrl, String coverUrl, int price) {
        this.activity = activity;
        this.type = type;
        this.fileUrl = fileUrl;
        this.coverUrl = coverUrl;
        this.price = price;
    }

    @Override
    public void onResponse(Call<CostBean> call, Response<CostBean> response) {
        // A null body, as Retrofit returns for a non-2xx reply, ends here with no toast and no
        // balance change.
        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {
            // Re-read from the saved "name" preference on every reply, defaulting to an empty
            // string. It is appended to the banner's nickname text.
            activity.remark = PrefsUtil.get(activity, "name", "").toString();
            activity.goldCount = response.body().getData().getResult().getGold();
            // The balance is saved before the try block, so it stays updated even if showing the
            // gift throws.
            PrefsUtil.put(activity, "goldCount", activity.goldCount);
            try {
                // A null type makes this call throw inside the try, so no gift is shown, but the
                // balance is already saved.
                if (type.equals("0")) {
                    ToastUtil.showToast(activity, activity.getString(R.string.string_freegift));

                    // 设置全屏互动的礼物
                    Intent intent = new Intent(activity, GifTestActivity.class);
                    intent.putExtra("fileUrl", fileUrl);
                    activity.startActivity(intent);
                } else {
                    // 礼物动画边缘
                    activity.giftLayout.setVisibility(View.VISIBLE);

                    // The banner starts 750 pixels left of its laid-out position and slides into
                    // place over 500 ms.
                    TranslateAnimation translateAnimation = new TranslateAnimation(-750, 0, 0, 0);
                    translateAnimation.setDuration(500);
                    activity.giftLayout.startAnimation(translateAnimation);

                    // 礼物组合倒计时
                    if (activity.giftTimer != null) {
                        activity.giftTimer.cancel();
                        activity.giftTimer = null;
                        activity.animationCount = 0;
                    }
                    activity.giftTimer = new Timer();
                    // The first run is immediate and later runs are every 1000 ms on the Timer's
                    // own thread. Each run only posts message 1003 to the activity's handler, so
                    // the UI work happens on the handler's looper.
                    activity.giftTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.handler.sendEmptyMessage(1003);
                        }
                    }, 0, 1000);

                    Glide.with(activity).load(coverUrl).into(activity.avatarView);
                    activity.giftCountText.setText("X" + price);
                    activity.nicknameText.setText(activity.getString(R.string.string_send_chat) + activity.remark);
                    // 设置不同颜色
                    if (price < 20) {
                        activity.giftCountText.setTextColor(activity.getColor(R.color.gift_count_level_one));
                    } else if (price < 60) {
                        activity.giftCountText.setTextColor(activity.getColor(R.color.gift_count_level_two));
                    } else {
                        activity.giftCountText.setTextColor(activity.getColor(R.color.gift_count_level_three));
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (response.body().getCode() == 1222) {
            ToastUtil.showError(activity, response.body().getMsg());
            // 显示充值金币 Dialog
            RechargeGoldDialog.show(activity, new VideoCallGoldListener(activity), activity.goldCount);
        } else {
            ToastUtil.showToast(activity, response.body().getMsg());
        }
    }

    /**
     * Network failures are ignored, with no message and no balance change.
     */
    @Override
    public void onFailure(Call<CostBean> call, Throwable t) {

    }
}
