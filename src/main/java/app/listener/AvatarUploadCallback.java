/*
 * Finishes an avatar update on EditInfoActivity. It closes the loading dialog; on code 0 it shows
 * the server message, saves avatarUrl under the avatar preference and calls loadAvatar with it,
 * and on code 1020 it logs the user out. While firstEdit is set, both the reply path and the
 * failure path go on to OccupationDialog with an EditInfoListener and the activity's job, so the
 * first-time flow continues even when the upload fails.
 */
package app.listener;

import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dialog.OccupationDialog;
import util.PrefsUtil;
import app.common.ToastUtil;

public class AvatarUploadCallback implements Callback<BaseBean> {
    private final EditInfoActivity activity;
    private final String avatarUrl;

    public AvatarUploadCallback(EditInfoActivity activity, String avatarUrl) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.cancel();
        }
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, response.body().getMsg());
            PrefsUtil.put(activity, "avatar", avatarUrl);
            activity.loadAvatar(avatarUrl);
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
        // A null body returns early above, so in that case the occupation dialog is not shown.
        if (activity.firstEdit) {
            OccupationDialog.show(activity, new EditInfoListener(activity), activity.job);
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.cancel();
        }
        if (activity.firstEdit) {
            OccupationDialog.show(activity, new EditInfoListener(activity), activity.job);
        }
    }
}
