/*
 * Closes the tip dialog it was created with whenever the view it listens to is clicked.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final TipDialog dialog;

    public DismissClickListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
