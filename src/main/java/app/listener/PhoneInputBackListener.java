/*
 * Back button on the phone input screen: reports a "clickBackOnPhoneInput" event with an empty
 * value, then closes the screen.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.PhoneInputActivity;

public class PhoneInputBackListener implements View.OnClickListener {

    public final PhoneInputActivity activity;

    public PhoneInputBackListener(PhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is reported before finish, while the activity is still open.
        activity.reportEvent("clickBackOnPhoneInput", "");
        activity.finish();
    }
}
