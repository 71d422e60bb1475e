/*
 * Handles the reply to a profile-edit request. The loading dialog is closed first in every case.
 * Code 0 shows the server message, stores the submitted nickname under the "name" preference and
 * closes the edit screen. Code 1020 logs the user out, and a failure shows the request-failed
 * toast.
 */
package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.EditActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import util.PrefsUtil;
import app.common.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileCallback implements Callback<BaseBean> {
    public final EditActivity activity;
    public final String nickname;
    public EditProfileCallback(EditActivity activity, String nickname) {
        this.activity=activity;
        this.nickname=nickname;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable e) {
        ToastUtil.show(activity, activity.getString(R.string.request_failed));
        // activity.dialog must have been set when the request started, otherwise cancel() here
        // would throw.
        activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // The dialog is cancelled before any branch, so it closes even for a null body or an
        // unhandled code.
        activity.dialog.cancel();
        if (response.body() == null) {
            return;
        } else if (response.body().getCode() == 0) {
            ToastUtil.show(activity, response.body().getMsg());
            // The local nickname is replaced only after the server accepts the edit, never on
            // failure.
            PrefsUtil.put(activity, "name",  nickname);
            activity.finish();
        }else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

}
