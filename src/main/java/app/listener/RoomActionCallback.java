/*
 * Shows the server message from a room action reply as a toast, and ignores an empty body or
 * network failure without feedback.
 */
package app.listener;

import app.common.ToastUtil;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomActionCallback implements Callback<BaseBean> {
    public final RoomActivity activity;

    public RoomActionCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // Retrofit gives a null body for error statuses, so the method returns before reading the
        // message.
        if (response.body() == null) return;
        ToastUtil.show(activity, response.body().getMsg());
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable e) {
    }
}
