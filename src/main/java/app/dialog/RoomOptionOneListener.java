/*
 * On a tap on the second option, reports option 1 to the dialog's listener and dismisses.
 */
package app.dialog;

import android.view.View;

public class RoomOptionOneListener implements View.OnClickListener {
    public final RoomOptionDialog dialog;

    public RoomOptionOneListener(RoomOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onOptionSelected(1);
        dialog.dismiss();
    }
}
