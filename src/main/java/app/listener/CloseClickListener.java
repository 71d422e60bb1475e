/*
 * Closes the send-VIP screen by finishing the activity when the bound view is clicked.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.SendVipActivity;

public class CloseClickListener implements View.OnClickListener {
    public final SendVipActivity activity;
    public CloseClickListener(SendVipActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {activity.finish();}
}
