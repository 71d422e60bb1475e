/*
 * Starts video matching. It hands an EventMessage with code 4 and "match-in" to c_2, reports the
 * match start through the activity, then hides the start button and shows the status view.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VideoFindActivity;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class StartFindListener implements View.OnClickListener {
    public final VideoFindActivity activity;
    public StartFindListener(VideoFindActivity videoFindActivity){this.activity = videoFindActivity;}
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventMessage(4, "match-in"));
        activity.reportMatchIn();
        activity.startButton.setVisibility(View.GONE);
        activity.statusView.setVisibility(View.VISIBLE);
    }
}
