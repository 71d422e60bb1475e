/*
 * On every click, opens a new FilterDialog over MainTabsFragment. The dialog starts from the
 * fragment's current filterType and uses a MainTabsCallback for that fragment as its listener.
 */
package app.social;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalbetix.R;

import app.dialog.FilterDialog;

public class FilterClickListener implements View.OnClickListener {

    public final MainTabsFragment fragment;

    public FilterClickListener(MainTabsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        Activity activity = fragment.activity;
        MainTabsCallback listener = new MainTabsCallback(fragment);
        int i = fragment.filterType;
        FilterDialog dialog = new FilterDialog(activity, R.style.dialog, i);
        dialog.listener = listener;
        if (!dialog.isShowing()) {
            dialog.show();
            // After show(), the window is set to full width and content height and anchored at the
            // bottom of the screen.
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow()
                    .setGravity(Gravity.BOTTOM);
        }
    }
}
