package app.listener;

import android.view.View;

import com.dalbetix.activity.FAQActivity;

public class FaqClickListener2 implements View.OnClickListener {

    public FaqClickListener2(FAQActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
