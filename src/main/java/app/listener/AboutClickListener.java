/*
 * One listener class serves several About-screen buttons, told apart by the action given at
 * construction. Action 0 closes the screen, 1 opens the policy page, and any other value opens the
 * terms page.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity, int i) {
        this.action = i;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                activity.openSystemInfoPage("policy");
                break;
            default:
                activity.openSystemInfoPage("terms");
                break;
        }
    }
}
