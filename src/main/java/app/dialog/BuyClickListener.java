/*
 * Handles the buy button: it reports "buy" to the dialog's listener, then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

public class BuyClickListener implements View.OnClickListener {
    public final BuyDialog dialog;

    public BuyClickListener(BuyDialog v) {
        this.dialog = v;
    }

    @Override
    public void onClick(View v) {
        ((RoomActivity.BuyHandler) this.dialog.listener).select("buy");
        this.dialog.dismiss();
    }
}
