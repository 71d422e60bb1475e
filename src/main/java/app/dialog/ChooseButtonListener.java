/*
 * Handles the finish and cancel buttons of an OccupationDialog. Type 0 passes the dialog's
 * selected field to the listener, and any other type passes null. Both always dismiss.
 */
package app.dialog;

import android.view.View;

public final class ChooseButtonListener implements View.OnClickListener {
    public final int type;
    public final OccupationDialog dialog;

    public ChooseButtonListener(OccupationDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                dialog.listener.onSelected(dialog.selected);
                dialog.dismiss();
            }
            default -> {
                dialog.listener.onSelected(null);
                dialog.dismiss();
            }
        }
    }
}
