/*
 * Fills the call screen with the other party's profile once its info request returns. Code 0 sets
 * the name, loads the avatar with a default image, shows the country name as the status text and
 * puts the country's flag on the hang-up button. Code 1020 logs the user out with the server
 * message. A null body, another code or a failure is ignored.
 */
package app.listener;

import helper.CountryHelper;
import com.bumptech.glide.Glide;
import com.dalbetix.R;
import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.InfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallInfoCallback implements Callback<InfoBean> {
    public final VideoCallActivity activity;
    public VideoCallInfoCallback(VideoCallActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(Call<InfoBean> call, Response<InfoBean> response) {
        if (response.body() == null) {
            return;
        }

        // Codes other than 0 and 1020 leave the views unchanged, with no message.
        if (response.body().getCode() == 0) {
            InfoBean infoBean = response.body();
            activity.nameText.setText(infoBean.getData().getName());

            // The default avatar is used as both placeholder and error image, so a failed load
            // still shows a picture.
            Glide.with(activity)
                    .load(infoBean.getData().getAvatar()) // 设置头像URL
                    .placeholder(R.drawable.ic_default_avatar) // 加载中的默认头像
                    .error(R.drawable.ic_default_avatar) // 加载失败的默认头像
                    .into(activity.avatarView); // 显示到头像视图中
            // 更新状态文本（国家信息）
            activity.statusText.setText(CountryHelper.getCountryName(infoBean.getData().getCountry()));
            // 设置国家对应的图标
            activity.hangupButton.setImageResource(CountryHelper.getFlagRes(infoBean.getData().getCountry()));
        } else if (response.body().getCode() == 1020) {
            // Code 1020 logs the user out and shows the server's message.
            BaseActivity.logout(activity, response.body().getMsg()); // 跳转到登录界面
        }
    }

    @Override
    public void onFailure(Call<InfoBean> call, Throwable t) {
    }
}
