/*
 * Reports the result of a password update: only a reply that has a body with code 0 shows the
 * server message.
 */
package app.listener;

import com.dalbetix.activity.SetPasswordActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordUpdateCallback implements Callback<BaseBean> {

    private final SetPasswordActivity activity;

    public SetPasswordUpdateCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {

        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {

            ToastUtil.show(activity, response.body().getMsg());
        }
    }

    /**
     * A network failure leaves the screen unchanged and shows nothing, just like an empty body or
     * a nonzero code.
     */
    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {

    }
}
