/*
 * Switches the main screen's tab by passing the action fixed at construction to selectTab. Actions
 * 0 to 3 map to the same tab numbers, and every other value maps to tab 4.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.MainActivity;

public final class MainTabClickListener implements View.OnClickListener {
    /**
     * One instance is built per tab view, and the value never changes after construction.
     */
    public final int action;
    public final MainActivity activity;

    public MainTabClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                int i0 = MainActivity.TAB_INDEX;
                this.activity.selectTab(0);
                return;
            case 1:
                MainActivity activity = this.activity;
                int i = MainActivity.TAB_INDEX;
                activity.selectTab(1);
                return;
            case 2:
                MainActivity activity2 = this.activity;
                int i2 = MainActivity.TAB_INDEX;
                activity2.selectTab(2);
                return;
            case 3:
                MainActivity activity4 = this.activity;
                int i4 = MainActivity.TAB_INDEX;
                activity4.selectTab(3);
                return;
            // Any action above 3, or a negative one, lands here; for example, a listener built
            // with 7 still selects tab 4.
            default:
                MainActivity activity3 = this.activity;
                int i3 = MainActivity.TAB_INDEX;
                activity3.selectTab(4);
                return;
        }
    }

}
