/*
 * Handles long presses on comment rows. It opens an option dialog whose options depend on whether
 * the pressed comment belongs to the current user. The chosen option then goes to a report dialog,
 * to the activity's reportContent, or to a delete request sent through the API. Every nested
 * listener reads the same activity's comments list by the captured position, so that list must not
 * be reordered or shrunk while a dialog is open. If it is, the position points at another comment
 * or falls out of range.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.MomentCommentActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ReportBlockDeleteDialog;
import app.dialog.ReportReasonDialog;
import app.util.MessageFormatter;

public class CommentLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    private final MomentCommentActivity activity;

    public CommentLongClickListener(MomentCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        Log.e("USERID", "USERID" + activity.comments.get(position).getUserId());
        Log.e("USERID", "UID" + activity.currentUserId);
        // The boolean tells the dialog whether the pressed comment is the current user's own.
        // equals is called on the comment's user id, so that id must not be null here.
        ReportBlockDeleteDialog.create(activity, activity.comments.get(position).getUserId().equals(activity.currentUserId), new CommentOptionListener(this, position));
        // Returning true reports the long press as consumed.
        return true;
    }
    public class CommentOptionListener implements ReportBlockDeleteDialog.OptionListener{

        private final CommentLongClickListener outer;

        private final int position;

        public CommentOptionListener(CommentLongClickListener outer,int position) {
            this.outer = outer;
            this.position = position;
        }

        @Override
        public void onOptionSelected(int option) {
            // Option 1 opens the report-reason dialog, 2 passes the comment author's id to
            // reportContent, and 3 deletes the comment by its id; any other value does nothing.
            switch (option) {
                case 1:
                    ReportReasonDialog.create(outer.activity, new CommentReasonListener(this));
                    break;

                case 2:
                    outer.activity.reportContent(outer.activity.comments.get(position).getUserId());
                    break;

                case 3:
                    MomentCommentActivity momentActivity = outer.activity;
                    // The id is read when the option is chosen, not when the dialog opened, so it
                    // belongs to whatever comment sits at position now.
                    String id = momentActivity.comments.get(position).getId();
                    ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                    // Form-encode the field name and its value; MomentCommentDeleteCallback receives the
                    // result for the same activity.
                    apiService.deleteComment(new okhttp3.FormBody.Builder().add("id", id).build()).enqueue(new MomentCommentDeleteCallback(momentActivity));
                    break;
            }
        }

        public class CommentReasonListener implements ReportReasonDialog.ReportListener{

            private final CommentOptionListener outer;

            public CommentReasonListener(CommentOptionListener outer) {
                this.outer = outer;
            }

            @Override
            public void onReportSelected(String cause, String reason) {
                // Uses the position of the enclosing CommentOptionListener, so the report targets
                // the author of the long-pressed comment, with the chosen cause and reason.
                MomentCommentActivity.sendMomentComment(CommentLongClickListener.this.activity, cause, CommentLongClickListener.this.activity.comments.get(position).getUserId(),reason);
            }
        }
    }
}
