/*
 * Merges a page of comments from a Retrofit reply into MomentCommentActivity's shared comments
 * list and hands that list back to its adapter. Both the reply path and the failure path first
 * call finishRefresh() and then finishLoadMore() on the activity's refreshLayout, so those two calls run whatever the
 * outcome.
 */
package app.listener;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.CommentBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentLoadCallback implements Callback<CommentBean> {
    private final MomentCommentActivity activity;
    public CommentLoadCallback(MomentCommentActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        // A null body, for example on an HTTP error status, stops here and leaves both the list
        // and the adapter unchanged.
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            // When likePage is 1 the load counts as a fresh one, so old entries are dropped before
            // the new page goes in.
            if (activity.likePage == 1) {
                activity.comments.clear();
            }
            List<CommentBean.DataDTO> newComments = response.body().getData();
            if (activity.comments.size() == 0) {
                activity.comments.addAll(response.body().getData());
            } else {
                // Duplicates are found by comparing getId() with every held entry. For held ids
                // 1,2 and new ids 2,3, only 3 is appended, giving 1,2,3.
                if (newComments.size() > 0) {
                    for (int j = 0; j < newComments.size(); j++) {
                        boolean exists = false;
                        for (int i = 0; i < activity.comments.size(); i++) {
                            if (activity.comments.get(i).getId().equals(newComments.get(j).getId())) {
                                exists = true;
                                break;
                            }
                        }
                        // only append comments that are not in the list yet
                        if (!exists) {
                            activity.comments.add(newComments.get(j));
                        }
                    }
                }
            }

            activity.commentAdapter.setNewData(activity.comments);
        }
    }

    @Override
    public void onFailure(Call<CommentBean> call, Throwable t) {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }
}
