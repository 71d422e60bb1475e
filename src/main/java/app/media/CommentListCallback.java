/*
 * Merges a page of replies from the server into one comment, then pushes the result to the
 * adapter's reply list and the outer list.
 */
package app.media;

import android.annotation.SuppressLint;

import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.bean.CommentBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentListCallback implements Callback<CommentBean> {
    public final CommentAdapter adapter;
    public final CommentBean.DataDTO comment;

    public CommentListCallback(CommentAdapter adapter, CommentBean.DataDTO comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            ArrayList<CommentBean.DataDTO> replies = new ArrayList<>();
            // Pages above 1 keep the loaded replies and append the new ones, so page 2 with 3 held
            // and 5 returned gives 8. Page 0 or 1, or a null list, starts over with only the
            // returned replies.
            if (comment.getPage() > 1 && comment.getReplayList() != null) {
                replies.addAll(comment.getReplayList());
            }

            replies.addAll(response.body().getData());
            comment.setReplayList(replies);
            // A fresh list is set on the comment before replyAdapter gets it, and
            // notifyDataSetChanged then rebinds every row.
            adapter.replyAdapter.setNewData(comment.getReplayList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<CommentBean> call, Throwable t) {
    }
}
