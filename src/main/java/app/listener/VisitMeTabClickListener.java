/*
 * Switches the VisitorActivity given at construction to tab 1 on each click by calling its
 * updateTabs with 1.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VisitorActivity;

public class VisitMeTabClickListener implements View.OnClickListener {

    private final VisitorActivity activity;

    public VisitMeTabClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateTabs(1);
    }
}
