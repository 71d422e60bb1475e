/*
 * Refuses an incoming one-to-one call by sending the "refuse" action and stores isBusy as false.
 * AcceptCallListener sets the same flag to true.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.Call1V1Activity;

import util.PrefsUtil;

public class RefuseCallListener implements View.OnClickListener {
    public final Call1V1Activity activity;
    public RefuseCallListener(Call1V1Activity call1V1Activity){
        this.activity = call1V1Activity;
    }
    @Override
    public void onClick(View view) {
        Call1V1Activity.sendCallAction(activity, "refuse");
        PrefsUtil.put(activity, "isBusy", false);
    }
}
