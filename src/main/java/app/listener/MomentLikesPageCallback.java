/*
 * Merges one page of like entries into the moment screen's list. Page 1 replaces the list. Later
 * pages append only entries whose id is not already present, so pages that overlap do not show
 * duplicates. Both refreshLayout calls run first, on every reply and on failure alike.
 */
package app.listener;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.LikeBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentLikesPageCallback implements Callback<LikeBean> {

    public final MomentCommentActivity activity;

    public MomentLikesPageCallback(MomentCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
        // Runs before the null-body check, so these calls are reached on every outcome.
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {
            // Example: the list holds [a, c] and page 1 returns [a, b]; the list is cleared and
            // ends as [a, b].
            if (activity.commentPage == 1) {
                activity.likes.clear();
            }
            List<LikeBean.DataDTO> list = response.body().getData();
            // When the list is empty, the whole page is added without id checks, so duplicates
            // within one page are kept.
            if (activity.likes.size() == 0) {
                activity.likes.addAll(response.body().getData());
            } else {
                if (list.size() > 0) {
                    // append only items whose id is not in the list yet
                    for (int j = 0; j < list.size(); j++) {
                        boolean found = false;
                        for (int i = 0; i < activity.likes.size(); i++) {
                            if (activity.likes.get(i).getId().equals(list.get(j).getId())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            activity.likes.add(list.get(j));
                        }
                    }
                }
            }

            // The same list object is handed to the adapter on every reply.
            activity.likeAdapter.setNewData(activity.likes);
        }

    }

    @Override
    public void onFailure(Call<LikeBean> call, Throwable t) {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }
}
