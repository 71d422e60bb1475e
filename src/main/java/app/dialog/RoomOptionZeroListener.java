/*
 * On a tap on the first option, reports option 0 to the dialog's listener and dismisses.
 */
package app.dialog;

import android.view.View;

public class RoomOptionZeroListener implements View.OnClickListener {
    public final RoomOptionDialog dialog;

    public RoomOptionZeroListener(RoomOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onOptionSelected(0);
        dialog.dismiss();
    }
}
