/*
 * Handles the reply to setting a new password on SetPasswordActivity. Code 0 shows the server
 * message, opens LoginPwdActivity, clears the stored password preference and finishes this screen.
 * Any other code only shows the message, and a failed call shows the send_error string.
 */
package app.listener;

import android.content.Intent;

import com.dalbetix.R;
import com.dalbetix.activity.LoginPwdActivity;
import com.dalbetix.activity.SetPasswordActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.PrefsUtil;
import app.common.ToastUtil;

public class SetPasswordCallback implements Callback<BaseBean> {
    private final SetPasswordActivity activity;

    public SetPasswordCallback(SetPasswordActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call,Response<BaseBean> response) {
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            ToastUtil.show(activity,response.body().getMsg());
            Intent intent = new Intent(activity, LoginPwdActivity.class);
            activity.startActivity(intent);
            PrefsUtil.put(activity,"password","");
            activity.finish();
        }else {
            ToastUtil.show(activity,response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(activity,activity.getString(R.string.send_error));
    }
}
