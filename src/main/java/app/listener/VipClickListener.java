/*
 * Click handler for the VIP screen that closes the activity. The type chosen at construction makes
 * no difference, since both branches call finish.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VipActivity;

public final class VipClickListener implements View.OnClickListener {
    private final VipActivity activity;
    private final int actionType;

    public VipClickListener(VipActivity activity, int type) {
        this.actionType = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                activity.finish();
                break;

            default:
                activity.finish();
                break;
        }
    }
}
