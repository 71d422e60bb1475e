/*
 * Opens a TipDialog on the VIP screen, built with a theme resource and two resource strings. After
 * the dialog is shown, its window's layout size and gravity are set.
 */
package app.listener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.TipDialog;
import com.dalbetix.activity.VipActivity;

public class VipDialogClickListener implements View.OnClickListener {
    public final VipActivity activity;

    public VipDialogClickListener(VipActivity vipActivity) {
        this.activity = vipActivity;
    }

    @Override
    public void onClick(View view) {
        Activity vipActivity = this.activity;
        Dialog tipDialog = new TipDialog(vipActivity, 2131886717, vipActivity.getString(2131820857), this.activity.getString(2131820700));
        if (!tipDialog.isShowing()) {
            tipDialog.show();
            // The window attributes are changed after show(), on the window of the dialog that was
            // just shown.
            Window window = tipDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = -1;
            attributes.width = -1;
            window.setAttributes(attributes);
            window.setGravity(17);
        }
    }
}
