/*
 * Handles the reply to a language change. On code 0 it shows the message, updates the language
 * view and saves the language in preferences. Code 1020 logs the user out.
 */
package app.listener;

import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import util.PrefsUtil;
import app.common.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageUpdateCallback implements Callback<BaseBean> {
    public final EditInfoActivity activity;
    public final String language;

    public LanguageUpdateCallback(EditInfoActivity activity, String language) {
        this.activity = activity;
        this.language = language;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // The loading dialog is cancelled before the null-body check, so it closes on every reply,
        // and onFailure closes it as well.
        activity.dialog.cancel();
        BaseBean body = response.body();
        if (body == null) return;
        if (body.getCode() == 0) {
            ToastUtil.show(activity, body.getMsg());
            activity.languageView.setText(language);
            PrefsUtil.put(activity, "language", language);
        } else if (body.getCode() == 1020) {
            BaseActivity.logout(activity, body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        activity.dialog.cancel();
    }
}
