/*
 * Closes EditActivity when its close view is tapped, by calling finish with no result set and no
 * other cleanup.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.EditActivity;

public class EditCloseClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public EditCloseClickListener(EditActivity a) {
        this.activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
