/*
 * Handles two buttons on the password login screen, chosen by the action code. Code 0 closes the
 * screen. Any other code logs in: it shows a loading dialog and sends the saved phone and region
 * code with the typed password to loginPwd, with LoginCallback handling the reply.
 */
package app.listener;

import android.view.View;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.util.PrefsUtil;
import com.dalbetix.activity.LoginPwdActivity;

public final class LoginPwdClickListener implements View.OnClickListener {

    public final int action;
    public final LoginPwdActivity activity;

    public LoginPwdClickListener(LoginPwdActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                activity.finish();
                break;
            }
            // Every code other than 0 logs in, so a mistyped code still sends a login request.
            default: {
                activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                // The phone and regionCode come from preferences and default to empty strings,
                // which are sent without any check.
                formBuilder.add("phone", PrefsUtil.get(activity, "phone", "").toString());
                // The password is sent exactly as typed, with no trimming or empty check.
                formBuilder.add("pwd", activity.passwordInput.getText().toString());
                formBuilder.add("regionCode", PrefsUtil.get(activity, "regionCode", "").toString());
                apiService.loginPwd(formBuilder.build()).enqueue(new LoginCallback(activity));
                break;
            }
        }
    }
}
