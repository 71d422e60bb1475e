/*
 * Cancel path of GiftRequestDialog: stops and clears the shared timer, then dismisses without
 * notifying the listener.
 */
package app.dialog;

import android.view.View;

public class GiftRequestCancelClickListener implements View.OnClickListener {

    public final GiftRequestDialog dialog;

    public GiftRequestCancelClickListener(GiftRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.timer != null) {
            dialog.timer.cancel();
            dialog.timer = null;
        }
        dialog.dismiss();
    }
}
