/*
 * Handles the RemarkActivity buttons according to an action code given at construction. Code 0 and
 * any code other than 1 simply close the screen. Code 1 submits the remark. For type 3 remarks it
 * first checks the stored gold balance, and when the balance is too low it shows a toast and opens
 * the recharge dialog instead of submitting.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import com.dalbetix.activity.RemarkActivity;

import app.dialog.RechargeGoldDialog;
import util.PrefsUtil;
import app.common.ToastUtil;

public final class RemarkClickListener implements View.OnClickListener {

    public final int action;
    public final RemarkActivity activity;

    public RemarkClickListener(RemarkActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                Activity activity2 = this.activity;
                int i = RemarkActivity.DEFAULT_TYPE;
                activity2.finish();
                return;
            case 1:
                RemarkActivity activity = this.activity;
                if (activity.type == 3) {
                    // The stored goldCount must be an Integer for this cast to work. Only a
                    // balance above 10 submits: with 11 the remark is sent, while with 10 the
                    // recharge dialog opens.
                    int goldCount = (int) PrefsUtil.get(activity, "goldCount", 0);
                    if (goldCount > 10) {
                        activity.submitRemark();
                    } else {
                        ToastUtil.show(activity, "");
                        RechargeGoldDialog.show(activity, new RechargeOrderListener(activity), (Integer) PrefsUtil.get(activity, "goldCount", 0));
                    }
                } else {
                    activity.submitRemark();
                }
                return;
            default:
                Activity activity3 = this.activity;
                int i2 = RemarkActivity.DEFAULT_TYPE;
                activity3.finish();
                return;
        }
    }
}
