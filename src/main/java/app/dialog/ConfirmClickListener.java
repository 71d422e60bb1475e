/*
 * Confirm path of CountdownDialog2: notifies the listener first, then stops and clears the shared
 * timer so no tick fires after the dialog closes.
 */
package app.dialog;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final CountdownDialog2 dialog;

    public ConfirmClickListener(CountdownDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onConfirm();
        if (dialog.timer != null) {
            dialog.timer.cancel();
            dialog.timer = null;
        }
        dialog.dismiss();
    }
}
