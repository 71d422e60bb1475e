/*
 * Handles the reply to an email request sent from EmailActivity. The loading dialog is always
 * dismissed. For a non-null body, it stores the trimmed email input under prefs key "key" and
 * opens EmailPwdAcvitivy when the code is 0. It shows the server message through
 * ToastUtil.showError whatever the code.
 */
package app.listener;

import android.content.Intent;
import android.util.Log;

import com.dalbetix.activity.EmailActivity;
import com.dalbetix.activity.EmailPwdAcvitivy;
import com.dalbetix.bean.BeanBean;

import util.PrefsUtil;
import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailBindCallback implements Callback<BeanBean> {
    public final EmailActivity activity;
    public EmailBindCallback(EmailActivity emailActivity) {
        this.activity = emailActivity;
    }
    @Override
    public void onFailure(Call<BeanBean> call, Throwable th) {
        Log.e("exist", th.toString());
        this.activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<BeanBean> call, Response<BeanBean> response) {
        this.activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        EmailActivity emailActivity = this.activity;
        // The input is saved before the code is checked, so it is stored even when the server
        // returns a non-zero code.
        PrefsUtil.put(emailActivity, "key", emailActivity.emailInput.getText().toString().trim());
        if (response.body().getCode() == 0) {
            this.activity.startActivity(new Intent(this.activity, EmailPwdAcvitivy.class));
        }
        ToastUtil.showError(this.activity, response.body().getMsg());
    }
}
