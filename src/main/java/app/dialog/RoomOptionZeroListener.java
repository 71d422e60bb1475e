/*
 * On a tap on the first option, casts the dialog's listener to RoomActivity.RoomOptionCallback,
 * reports option 0 and dismisses. A listener of another type throws ClassCastException.
 */
package app.dialog;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

public class RoomOptionZeroListener implements View.OnClickListener {
    public final RoomOptionDialog dialog;

    public RoomOptionZeroListener(RoomOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((RoomActivity.RoomOptionCallback) dialog.listener).onOptionSelected(0);
        dialog.dismiss();
    }
}
