/*
 * Ties a FilterDialog listener to a MainTabsFragment; the class only stores that fragment.
 */
package app.social;

import app.dialog.FilterDialog;

public class MainTabsCallback implements FilterDialog.FilterListener {
    public final MainTabsFragment fragment;

    public MainTabsCallback(MainTabsFragment fragment) {
        this.fragment = fragment;
    }
}
