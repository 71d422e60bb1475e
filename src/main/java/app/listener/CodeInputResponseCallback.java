/*
 * Handles the reply to a request from the code input screen. It cancels the progress dialog in
 * every case, shows the server message as an error toast on code 0, and logs out on code 1020. Any
 * other code shows the message and closes CodeInputActivity.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeInputResponseCallback implements Callback<BaseBean> {

    private final CodeInputActivity activity;

    public CodeInputResponseCallback(CodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, @NonNull Response<BaseBean> response) {
        activity.dialog.cancel();
        // A null body returns after the dialog is closed and leaves the screen open.
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            ToastUtil.showError(activity, response.body().getMsg());
        }  else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        } else {
            ToastUtil.showError(activity, response.body().getMsg());
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, @NonNull Throwable t) {
        // A network failure only closes the dialog, and the screen stays open.
        activity.dialog.cancel();
    }
}
