/*
 * Forwards a chosen report reason to MomentCommentActivity.sendMomentComment.
 */
package app.listener;

import app.dialog.ReportReasonDialog;
import com.dalbetix.activity.MomentCommentActivity;

public class MomentCommentDialogListener implements ReportReasonDialog.ReportListener {
    public final MomentCommentActivity activity;

    public MomentCommentDialogListener(MomentCommentActivity momentCommentActivity) {
        this.activity = momentCommentActivity;
    }

    @Override
    public void onReportSelected(String str, String str2) {
        MomentCommentActivity momentCommentActivity = this.activity;
        // The arguments go in the order: first report string, the activity's friendId, then the
        // second report string.
        MomentCommentActivity.sendMomentComment(momentCommentActivity, str, momentCommentActivity.friendId, str2);
    }
}
