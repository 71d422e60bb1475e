/*
 * Serves MomentCommentActivity in two roles. As an item listener it loads the next page of
 * whichever tab is showing. As a Retrofit callback it handles the reply to a like toggle: on
 * success it flips activity.extraId, moves likeTotal by one, refreshes the icon and labels, and
 * reloads comments from page one. Network failures are ignored and leave the UI unchanged.
 */
package app.listener;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.BaseBean;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.common.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentCommentLikeCallback implements Callback, OnLoadMoreListener {
    public final MomentCommentActivity activity;

    public MomentCommentLikeCallback(MomentCommentActivity a) {
        this.activity = a;
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
        // currentTab 0 is the likes tab and any other value pages comments; the counter is raised
        // before loading so each call fetches the next page.
        if (activity.currentTab == 0) {
            activity.likePage++;
            MomentCommentActivity.loadLikes(activity);
        } else {
            activity.commentPage++;
            MomentCommentActivity.loadComments(activity);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) return;
        // The server message is shown for every code, so a refused toggle still gives feedback.
        ToastUtil.show(activity, ((BaseBean) response.body()).getMsg());
        if (((BaseBean) response.body()).getCode() == 0) {
            // extraId "1" means the moment was liked before this call, so success unlikes it; e.g.
            // likeTotal 5 becomes 4 and extraId becomes "0", and the opposite branch does the
            // reverse.
            if (activity.extraId.equals("1")) {
                activity.extraId = "0";
                activity.likeTotal--;
                activity.giftIcon.setImageDrawable(activity.getDrawable(2131231362));
            } else {
                activity.extraId = "1";
                activity.likeTotal++;
                activity.giftIcon.setImageDrawable(activity.getDrawable(2131231364));
            }
            activity.followView.setText(activity.likeTotal + "");
            // The label is the resource string followed by the count in full-width parentheses,
            // e.g. a total of 4 appends （4）.
            activity.likeTab.setText(activity.getResources().getString(com.dalbetix.R.string.likes) + "（" + activity.likeTotal + "）");
            activity.commentPage = 1;
            MomentCommentActivity.loadComments(activity);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
