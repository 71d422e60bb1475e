package app.listener;

import android.view.View;

import com.dalbetix.activity.VisitorActivity;

public class VisitorRefreshListener implements View.OnClickListener {

    private final VisitorActivity activity;

    public VisitorRefreshListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateTabs(1);
    }
}
