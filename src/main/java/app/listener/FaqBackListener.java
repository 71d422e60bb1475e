/*
 * Closes the FAQ screen on click, without reporting an event as the other back buttons do.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.FAQActivity;

public class FaqBackListener implements View.OnClickListener {

    public final FAQActivity activity;

    public FaqBackListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
