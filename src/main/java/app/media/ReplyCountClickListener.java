/*
 * Loads more replies for one comment on click and rewrites the reply-count label.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.bean.CommentBean;

public class ReplyCountClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentBean.DataDTO comment;
    public final TextView countView;

    public ReplyCountClickListener(CommentAdapter adapter,
                                   CommentBean.DataDTO comment,
                                   TextView countView) {
        this.adapter = adapter;
        this.comment = comment;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        CommentAdapter.loadMoreReplies(adapter, comment);
        // The count is read straight after loadMoreReplies returns, so it shows the value already
        // on the comment; with 12 replies the label ends in "（12）", using full-width parentheses.
        countView.setText(adapter.context.getResources().getString(2131820593) + "（" + comment.getReplayCount() + "）");
    }
}
