/*
 * Click listener that takes an FAQActivity but keeps nothing and does nothing on click.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.FAQActivity;

public class FaqSecondItemClickListener implements View.OnClickListener {

    public FaqSecondItemClickListener(FAQActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
