/*
 * Click handler that opens the image picker for the edit-info screen and then hides the activity's
 * first-edit layout.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.EditInfoActivity;

public class EditInfoClickListener implements View.OnClickListener {

    private final EditInfoActivity activity;

    public EditInfoClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        EditInfoActivity.openImagePicker(activity);
        activity.firstEditLayout.setVisibility(View.GONE);
    }
}
