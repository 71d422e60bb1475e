/*
 * Asks the owning StickerDialog to hide its scroll view each time the view is clicked.
 */
package app.dialog;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {
    public final StickerDialog owner;

    public SearchClickListener(StickerDialog v) {
        this.owner = v;
    }

    @Override
    public void onClick(View v) {
        this.owner.hideScrollView();
    }
}
