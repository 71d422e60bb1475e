/*
 * Handles the reply to a birth-date update. The loading dialog is cancelled first on every path,
 * including a null body. Code 0 shows the server message, saves the date under "birth" and shows
 * it. Code 1020 logs the user out through BaseActivity.logout with the server message, other codes
 * do nothing, and a network failure shows a network-error toast.
 */
package app.listener;

import util.PrefsUtil;
import app.common.ToastUtil;
import com.dalbetix.R;
import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInfoCallback implements Callback<BaseBean> {

    public final EditInfoActivity activity;
    public final String birthDate;

    public EditInfoCallback(EditInfoActivity activity, String birthDate) {
        this.activity = activity;
        this.birthDate = birthDate;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.showToast(activity, response.body().getMsg());
            // birthDate is the raw picker value, not the encoded form that was sent.
            PrefsUtil.put(activity, "birth", birthDate);
            activity.birthView.setText(birthDate);
        } else if (response.body().getCode() == 1020) {
            // No local field is changed on this path; the stored birth date keeps its old value.
            BaseActivity.logout(activity, response.body().getMsg());
        }

    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.showToast(activity, activity.getString(R.string.string_network_exception));
        activity.dialog.cancel();
    }
}
