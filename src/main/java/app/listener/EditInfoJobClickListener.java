/*
 * On click opens the occupation dialog with activity.job. A non-null choice is saved through
 * EditInfoActivity.updateInfo with type 1.
 */
package app.listener;

import android.view.View;

import app.dialog.OccupationDialog;
import com.dalbetix.activity.EditInfoActivity;

public class EditInfoJobClickListener implements View.OnClickListener {
    private final EditInfoActivity activity;

    public EditInfoJobClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OccupationDialog.show(activity, new OccupationDialog.OnOccupationSelectedListener() {
            @Override
            public void onSelected(String occupation) {
                // A null selection leaves the profile unchanged.
                if (occupation != null) {
                    EditInfoActivity.updateInfo(activity, occupation, 1);
                }
            }
        }, activity.job);
    }
}
