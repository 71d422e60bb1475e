/*
 * Opens the gift dialog when clicked. It passes a VideoPlayGiftListener for the same activity, the
 * activity's current giftType, and the fixed arguments 0 and 1.
 */
package app.listener;

import android.view.View;

import app.dialog.GiftDialog;
import com.dalbetix.activity.VideoPlayActivity;

public class VideoPlayGiftClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public VideoPlayGiftClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GiftDialog.createAndShow(activity, new VideoPlayGiftListener(activity), activity.goldCount, 0, 1);
    }
}
