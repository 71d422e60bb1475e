/*
 * The next button of EmailActivity: asks the server whether the typed e-mail address is
 * registered, with a loading dialog that EmailCheckCallback, which routes the reply, closes.
 */
package listener;

import android.view.View;

import com.dalbetix.activity.EmailActivity;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.listener.EmailCheckCallback;
import okhttp3.FormBody;

public class EmailNextClickListener implements View.OnClickListener {
    public final EmailActivity activity;

    public EmailNextClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog = LoadingDialogManager.getInstance().showLoading(activity);
        RetrofitClient.getRetrofit().create(ApiService.class).checkEmail(new FormBody.Builder()
                .add("email", activity.emailInput.getText().toString().trim()).build())
                .enqueue(new EmailCheckCallback(activity));
    }
}
