/*
 * Opens the interest picker on the edit-profile screen, preset from the activity's hobby, and
 * sends a non-null choice to EditInfoActivity.updateInfo with field code 3.
 */
package app.listener;

import android.view.View;

import app.dialog.InterestDialog;
import com.dalbetix.activity.EditInfoActivity;

public class EditInfoAvatarClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;

    public EditInfoAvatarClickListener(EditInfoActivity editInfoActivity) {
        this.activity = editInfoActivity;
    }

    @Override
    public void onClick(View view) {
        EditInfoActivity editInfoActivity = this.activity;
        InterestDialog.show(editInfoActivity, new InterestDialog.OnInterestSelectedListener() {
            @Override
            public void onSelected(String str) {
                // A null selection sends no update.
                if (str != null) {
                    EditInfoActivity.updateInfo(EditInfoAvatarClickListener.this.activity, str, 3);
                }
            }
        }, editInfoActivity.hobby);
    }
}
