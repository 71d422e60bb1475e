/*
 * Closes the email registration screen on click by finishing the activity it was given.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.EmailRegistActivity;

public class EmailRegistCloseListener implements View.OnClickListener {
    public final EmailRegistActivity activity;

    public EmailRegistCloseListener(EmailRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
