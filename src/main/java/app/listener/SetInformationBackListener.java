/*
 * On a back click, reports the "clickBackOnProfile" event and then finishes the activity. The
 * event is sent first, while the activity is still alive.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.SetInformationActivity;

public class SetInformationBackListener implements View.OnClickListener {
    public final SetInformationActivity activity;

    // Constructor
    public SetInformationBackListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String title = "";
        activity.reportEvent("clickBackOnProfile", title);
        activity.finish();
    }
}
