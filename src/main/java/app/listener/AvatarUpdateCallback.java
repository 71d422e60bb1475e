/*
 * Handles the server reply to an avatar change. On code 0 it shows the server message, saves the
 * new URL under the "avatar" preference and refreshes the avatar and cover views. Code 1020 logs
 * the user out with the server message.
 */
package app.listener;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import util.PrefsUtil;
import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvatarUpdateCallback implements Callback<BaseBean> {

    private final InformationActivity activity;
    private final String avatarUrl;

    public AvatarUpdateCallback(InformationActivity activity, String avatarUrl) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {

        // The dialog is cancelled before the null check, so it closes even when the body is empty.
        activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, response.body().getMsg());
            PrefsUtil.put(activity, "avatar", avatarUrl);
            InformationActivity.updateAvatarAndCover(activity, avatarUrl);

        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        activity.dialog.cancel();
    }
}
