/*
 * Opens an input dialog from the edit-profile screen. When the user confirms non-null text, the
 * text goes to EditInfoActivity.updateInfo with field code 2.
 */
package app.listener;

import android.view.View;

import app.dialog.InputDialog;
import com.dalbetix.activity.EditInfoActivity;

public class EditInfoPhotoClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;

    public EditInfoPhotoClickListener(EditInfoActivity editInfoActivity) {
        this.activity = editInfoActivity;
    }

    @Override
    public void onClick(View view) {
        InputDialog.create(this.activity, new InputDialog.InputListener() {
            @Override
            public void onInputConfirmed(String str) {
                // A null result sends no update, while an empty string is still passed on.
                if (str != null) {
                    EditInfoActivity.updateInfo(EditInfoPhotoClickListener.this.activity, str, 2);
                }
            }
        });
    }
}
