/*
 * Shows or hides the GiftDialog's goldLayout on each click.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;

public class ToggleVisibilityClickListener implements View.OnClickListener {
    public final GiftDialog owner;

    public ToggleVisibilityClickListener(GiftDialog v) {
        this.owner = v;
    }

    @Override
    public void onClick(View v) {
        LinearLayout linearLayout = this.owner.goldLayout;
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, so two clicks
        // starting from INVISIBLE end at GONE.
        linearLayout.setVisibility(linearLayout.getVisibility() == View.VISIBLE ?  View.GONE: View.VISIBLE);
    }
}
