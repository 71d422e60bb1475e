/*
 * Handles the buy button: it reports "buy" to the dialog's listener, then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public class BuyClickListener implements View.OnClickListener {
    public final BuyDialog dialog;

    public BuyClickListener(BuyDialog v) {
        this.dialog = v;
    }

    @Override
    public void onClick(View v) {
        this.dialog.listener.onSelect("buy");
        this.dialog.dismiss();
    }
}
