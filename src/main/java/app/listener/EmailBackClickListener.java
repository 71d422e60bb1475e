/*
 * Back button handler for the email screen: it reports the "clickBackOnPhoneInput" event with an
 * empty value, then closes EmailActivity.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.EmailActivity;

public class EmailBackClickListener implements View.OnClickListener {
    private final EmailActivity activity;

    public EmailBackClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reportEvent("clickBackOnPhoneInput", "");
        activity.finish();
    }
}
