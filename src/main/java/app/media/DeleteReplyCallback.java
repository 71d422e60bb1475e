/*
 * Handles the delete-comment response. A network failure shows a string-resource toast, and any
 * non-null body shows the server message, whatever the code.
 */
package app.media;

import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.CommentBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class DeleteReplyCallback implements Callback<BaseBean> {
    public final CommentAdapter adapter;
    public final CommentBean.DataDTO comment;

    public DeleteReplyCallback(CommentAdapter adapter,
                               CommentBean.DataDTO comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(adapter.context, adapter.context.getString(2131821058));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        // On code 0 the object's page is reset to 0 before loadMoreReplies; CommentListCallback
        // replaces rather than appends when the page is 1 or less.
        if (response.body().getCode() == 0) {
            comment.setPage(0);
            CommentAdapter.loadMoreReplies(adapter, comment);
        }

        ToastUtil.show(adapter.context, response.body().getMsg());
    }
}
