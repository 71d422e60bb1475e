/*
 * Selects filter index 1 on its FilterDialog, which highlights secondOption and stores 1; the
 * dialog stays open.
 */
package app.dialog;

import android.view.View;

public class FilterSecondClickListener implements View.OnClickListener {
    public final FilterDialog filter;

    public FilterSecondClickListener(FilterDialog v) {
        this.filter = v;
    }

    @Override
    public void onClick(View v) {
        this.filter.selectFilter(1);
    }
}
