/*
 * On a tap on the second option, casts the dialog's listener to RoomActivity.RoomOptionCallback,
 * reports option 1 and dismisses. A listener of another type throws ClassCastException.
 */
package app.dialog;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

public class RoomOptionOneListener implements View.OnClickListener {
    public final RoomOptionDialog dialog;

    public RoomOptionOneListener(RoomOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RoomActivity.RoomOptionCallback) dialog.listener).onOptionSelected(1);
        dialog.dismiss();
    }
}
