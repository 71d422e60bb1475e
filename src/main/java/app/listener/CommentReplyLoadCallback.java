/*
 * Merges a page of replies into one comment of MomentCommentActivity when the reply request
 * returns code 0, then redraws the whole comment list.
 */
package app.listener;

import android.annotation.SuppressLint;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.CommentBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentReplyLoadCallback implements Callback<CommentBean> {
    private final MomentCommentActivity activity;

    private final int position;

    public CommentReplyLoadCallback(MomentCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onFailure(Call<CommentBean> call, Throwable t) {
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
        if(response.body()==null){
            return;
        }
        if (response.body().getCode() == 0) {
            // selectedIndex records which comment's replies were just loaded.
            activity.selectedIndex = position;
            ArrayList<CommentBean.DataDTO> list = new ArrayList<>();
            // Old replies are kept only when maxLength is above 1; otherwise the new page replaces
            // them. For example, with 3 old and 2 new replies, maxLength 1 leaves 2 and maxLength
            // 2 leaves 5.
            if (activity.maxLength > 1 && activity.comments.get(position).getReplayList() != null) {
                list.addAll(activity.comments.get(position).getReplayList());
            }
            list.addAll(response.body().getData());
            activity.comments.get(position).setReplayList(list);
            // A full data-set refresh is used because a row's nested list changed; the matching
            // lint warning is suppressed above.
            activity.commentAdapter.notifyDataSetChanged();
        }
    }
}
