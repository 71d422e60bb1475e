/*
 * Click handler that dismisses the LimitDialog it was built with; LimitDialog uses it for its
 * cancel view.
 */
package app.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final LimitDialog dialog;

    public CancelClickListener(LimitDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
