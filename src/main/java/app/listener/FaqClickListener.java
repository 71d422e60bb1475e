/*
 * View click listener created with the FAQ screen's activity.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.FAQActivity;

public class FaqClickListener implements View.OnClickListener {


    public FaqClickListener(FAQActivity activity) {

    }

    @Override
    public void onClick(View v) {

    }
}
