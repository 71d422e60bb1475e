/*
 * Refreshes one comment's replies after a new reply is posted, acting only on a non-null body with
 * code 0.
 */
package app.media;

import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.CommentBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReloadCommentsCallback implements Callback<BaseBean> {
    public final CommentAdapter adapter;
    public final CommentBean.DataDTO comment;

    public ReloadCommentsCallback(CommentAdapter adapter,
                                  CommentBean.DataDTO comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            // The page is reset to 0 before loadMoreReplies, and CommentListCallback discards the
            // held list when the page is 1 or less.
            comment.setPage(0);
            CommentAdapter.loadMoreReplies(adapter, comment);
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
    }
}
