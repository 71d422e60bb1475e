/*
 * Opens the profile screen for the author of one comment when its view is clicked, using the
 * adapter's context to start InformationActivity.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.adapter.CommentReplyAdapter;
import com.dalbetix.bean.CommentBean;

public class UserProfileClickListener implements View.OnClickListener {
    public final CommentReplyAdapter adapter;
    public final CommentBean.DataDTO comment;

    public UserProfileClickListener(CommentReplyAdapter adapter,
                                    CommentBean.DataDTO comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, InformationActivity.class);
        // getUserId is read at click time, so the extra carries the comment's current user id
        // under the key "id".
        intent.putExtra("id", comment.getUserId());
        adapter.context.startActivity(intent);
    }
}
