/*
 * Click handler shared by OptionDialog's three controls, chosen by action. Actions 0 and 1 only
 * dismiss; any other value first calls onConfirm on the dialog's listener and then dismisses.
 */
package app.dialog;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final OptionDialog dialog;

    public OptionClickListener(OptionDialog optionDialog, int i) {
        this.action = i;
        this.dialog = optionDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                OptionDialog optionDialog = this.dialog;
                optionDialog.listener.onConfirm();
                optionDialog.dismiss();
                return;
        }
    }
}
