/*
 * Reports the result of a friend request by toasting the server message for any non-null body.
 */
package app.media;

import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class ReplyResultCallback implements Callback<BaseBean> {
    public final CommentAdapter adapter;

    public ReplyResultCallback(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        // Unlike FriendRequestCallback, this shows the message for failure codes too.
        ToastUtil.show(adapter.context, response.body().getMsg());
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
    }
}
