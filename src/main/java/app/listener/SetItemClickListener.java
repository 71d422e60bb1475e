/*
 * Routes a tap on a settings row by the position fixed at construction. Position 0 closes the
 * screen, while 1, 2 and 4 open other screens. Positions 3 and 5 first ask for confirmation in a
 * ConfirmDialog and act only through the listener passed to it. Every other value opens
 * BlackActivity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.AboutActivity;
import com.dalbetix.activity.AccountActivity;
import com.dalbetix.activity.BlackActivity;
import com.dalbetix.activity.LanguageActivity;
import com.dalbetix.activity.SetActivity;

import app.dialog.ConfirmDialog;
import listener.ActionListener;

public final class SetItemClickListener implements View.OnClickListener {
    public final int position;
    public final SetActivity activity;
    public SetItemClickListener(SetActivity a ,int position) {
        this.position = position;
        this.activity = a;
    }
    @Override
    public final void onClick(View v) {
        switch (position) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent(activity, AccountActivity.class));
                break;
            case 2:
                Intent intent = new Intent(activity, LanguageActivity.class);
                // The "fromActivity" extra gives LanguageActivity the caller's name.
                intent.putExtra("fromActivity", "SetActivity");
                activity.startActivity(intent);
                break;
            case 3:
                // Nothing is cleared here; CacheClearCallback is the listener the dialog calls
                // after the user confirms.
                ConfirmDialog.show(activity, new CacheClearCallback(activity), 
                    activity.getString(2131820980), activity.getString(2131820736));
                break;
            case 4:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case 5:
                // Position 5 acts through ActionListener with code 6, and the prompt text gets a
                // trailing question mark.
                ConfirmDialog.show(activity, new ActionListener(activity, 6), activity.getString(2131820980), activity.getString(2131820882) + "?");
                break;
            // Position 6 and any other value, including negatives, land here.
            default:
                activity.startActivity(new Intent(activity, BlackActivity.class));
                break;
        }
    }
}
