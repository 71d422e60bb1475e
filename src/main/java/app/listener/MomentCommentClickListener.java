/*
 * Dispatches clicks on MomentCommentActivity views by an action code fixed when the listener is
 * built, so one class serves several buttons. Codes 0 to 5 open the options dialog, share the
 * moment as text, like or unlike it, open the reply language dialog, or select tab 0 or 1. Any
 * other code flips the activity's loading flag and swaps the header, label and icon to match.
 * Every branch reads or writes fields of the held activity, so those fields must be set before a
 * click can arrive.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.MomentCommentActivity;

import java.util.ArrayList;
import java.util.Objects;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.TranslateLanguageDialog;
import app.dialog.ReportBlockDeleteDialog;

public final class MomentCommentClickListener implements View.OnClickListener {

    public final int action;
    public final MomentCommentActivity activity;


    /**
     * The action code i is never checked; any value outside 0 to 5 falls into the default branch.
     */
    public MomentCommentClickListener(MomentCommentActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MomentCommentActivity activity = this.activity;
                // The second argument is whether the viewer owns the moment, found by comparing
                // friendId to currentUserId with equals, so a null friendId would throw here.
                ReportBlockDeleteDialog.create(activity, activity.friendId.equals(activity.currentUserId), new MomentCommentActionListener(activity));
                return;
            case 1:
                MomentCommentActivity activity2 = this.activity;
                String str = activity2.momentId;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "ExampleApp");
                // The shared text is a fixed prefix with the moment id appended; a null momentId
                // would be appended as the text null.
                intent.putExtra(Intent.EXTRA_TEXT, "https://api.exampleapp.example/api/share/moment/" + str);
                // createChooser makes the system show an app picker titled share rather than
                // sending straight to a default app.
                activity2.startActivity(Intent.createChooser(intent, "share"));
                return;
            case 2:
                MomentCommentActivity activity3 = this.activity;
                int i = MomentCommentActivity.DEFAULT_TAB;
                Objects.requireNonNull(activity3);
                ApiService service = RetrofitClient.retrofit().create(ApiService.class);
                String momentId = activity3.momentId;
                // The same form body is sent to either endpoint, and MomentCommentLikeCallback handles
                // the reply in both cases.
                okhttp3.FormBody sucessFormBody = new okhttp3.FormBody.Builder().add("momentId", momentId).build();
                // "1" means the moment is already liked
                (activity3.extraId.equals("1") ? service.unlikeMoment(sucessFormBody) : service.likeMoment(sucessFormBody))
                        .enqueue(new MomentCommentLikeCallback(activity3));
                return;
            case 3:
                MomentCommentActivity activity4 = this.activity;
                int i2 = MomentCommentActivity.DEFAULT_TAB;
                Objects.requireNonNull(activity4);
                // ReplyListener is bound to this same activity and is handed to
                // TranslateLanguageDialog along with an empty third argument.
                TranslateLanguageDialog.show(activity4, new ReplyListener(activity4), "");
                return;
            case 4:
                MomentCommentActivity activity5 = this.activity;
                int i3 = MomentCommentActivity.DEFAULT_TAB;
                activity5.selectTab(0);
                return;
            case 5:
                MomentCommentActivity activity6 = this.activity;
                int i4 = MomentCommentActivity.DEFAULT_TAB;
                activity6.selectTab(1);
                return;
            default:
                // toggles the header panel and its switch button
                MomentCommentActivity activity7 = this.activity;
                // A true loading flag means the header is collapsed. For example, from false one
                // click sets it to true, hides headerLayout, shows the release label and the
                // shrink icon; the next click restores all three.
                activity7.loading = !activity7.loading;
                if (activity7.loading) {
                    activity7.headerLayout.setVisibility(View.GONE);
                    activity7.shareView.setText(activity7.getString(R.string.release));
                    activity7.commentIcon.setImageDrawable(activity7.getDrawable(R.drawable.comment_icon_shrink));
                    return;
                }
                activity7.headerLayout.setVisibility(View.VISIBLE);
                activity7.shareView.setText(activity7.getString(R.string.handOff));
                activity7.commentIcon.setImageDrawable(activity7.getDrawable(R.drawable.comment_icon_open));
                return;
        }
    }
}
