/*
 * Closes VisitorActivity when the bound view is tapped; finish is the only action, with no result
 * set.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VisitorActivity;

public class VisitorCloseClickListener implements View.OnClickListener {
    public final VisitorActivity activity;
    public VisitorCloseClickListener(VisitorActivity a) {
        this.activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
