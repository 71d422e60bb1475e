/*
 * Shows the server message from a report response, but only when the body is present and its code
 * is 0. Any other code and any network failure produce no feedback.
 */
package app.media;

import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class FriendRequestCallback implements Callback<BaseBean> {
    public final CommentAdapter adapter;

    public FriendRequestCallback(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        // A null body has already returned, so getCode is only read on a present body.
        if (response.body().getCode() == 0) {
            ToastUtil.show(adapter.context, response.body().getMsg());
        } else {
            response.body().getCode();
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
    }
}
