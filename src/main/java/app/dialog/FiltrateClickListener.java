/*
 * Turns a click on a FiltrateDialog row into a filtrate value and always dismisses; the row type
 * is fixed when the listener is built.
 */
package app.dialog;

import android.view.View;

public final class FiltrateClickListener implements View.OnClickListener {

    public final int type;
    public final FiltrateDialog dialog;

    public FiltrateClickListener(FiltrateDialog v, int viewType) {
        this.type = viewType;
        this.dialog = v;
    }

    @Override
    public final void onClick(View v) {
        // Types come from FiltrateDialog.onCreate: 0 (back) only closes, 1 (male) applies 0, 2
        // (single) applies 2, and any other type, such as 3 for femail, applies 1.
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.applyFiltrate(0);
                this.dialog.dismiss();
                break;
            case 2:
                this.dialog.applyFiltrate(2);
                this.dialog.dismiss();
                break;
            default:
                this.dialog.applyFiltrate(1);
                this.dialog.dismiss();
                break;
        }
    }
}
