/*
 * Maps one click handler, chosen by a fixed index, to the activity's back and tab actions.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.HudongActivity;

public final class HudongClickListener implements View.OnClickListener {
    public final int index;
    public final HudongActivity activity;

    public HudongClickListener(HudongActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 closes the screen, 1 and 3 select tab 0, and 2 and any other index select tab 1,
        // so an unknown index falls back to the second tab.
        switch (index) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.selectTab(0);
                break;
            case 2:
                activity.selectTab(1);
                break;
            case 3:
                activity.selectTab(0);
                break;
            default:
                activity.selectTab(1);
                break;
        }
    }
}
