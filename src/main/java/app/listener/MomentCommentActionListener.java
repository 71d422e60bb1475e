/*
 * Handles two kinds of input for MomentCommentActivity: taps on child views inside comment rows
 * and the choice made in an options dialog. Tapping a comment avatar opens InformationActivity for
 * that comment's author. Tapping the more icon opens TranslateLanguageDialog with a MomentCommentTransLanguageListener
 * that gets the row position. Option 1 opens a report dialog, option 2 reports the friend through
 * the activity, and option 3 posts the moment id in a form request whose reply CommentPostCallback
 * handles.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MomentCommentActivity;

import java.util.ArrayList;
import java.util.Objects;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.TranslateLanguageDialog;
import app.dialog.ReportBlockDeleteDialog;
import app.dialog.ReportReasonDialog;
import app.util.MessageFormatter;

public final class MomentCommentActionListener implements BaseQuickAdapter.OnItemChildClickListener, ReportBlockDeleteDialog.OptionListener {
    public final MomentCommentActivity activity;
    public MomentCommentActionListener(MomentCommentActivity momentCommentActivity) {
        this.activity = momentCommentActivity;
    }

    @Override
    public void onOptionSelected(int i) {
        MomentCommentActivity momentCommentActivity = this.activity;
        Objects.requireNonNull(momentCommentActivity);
        // Option values other than 1, 2 and 3 do nothing.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    String str = momentCommentActivity.momentId;
                    ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                    // form-encode the field name and its value
                    apiService.reportMoment(new okhttp3.FormBody.Builder().add("momentId", str).build()).enqueue(new CommentPostCallback(momentCommentActivity));
                }
            } else {
                // Reports friendId, the user stored on the activity, not the author of a
                // particular comment.
                momentCommentActivity.reportContent(momentCommentActivity.friendId);
            }
        } else {
            ReportReasonDialog.create(momentCommentActivity, new MomentCommentDialogListener(momentCommentActivity));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MomentCommentActivity momentCommentActivity = this.activity;
        Objects.requireNonNull(momentCommentActivity);
        int id = view.getId();
        if (id != R.id.ivAvatar) {
            if (id == R.id.llMore) {
                TranslateLanguageDialog.show(momentCommentActivity, new MomentCommentTransLanguageListener(momentCommentActivity, i), "");
            }
        } else {
            Intent intent = new Intent(momentCommentActivity, InformationActivity.class);
            // The adapter position i indexes comments directly, so the adapter's rows must be in
            // the same order as that list, with no offset.
            intent.putExtra("id", momentCommentActivity.comments.get(i).getUserId());
            momentCommentActivity.startActivity(intent);
        }
    }
}
