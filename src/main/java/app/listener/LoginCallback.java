/*
 * Handles the password-login reply. On code 0 it copies profile and config fields into
 * preferences, the activity's fields, BaseActivity.userId and AppConfig.token. It then fires a
 * links-sync request, runs the login hooks and opens the main screen. Any other code shows the
 * server message, and the progress dialog is closed on every reply and on network failure.
 */
package app.listener;

import android.content.Intent;

import com.dalbetix.R;
import com.dalbetix.activity.LoginPwdActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LoginBean;

import api.ApiService;
import api.RetrofitClient;
import util.PrefsUtil;
import util.StringUtils;
import config.AppConfig;
import app.common.ToastUtil;
import lifecycle.ActivityInitializer;
import okhttp3.FormBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<LoginBean> {

    private final LoginPwdActivity activity;

    public LoginCallback(LoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {

        activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {

            // Most values are stored as strings through "" + concatenation, so a null field
            // becomes the text "null". The token, tick and trans counts, role and login flags keep
            // their own types.
            PrefsUtil.put(activity, "token", response.body().getData().getProfile().getToken());
            PrefsUtil.put(activity, "age", "" + response.body().getData().getProfile().getAge());
            PrefsUtil.put(activity, "name", "" + response.body().getData().getProfile().getName());
            PrefsUtil.put(activity, "birth", "" + response.body().getData().getProfile().getBirth());
            PrefsUtil.put(activity, "avatar", "" + response.body().getData().getProfile().getAvatar());
            PrefsUtil.put(activity, "gender", "" + response.body().getData().getProfile().getGender());

            String tempIsBindTrain;
            // When StringUtils.isEmpty reports the value empty, an empty string is stored in its
            // place.
            if (StringUtils.isEmpty(response.body().getData().getProfile().getIsBindTrain())) {
                tempIsBindTrain = "";
            } else {
                tempIsBindTrain = response.body().getData().getProfile().getIsBindTrain();
            }

            PrefsUtil.put(activity, "isBindTrain", tempIsBindTrain);
            PrefsUtil.put(activity, "id", "" + response.body().getData().getProfile().getId());
            PrefsUtil.put(activity, "password", "" + activity.passwordInput.getText().toString());
            PrefsUtil.put(activity, "tickCount", response.body().getData().getProfile().getTickCount());

            PrefsUtil.put(activity, "transCount", response.body().getData().getProfile().getTransCount());
            PrefsUtil.put(activity, "serviceId", "" + response.body().getData().getConfig().getServiceId());
            PrefsUtil.put(activity, "role", response.body().getData().getProfile().getRole());

            // The login flag and the "phone" login type record how this session was opened.
            PrefsUtil.put(activity, "login", true);
            PrefsUtil.put(activity, "loginType", "phone");
            // BaseActivity.userId is static, so the id is visible to every screen without reading
            // preferences.
            BaseActivity.userId = response.body().getData().getProfile().getId();

            activity.role = response.body().getData().getProfile().getRole();
            activity.serviceId = response.body().getData().getConfig().getServiceId();

            activity.token = response.body().getData().getProfile().getToken();
            activity.tickCount = response.body().getData().getProfile().getTickCount();
            activity.transCount = response.body().getData().getProfile().getTransCount();
            AppConfig.token = activity.token;

            ApiService service = RetrofitClient.getInstance().create(ApiService.class);
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("replay", "1");
            // The sync call runs asynchronously through LoginPwdLinksSyncCallback; the main screen
            // opens without waiting for it.
            service.syncLinks(formBuilder.build()).enqueue(new LoginPwdLinksSyncCallback(activity));

            response.body().getData().getProfile().getToken();
            ActivityInitializer.onLogin();

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtil.show(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<LoginBean> call, Throwable t) {

        // On transport failure a network-error toast is shown and the dialog is closed; stored
        // login data is left as it was.
        ToastUtil.show(activity, activity.getString(R.string.informat_net_error));
        activity.dialog.cancel();
    }
}
