/*
 * On click, hides the soft keyboard for the clicked view's window and then updates the
 * StickerDialog's scroll view.
 */
package app.dialog;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHideClickListener implements View.OnClickListener {

    public final StickerDialog owner;

    public KeyboardHideClickListener(StickerDialog v) {
        this.owner = v;
    }

    @Override
    public void onClick(View v) {
        View scrollView = this.owner.scrollView;
        // Any exception, including a failed InputMethodManager lookup, is swallowed and the
        // remaining steps are skipped.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.owner.context.getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // With no scroll view reference, the owner's hideScrollView runs; otherwise the
            // existing scroll view is made visible.
            if (scrollView == null) {
                this.owner.hideScrollView();
            } else {
                scrollView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }
}
