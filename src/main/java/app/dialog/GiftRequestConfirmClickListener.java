/*
 * Confirm path of GiftRequestDialog: notifies the listener first, then stops and clears the shared
 * timer so no tick fires after the dialog closes.
 */
package app.dialog;

import android.view.View;

public class GiftRequestConfirmClickListener implements View.OnClickListener {

    public final GiftRequestDialog dialog;

    public GiftRequestConfirmClickListener(GiftRequestDialog dialog) {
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
