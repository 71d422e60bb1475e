/*
 * Starts VipActivity from the visitor screen when clicked. The intent carries no extras, and the
 * visitor activity stays on the back stack.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.VipActivity;
import com.dalbetix.activity.VisitorActivity;

public class VisitorVipClickListener implements View.OnClickListener {
    public final VisitorActivity activity;

    public VisitorVipClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VipActivity.class);
        activity.startActivity(intent);
    }
}
