/*
 * Click handler on SetActivity that opens a CountdownDialog as a full-width sheet along the bottom
 * of the screen.
 */
package app.listener;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalbetix.R;
import com.dalbetix.activity.SetActivity;

import app.dialog.CountdownDialog;

public class BottomDialogClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public BottomDialogClickListener(SetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // A new dialog is built on every click, so isShowing is false on this instance and each
        // click shows a fresh sheet.
        Dialog bottomDialog = new CountdownDialog(activity, R.style.ActionSheetDialogStyle);
        if (!bottomDialog.isShowing()) {
            bottomDialog.show();
            // Window attributes are changed after show(): width becomes MATCH_PARENT and height
            // WRAP_CONTENT, and gravity BOTTOM pins the sheet to the lower edge.
            WindowManager.LayoutParams lp = bottomDialog.getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            bottomDialog.getWindow().setAttributes(lp);
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
