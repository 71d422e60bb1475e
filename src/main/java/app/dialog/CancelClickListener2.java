/*
 * Cancel path of CountdownDialog2: stops and clears the shared timer, then dismisses without
 * notifying the listener.
 */
package app.dialog;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener {

    public final CountdownDialog2 dialog;

    public CancelClickListener2(CountdownDialog2 dialog) {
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
