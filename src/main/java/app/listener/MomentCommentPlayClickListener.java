/*
 * Opens PlayActivity from the comment screen, passing the activity's draftKeyword field as the
 * videoPath extra.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.PlayActivity;

public class MomentCommentPlayClickListener implements View.OnClickListener {
    public final MomentCommentActivity activity;

    public MomentCommentPlayClickListener(MomentCommentActivity momentCommentActivity) {
        this.activity = momentCommentActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, PlayActivity.class);
        // The field is read at click time, so whatever draftKeyword holds when tapped is what
        // PlayActivity receives.
        intent.putExtra("videoPath", this.activity.draftKeyword);
        this.activity.startActivity(intent);
    }
}
