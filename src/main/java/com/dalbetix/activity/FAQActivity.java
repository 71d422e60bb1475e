/*
 * Shows a fixed FAQ screen. The title comes from a literal rather than a string resource, back
 * gets FaqBackListener, and each of three item views gets its own listener that holds this
 * activity.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalbetix.base.BaseActivity;
import com.dalbetix.R;

import app.listener.FaqBackListener;
import app.listener.FaqClickListener;
import app.listener.FaqSecondItemClickListener;
import app.listener.FaqNoopClickListener;

public class FAQActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492906);
        ((TextView) findViewById(R.id.title)).setText("FAQ");
        findViewById(R.id.back).setOnClickListener(new FaqBackListener(this));
        findViewById(2131296620).setOnClickListener(new FaqClickListener(this));
        findViewById(2131296621).setOnClickListener(new FaqSecondItemClickListener(this));
        findViewById(2131296622).setOnClickListener(new FaqNoopClickListener(this));
    }
}
