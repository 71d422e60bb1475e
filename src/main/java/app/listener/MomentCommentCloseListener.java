/*
 * Closes the moment comment screen on click by finishing the activity held since construction.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.MomentCommentActivity;

public class MomentCommentCloseListener implements View.OnClickListener {

    public final MomentCommentActivity activity;

    public MomentCommentCloseListener(MomentCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
