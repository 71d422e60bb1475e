/*
 * Handles the reply to the email and password login request made from EmailPwdAcvitivy. Both
 * outcomes cancel activity.dialog. A failure shows a connection-failed toast, a null body returns
 * with nothing shown, and a nonzero code shows the server message. On code 0 the profile and
 * config fields are written to preferences and copied into memory, then a link sync is queued and
 * MainActivity is started.
 */
package app.listener;

import android.content.Intent;

import com.dalbetix.R;
import com.dalbetix.activity.EmailPwdAcvitivy;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LoginBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiService;
import api.RetrofitClient;
import config.AppConfig;
import lifecycle.ActivityInitializer;
import util.PrefsUtil;
import util.StringUtils;
import app.common.ToastUtil;

public class EmailPwdLoginCallback implements Callback<LoginBean> {

    public final EmailPwdAcvitivy activity;

    public EmailPwdLoginCallback(EmailPwdAcvitivy activity) {
        this.activity = activity;
    }

    /**
     * Failures leave preferences and in-memory login state untouched.
     */
    @Override
    public void onFailure(Call<LoginBean> call, Throwable t) {
        ToastUtil.showToast(activity, activity.getString(R.string.establish_connection_failed));
        activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<LoginBean> call, Response<LoginBean> loginCallBack) {
        activity.dialog.cancel();
        // A null body returns quietly, after the dialog has already closed.
        if (loginCallBack.body() == null) {
            return;
        }
        // Code 0 dereferences getData(), getProfile() and getConfig() without checks, so all three
        // must be non-null.
        if (loginCallBack.body().getCode() == 0) {
            //保存个人信息
            PrefsUtil.put(activity, "token", loginCallBack.body().getData().getProfile().getToken());
            // Appending "" turns each value into a string; a null name, for example, is stored as
            // the text "null".
            PrefsUtil.put(activity, "age", loginCallBack.body().getData().getProfile().getAge() + "");
            PrefsUtil.put(activity, "name", loginCallBack.body().getData().getProfile().getName() + "");
            PrefsUtil.put(activity, "birth", loginCallBack.body().getData().getProfile().getBirth() + "");
            PrefsUtil.put(activity, "avatar", loginCallBack.body().getData().getProfile().getAvatar() + "");
            PrefsUtil.put(activity, "gender", loginCallBack.body().getData().getProfile().getGender() + "");
            // When StringUtils.isEmpty reports the value empty, "" is stored instead.
            PrefsUtil.put(activity, "isBindTrain", StringUtils.isEmpty(loginCallBack.body().getData().getProfile().getIsBindTrain()) ? "" : loginCallBack.body().getData().getProfile().getIsBindTrain());
            PrefsUtil.put(activity, "id", loginCallBack.body().getData().getProfile().getId() + "");
            // The password is taken from the input field, not from the response.
            PrefsUtil.put(activity, "password", activity.passwordInput.getText().toString() + "");
            // These three are passed as returned, without the "" append used on the other fields.
            PrefsUtil.put(activity, "tickCount", loginCallBack.body().getData().getProfile().getTickCount());
            PrefsUtil.put(activity, "transCount", loginCallBack.body().getData().getProfile().getTransCount());
            PrefsUtil.put(activity, "serviceId", loginCallBack.body().getData().getConfig().getServiceId() + "");
            PrefsUtil.put(activity, "role", loginCallBack.body().getData().getProfile().getRole());
            PrefsUtil.put(activity, "login", Boolean.TRUE);
            PrefsUtil.put(activity, "loginType", "phone");
            // The same values are also kept in memory: userId statically on BaseActivity, and the
            // rest on the activity and AppConfig.
            BaseActivity.userId = loginCallBack.body().getData().getProfile().getId();
            activity.role = loginCallBack.body().getData().getProfile().getRole();
            activity.serviceId = loginCallBack.body().getData().getConfig().getServiceId();
            activity.token = loginCallBack.body().getData().getProfile().getToken();
            activity.tickCount = loginCallBack.body().getData().getProfile().getTickCount();
            activity.transCount = loginCallBack.body().getData().getProfile().getTransCount();
            AppConfig.token = activity.token;
            ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
            // enqueue is asynchronous, so MainActivity is started without waiting for
            // LinksSyncCallback to handle the reply.
            apiService.syncLinks(new okhttp3.FormBody.Builder().add("replay", "1").build()).enqueue(new LinksSyncCallback(activity));
            loginCallBack.body().getData().getProfile().getToken();
            ActivityInitializer.reset();
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            ToastUtil.showToast(activity, loginCallBack.body().getMsg());
        }
    }
}
