/*
 * Handles the server's check of an email verification code in EmailChangeActivity. On code 0 it
 * reports an event and opens EmailRegistActivity with type 1, the code and the email, then
 * finishes the current screen. Code 1020 logs the user out. Any other code shows the server
 * message, and a network failure shows a fixed string.
 */
package app.listener;

import android.content.Intent;

import com.dalbetix.activity.EmailChangeActivity;
import com.dalbetix.activity.EmailRegistActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailCodeVerifyCallback implements Callback<BaseBean> {
    public final EmailChangeActivity activity;
    public final String smsCode;

    public EmailCodeVerifyCallback(EmailChangeActivity a, String smsCode) {
        this.activity = a;
        this.smsCode = smsCode;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // Assumes activity.dialog was set when the request started; it is cancelled before the
        // body is looked at.
        activity.dialog.cancel();
        if (response.body() == null) return;

        if (response.body().getCode() == 0) {
            activity.reportEvent("inputVerificationCodeCorrect","");
            Intent intent = new Intent(activity, EmailRegistActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("smsCode", smsCode);
            intent.putExtra("key", activity.email);
            activity.startActivity(intent);
            // Finishing after startActivity drops this screen from the back stack, so Back from
            // the next screen does not return here.
            activity.finish();
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        } else {
            ToastUtil.show(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        activity.dialog.cancel();
        ToastUtil.show(activity, activity.getString(2131821058));
    }
}
