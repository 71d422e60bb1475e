/*
 * Handles clicks for MainTabsFragment using a fixed index: 0 and 1 select the tab with that
 * number, and any other index starts SendMomentActivity.
 */
package app.social;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.SendMomentActivity;

public final class HomeClickListener implements View.OnClickListener {

    public final int index;
    public final MainTabsFragment fragment;

    public HomeClickListener(MainTabsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                fragment.selectTab(0);
                break;
            }
            case 1: {
                fragment.selectTab(1);
                break;
            }
            default: {
                // Unlike the tab branches, this starts the screen through the fragment's activity
                // rather than the fragment.
                fragment.activity.startActivity(new Intent(fragment.activity, SendMomentActivity.class));
                break;
            }
        }
    }


}
