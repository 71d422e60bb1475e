/*
 * Back button on the email-change screen. It reports the inputVerificationCodeBack event with an
 * empty value, then finishes the activity.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.EmailChangeActivity;

public class EmailChangeBackClickListener implements View.OnClickListener{

    private final EmailChangeActivity activity;

    public EmailChangeBackClickListener(EmailChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportEvent("inputVerificationCodeBack", "");
        activity.finish();
    }
}
