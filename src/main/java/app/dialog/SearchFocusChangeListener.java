/*
 * Hides the StickerDialog's scroll view when the watched view gains focus; losing focus changes
 * nothing.
 */
package app.dialog;

import android.view.View;

public class SearchFocusChangeListener implements View.OnFocusChangeListener {

    public final StickerDialog owner;

    public SearchFocusChangeListener(StickerDialog v) {

        this.owner = v;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.owner.hideScrollView();
        }
    }
}
