/*
 * Handles the confirm button: it calls the dialog's ConfirmListener.onConfirm, then dismisses the
 * dialog.
 */
package app.dialog;

import android.view.View;

public class ConfirmDialogClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public ConfirmDialogClickListener(ConfirmDialog v) {
        this.dialog = v;
    }

    @Override
    public void onClick(View v) {

        // Runs before dismiss, so the callback sees the dialog still showing; a null listener
        // throws here and the dialog stays open.
        this.dialog.listener.onConfirm();

        this.dialog.dismiss();
    }
}
