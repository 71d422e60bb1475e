/*
 * Forwards a click to RoomActivity.toggleInputPanel with the clicked view and the activity's
 * panelM, so whichever view this listener is set on drives that panel.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

public class RoomClickListener implements View.OnClickListener {

    private final RoomActivity activity;

    public RoomClickListener(RoomActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleInputPanel(v,activity.panelM);
    }
}
