/*
 * Selects filter index 2 on its FilterDialog, which highlights thirdOption and stores 2; the
 * dialog stays open.
 */
package app.dialog;

import android.view.View;

public class FilterThirdClickListener implements View.OnClickListener {
    public final FilterDialog filter;

    public FilterThirdClickListener(FilterDialog v) {
        this.filter = v;
    }

    @Override
    public void onClick(View v) {
        this.filter.selectFilter(2);
    }
}
