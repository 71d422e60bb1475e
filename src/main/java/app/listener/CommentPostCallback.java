/*
 * Shows the server message after a comment is posted and closes the comment screen when the code
 * is 0. A network failure shows a fixed failure message instead.
 */
package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.BaseBean;
import app.common.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPostCallback implements Callback<BaseBean> {
    public final MomentCommentActivity activity;

    public CommentPostCallback(MomentCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        BaseBean body = response.body();
        // With no body, nothing is shown and the screen stays open.
        if (body == null) return;
        ToastUtil.show(activity, body.getMsg());
        if (body.getCode() == 0) {
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(activity, activity.getString(R.string.momentCommentFail));
    }
}
