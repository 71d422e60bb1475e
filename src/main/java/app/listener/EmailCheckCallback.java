/*
 * Handles the server's answer to an email lookup started from the email entry screen, closing the
 * loading dialog and routing the user onward. The typed address is saved to preferences under
 * "key" before routing. Code 0 opens the password screen, while -1 and any other code open the
 * registration screen with the address passed as an extra. The server message is shown as a long
 * toast after routing.
 */
package app.listener;

import android.content.Intent;
import android.util.Log;

import util.PrefsUtil;
import app.common.ToastUtil;
import com.dalbetix.activity.EmailActivity;
import com.dalbetix.activity.EmailPwdAcvitivy;
import com.dalbetix.activity.EmailRegistActivity;
import com.dalbetix.bean.BeanBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailCheckCallback implements Callback<BeanBean> {
    public final EmailActivity activity;

    public EmailCheckCallback(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BeanBean> call, Throwable e) {
        Log.e("exist", e.toString());
        // The dialog is cancelled on failure too, so it never stays open after the call ends.
        activity.loadingDialog.cancel();
    }

    @Override
    public void onResponse(Call<BeanBean> call, Response<BeanBean> response) {
        activity.loadingDialog.cancel();
        if (response.body() == null) return;

        PrefsUtil.put(activity, "key", activity.emailInput.getText().toString().trim());

        if (response.body().getCode() == -1) {
            Intent intent = new Intent(activity, EmailRegistActivity.class);
            intent.putExtra("key", activity.emailInput.getText().toString().trim());
            activity.startActivity(intent);
        } else if (response.body().getCode() == 0) {
            activity.startActivity(new Intent(activity, EmailPwdAcvitivy.class));
        } else {
            Intent intent = new Intent(activity, EmailRegistActivity.class);
            intent.putExtra("key", activity.emailInput.getText().toString().trim());
            activity.startActivity(intent);
        }

        ToastUtil.showLong(activity, response.body().getMsg());
    }
}
