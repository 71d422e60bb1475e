/*
 * Handles the reply to a moment-comment request. A failure shows a fixed error string. Any
 * response with a body shows the server message, whatever its code. Only code 0 changes state: the
 * activity's maxLength is set to 1 before its static loadLikes runs, so that reload sees the reset
 * value.
 */
package app.listener;

import app.common.ToastUtil;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentCommentDeleteCallback implements Callback<BaseBean> {
    public final MomentCommentActivity activity;

    // Constructor
    public MomentCommentDeleteCallback(MomentCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(activity, activity.getString(2131821058));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) return;
        ToastUtil.show(activity, response.body().getMsg());
        if (response.body().getCode() == 0) {
            activity.maxLength = 1;
            MomentCommentActivity.loadLikes(activity);
        }
    }
}
