/*
 * Shows the server message as a toast for any response with a body, whatever its code. An empty
 * body shows nothing, and a network failure shows a fixed string resource through the fragment's
 * activity.
 */
package app.social;

import app.common.ToastUtil;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageToastCallback implements Callback<BaseBean> {
    public final FriendManager fragment;

    public MessageToastCallback(FriendManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.show(fragment.activity, response.body().getMsg());
        } else {
            ToastUtil.show(fragment.activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(fragment.activity, fragment.activity.getString(2131821058));
    }
}
