/*
 * Click handler for CountdownDialog that dismisses the dialog. The action number chosen at
 * construction does not change the outcome, since every branch calls dismiss.
 */
package app.dialog;

import android.view.View;

public final class CountdownCloseClickListener implements View.OnClickListener {
    public final int action;
    public final CountdownDialog dialog;

    public CountdownCloseClickListener(CountdownDialog dialog2, int i) {
        this.action = i;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
