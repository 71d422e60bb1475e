/*
 * Accepts an incoming one-to-one call by sending the "agree" action and stores isBusy as true.
 * RefuseCallListener sets the same flag to false.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.Call1V1Activity;

import util.PrefsUtil;

public class AcceptCallListener implements View.OnClickListener {
    public final Call1V1Activity activity;

    public AcceptCallListener(Call1V1Activity call1V1Activity){
        this.activity = call1V1Activity;
    }
    @Override
    public void onClick(View v) {
        Call1V1Activity.sendCallAction(activity, "agree");
        PrefsUtil.put(activity, "isBusy", true);
    }
}
