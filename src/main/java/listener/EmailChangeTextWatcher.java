/*
 * Watches the code field of EmailChangeActivity. Once it holds six characters, the code is sent
 * with the screen's e-mail address for checking, with a loading dialog that
 * EmailCodeVerifyCallback, which also receives the code, closes.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbetix.activity.EmailChangeActivity;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.listener.EmailCodeVerifyCallback;
import okhttp3.FormBody;

public class EmailChangeTextWatcher implements TextWatcher {
    public final EmailChangeActivity activity;

    public EmailChangeTextWatcher(EmailChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.codeInput.getText().length() == 6) {
            String code = activity.codeInput.getText().toString();
            activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
            RetrofitClient.getRetrofit().create(ApiService.class).verifyEmailCode(new FormBody.Builder()
                    .add("email", activity.email)
                    .add("code", code).build())
                    .enqueue(new EmailCodeVerifyCallback(activity, code));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
