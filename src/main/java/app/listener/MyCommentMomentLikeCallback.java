/*
 * Toggles a moment's like state once the server confirms with code 0. momentPrasie flips between
 * "1" and "0", likeCount moves by one, the list redraws, and moments reload from page 1. The
 * server message is shown for any non-empty body.
 */
package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentMomentLikeCallback implements Callback<BaseBean> {
    private final MyCommentAndLikeActivity activity;
    
    private final int position;

    public MyCommentMomentLikeCallback(MyCommentAndLikeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.showToast(activity, activity.getString(R.string.network_error));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if(response.body()==null){
            return;
        }
        ToastUtil.showToast(activity, response.body().getMsg());
        if (response.body().getCode() == 0) {
            // Any value other than "1" counts as not liked. For example, "0" becomes "1" and a
            // likeCount of 4 becomes 5.
            if (activity.moments.get(position).getMomentPrasie().equals("1")) {
                activity.moments.get(position).setMomentPrasie("0");
                activity.moments.get(position).setLikeCount(activity.moments.get(position).getLikeCount() - 1);
            } else {
                activity.moments.get(position).setMomentPrasie("1");
                activity.moments.get(position).setLikeCount(activity.moments.get(position).getLikeCount() + 1);
            }
            activity.momentAdapter.notifyDataSetChanged();
            // The local change is shown first; paging then resets so the reload starts from page
            // 1.
            activity.page = 1;
            activity.loadMoments();
        }
    }
}
