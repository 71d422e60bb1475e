/*
 * Shows the server message for a room request. When the code is 1020, it also logs the user out
 * through BaseActivity.logout.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import app.common.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomErrorCallback implements Callback<BaseBean> {
    public final RoomActivity activity;

    public RoomErrorCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        BaseBean body = response.body();
        if (body == null) return;
        if (body.getCode() != 0) {
            if (body.getCode() == 1020) {
                BaseActivity.logout(activity, body.getMsg());
            }
        }
        // Reached for every non-null body, so the message is shown on success too, and also after
        // a 1020 logout.
        ToastUtil.show(activity, body.getMsg());
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
    }
}
