/*
 * Back button on the set-password screen: reports a "clickBackOnPassword" event with an empty
 * value, then closes the screen.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.SetPasswordActivity;

public class SetPasswordBackListener implements View.OnClickListener {

    public final SetPasswordActivity activity;

    public SetPasswordBackListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is reported before finish, while the activity is still open.
        activity.reportEvent("clickBackOnPassword", "");
        activity.finish();
    }
}
