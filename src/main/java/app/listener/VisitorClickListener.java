/*
 * Switches the visitor screen to its first tab on each click by calling updateTabs with index 0.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VisitorActivity;

public class VisitorClickListener implements View.OnClickListener {
    public final VisitorActivity activity;

    public VisitorClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateTabs(0);
    }
}
