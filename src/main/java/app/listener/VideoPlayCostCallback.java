/*
 * Handles the reply to a gift charge during video playback. Code 0 updates goldCount on the
 * activity and in preferences, and for type "0" also opens GifTestActivity with the gift file.
 * Code 1222 shows a fixed error and opens the recharge dialog wired to VideoPlaySliderListener.
 * Other codes toast the server message. A null body or a network failure does nothing.
 */
package app.listener;

import android.content.Intent;

import app.dialog.RechargeGoldDialog;
import util.PrefsUtil;
import app.common.ToastUtil;
import com.dalbetix.activity.GifTestActivity;
import com.dalbetix.activity.VideoPlayActivity;
import com.dalbetix.bean.CostBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayCostCallback implements Callback<CostBean> {

    public final VideoPlayActivity activity;
    public final String type;
    public final String fileUrl;

    public VideoPlayCostCallback(VideoPlayActivity activity, String type, String fileUrl) {
        this.activity = activity;
        this.type = type;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onResponse(Call<CostBean> call, Response<CostBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            // 获取账户余额
            activity.goldCount = response.body().getData().getResult().getGold();
            PrefsUtil.put(activity, "goldCount", activity.goldCount);
            try {
                // Types other than "0" only get the balance update; no gift is shown from here.
                if (type.equals("0")) {
                    // 设置全屏互动的礼物
                    Intent intent = new Intent(activity, GifTestActivity.class);
                    intent.putExtra("fileUrl", fileUrl);
                    activity.startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        } else if (response.body().getCode() == 1222) {
            ToastUtil.showError(activity, "金币不足");
            // 弹出充值对话框
            RechargeGoldDialog.show(activity, new VideoPlaySliderListener(activity), activity.goldCount);
        } else {
            ToastUtil.showToast(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<CostBean> call, Throwable t) {
    }
}
