/*
 * One listener class handles several profile-screen buttons, chosen by the action given at
 * construction. Action 0 closes the screen and 1 opens an option dialog backed by ActionListener.
 * Any other value opens the edit screen with the current language text, but only when the profile
 * is the user's own.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.dialog.ReportBlockDeleteDialog;
import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.activity.InformationActivity;
import listener.ActionListener;

public final class InformationClickListener implements View.OnClickListener {
    public final int action;
    public final InformationActivity activity;


    public InformationClickListener(InformationActivity informationActivity, int i) {
        this.action = i;
        this.activity = informationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                ReportBlockDeleteDialog.create(this.activity, false, new ActionListener(this.activity, 0));
                break;
            default:
                // For someone else's profile this case does nothing.
                if (this.activity.isSelf) {
                    Intent intent = new Intent(this.activity, EditInfoActivity.class);
                    intent.putExtra("language", this.activity.languageText.getText().toString());
                    this.activity.startActivity(intent);
                    break;
                }
                break;
        }
    }
}
