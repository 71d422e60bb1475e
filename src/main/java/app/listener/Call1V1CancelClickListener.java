/*
 * Cancels an outgoing 1-to-1 call by sending the "cancel" action and storing isBusy as false in
 * prefs.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.Call1V1Activity;
import util.PrefsUtil;

public class Call1V1CancelClickListener implements View.OnClickListener {
    public final Call1V1Activity activity;

    public Call1V1CancelClickListener(Call1V1Activity call1V1Activity) {
        this.activity = call1V1Activity;
    }

    @Override
    public void onClick(View view) {
        Call1V1Activity.sendCallAction(this.activity, "cancel");
        // This clears the isBusy value that VideoFindResponseCallback sets to true when it starts
        // the call.
        PrefsUtil.put(this.activity, "isBusy", Boolean.FALSE);
    }
}
