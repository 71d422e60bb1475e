/*
 * Selects filter index 0 on its FilterDialog when clicked; selecting does not dismiss the dialog.
 */
package app.dialog;

import android.view.View;

public class FilterFirstClickListener implements View.OnClickListener {

    public final FilterDialog filter;

    public FilterFirstClickListener(FilterDialog dialog) {
        this.filter = dialog;
    }

    @Override
    public void onClick(View v) {
        this.filter.selectFilter(0);
    }
}
