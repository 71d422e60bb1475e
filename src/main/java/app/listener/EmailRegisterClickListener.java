/*
 * Validates the password fields of the email registration screen, then either saves the password
 * for a later step or sends the registration to the server. The checks run in order and stop at
 * the first failure with a toast: empty password, fewer than six characters, empty confirmation,
 * mismatch. activity.type picks the branch. Type 0 stores the password and opens
 * SetInformationActivity with type 1. Any other type posts email, code and password, shows a
 * loading dialog and passes the reply to EmailRegistCallback.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import config.AppConfig;
import app.dialog.LoadingDialogManager;
import util.PrefsUtil;
import api.ApiService;
import api.RetrofitClient;
import com.dalbetix.R;
import com.dalbetix.activity.EmailRegistActivity;
import com.dalbetix.activity.SetInformationActivity;
import com.dalbetix.bean.BaseBean;
import retrofit2.Call;

public class EmailRegisterClickListener implements View.OnClickListener {

    private final EmailRegistActivity activity;

    public EmailRegisterClickListener(EmailRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.passwordInput.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(2131820813), Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is counted on the untrimmed text, so spaces count toward the six characters.
        if (activity.passwordInput.getText().toString().length() < 6) {
            Toast.makeText(activity, activity.getString(R.string.password_len_warning), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.confirmInput.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(2131820814), Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the untrimmed texts, so "abc123 " and "abc123" do not match.
        if (!activity.passwordInput.getText().toString().equals(activity.confirmInput.getText().toString())) {
            Toast.makeText(activity, activity.getString(R.string.pwd_not_same), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.type == 0) {
            // The saved password is trimmed, while the checks above used the raw text.
            PrefsUtil.putValue(activity, "password", activity.passwordInput.getText().toString().trim());
            Intent intent = new Intent(activity, SetInformationActivity.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        } else {
            ApiService apiService =
                    RetrofitClient.getRetrofit().create(ApiService.class);

            okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
            formBuilder.add("email", activity.key);
            formBuilder.add("code", activity.smsCode);
            // This branch sends the untrimmed password.
            formBuilder.add("pwd", activity.passwordInput.getText().toString());

            Call remote = apiService.register(formBuilder.build(), AppConfig.appKey);
            // Kept in the activity's field and set before enqueue, so it already exists whenever
            // the callback runs.
            activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
            remote.enqueue(new EmailRegistCallback(activity));
        }
    }
}
