/*
 * Button handler for NoticeDialog: it asks the VideoFindActivity held by the dialog's listener to
 * run requestFilteredMatch, then dismisses.
 */
package app.dialog;

import android.view.View;

import com.dalbetix.activity.VideoFindActivity;

import app.listener.VideoFindListener;

public class RefreshClickListener implements View.OnClickListener {
    public final NoticeDialog dialog;

    public RefreshClickListener(NoticeDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        // The listener must be a VideoFindListener, or this cast throws.
        VideoFindListener client2 = (VideoFindListener) this.dialog.listener;
        VideoFindActivity context = client2.activity;

        context.requestFilteredMatch();
        this.dialog.dismiss();
    }
}
