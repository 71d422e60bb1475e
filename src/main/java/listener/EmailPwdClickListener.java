/*
 * The back (0) and next (1) buttons of EmailPwdAcvitivy. Back closes the screen. Next signs in
 * with the e-mail address stored under "key" and the typed password, with a loading dialog that
 * EmailPwdLoginCallback, which receives the reply, closes.
 */
package listener;

import android.view.View;

import com.dalbetix.activity.EmailPwdAcvitivy;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.listener.EmailPwdLoginCallback;
import okhttp3.FormBody;
import util.PrefsUtil;

public class EmailPwdClickListener implements View.OnClickListener {
    public final EmailPwdAcvitivy activity;
    public final int action;

    public EmailPwdClickListener(EmailPwdAcvitivy activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            activity.finish();
        } else if (action == 1) {
            activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
            RetrofitClient.getRetrofit().create(ApiService.class).loginEmail(new FormBody.Builder()
                    .add("email", PrefsUtil.get(activity, "key", "").toString())
                    .add("pwd", activity.passwordInput.getText().toString()).build())
                    .enqueue(new EmailPwdLoginCallback(activity));
        }
    }
}
