/*
 * Handles the registration screen's buttons through one listener, where the action fixed at
 * construction chooses between closing the screen, opening a date picker, choosing gender 1 or 2,
 * and submitting. Submitting checks the nickname and birth date and requires an age of at least 18
 * by year alone. It then shows a loading dialog and posts the profile, with the third-party login
 * fields, to register; the reply goes to ThirdPartyRegisterCallback.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import app.dialog.DateSelectDialog;
import app.dialog.LoadingDialogManager;
import api.ApiService;
import api.RetrofitClient;
import com.dalbetix.activity.RegisterActivity;
import config.AppConfig;
import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                RegisterActivity activity4 = this.activity;
                okhttp3.MediaType mediaType = RegisterActivity.PNG_TYPE;
                activity4.finish();
                return;
            case 1:
                RegisterActivity activity3 = this.activity;
                okhttp3.MediaType mediaType1 = RegisterActivity.PNG_TYPE;
                // The chosen date is handed to RegisterTextListener, bound to the same activity.
                DateSelectDialog.create(activity3, new RegisterTextListener(activity3));
                return;
            case 2:
                okhttp3.MediaType mediaType2 = RegisterActivity.PNG_TYPE;
                // Gender is stored on the activity as 1 or 2 and later sent as its string form.
                this.activity.selectGender(1);
                return;
            case 3:
                okhttp3.MediaType mediaType3 = RegisterActivity.PNG_TYPE;
                this.activity.selectGender(2);
                return;
            default:
                final RegisterActivity registerActivity = this.activity;
                String name = registerActivity.nicknameEdit.getText().toString().trim();
                // The birth text is read from submitText, and its first four characters are taken as
                // the year.
                String birth = registerActivity.submitText.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    Toast.makeText(registerActivity, registerActivity.getString(2131820810), 0).show();
                    return;
                } else if (StringUtils.isEmpty(birth)) {
                    Toast.makeText(registerActivity, registerActivity.getString(2131820731), 0).show();
                    return;
                } else if (Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(birth.substring(0, 4)) < 18) {
                    Toast.makeText(registerActivity, registerActivity.getString(2131820691), 0).show();
                    return;
                } else {
                    registerActivity.saveText.setEnabled(false);
                    // The loading dialog is kept in registerActivity.loadingDialog while the
                    // request is in flight.
                    registerActivity.loadingDialog = LoadingDialogManager.getInstance().showLoading(registerActivity);
                    // os and build are sent as fixed strings, and AppConfig.BUILD_KEY is passed as
                    // a separate argument beside the form body.
                    RetrofitClient.getInstance().create(ApiService.class).register(new okhttp3.FormBody.Builder().add("name", name).add("birth", birth).add("gender", "" + registerActivity.gender).add("type", registerActivity.thirdType).add("thirdToken", registerActivity.thirdToken).add("thirdId", registerActivity.thirdId).add("thirdUrl", registerActivity.thirdHead).add("avatar", registerActivity.avatarUrl).add("os", "1").add("build", "49").build(), AppConfig.BUILD_KEY).enqueue(new ThirdPartyRegisterCallback(registerActivity));
                    return;
                }
        }
    }

}
