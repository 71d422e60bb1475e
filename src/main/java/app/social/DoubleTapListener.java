/*
 * Detects two clicks within one second on a MainTabsFragment view and then posts an EventMessage
 * with code 100002. The tap count and tap times are kept on the fragment, so all listeners for
 * that fragment share them.
 */
package app.social;

import android.view.View;

import event.EventMessage;

public class DoubleTapListener implements View.OnClickListener{

    public final MainTabsFragment fragment;

    public DoubleTapListener(MainTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tabIndex++;
        if (1 == fragment.tabIndex) {
            fragment.firstTapTime = System.currentTimeMillis();
        } else if (2 == fragment.tabIndex) {
            fragment.secondTapTime = System.currentTimeMillis();
            // Taps at 1000 ms and 1600 ms are 600 ms apart and post the event. Taps at 1000 and
            // 2500 are too far apart, so the second tap becomes the new first and the count stays
            // at 1.
            if (fragment.secondTapTime - fragment.firstTapTime < 1000) {
                //双击事件
                EventMessage msg = new EventMessage(100002, "");
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(msg);
                fragment.tabIndex = 0;
                fragment.firstTapTime = 0;
            } else {
                fragment.firstTapTime = fragment.secondTapTime;
                fragment.tabIndex = 1;
            }
            fragment.secondTapTime = 0;
        }
    }
}
