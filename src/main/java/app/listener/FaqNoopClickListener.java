/*
 * Click listener that takes no action; its constructor ignores the activity it is given.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.FAQActivity;

public class FaqNoopClickListener implements View.OnClickListener {

    public FaqNoopClickListener(FAQActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
