/*
 * Shows a full-screen, centred profile edit dialog whose listener is an EditInfoListener built
 * for the activity. A new dialog and listener are created on every click.
 */
package app.listener;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalbetix.activity.EditInfoActivity;

import app.dialog.SpokenLanguageDialog;

import app.listener.EditInfoListener;

public class ShowDialogClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;
    public ShowDialogClickListener(EditInfoActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        EditInfoListener editInfoListener = new EditInfoListener(activity);
        SpokenLanguageDialog editInfoDialog = new SpokenLanguageDialog(activity, 2131886717);
        editInfoDialog.listener = editInfoListener;
        if (!editInfoDialog.isShowing()) {
            editInfoDialog.show();
            // Size and gravity are changed after show(), and setAttributes writes the changed
            // height and width back to the window so they take effect.
            WindowManager.LayoutParams layoutParams = editInfoDialog.getWindow().getAttributes();
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            editInfoDialog.getWindow().setAttributes(layoutParams);
            editInfoDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
