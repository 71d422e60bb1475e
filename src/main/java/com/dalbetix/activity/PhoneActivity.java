/*
 * Shows the stored region code and phone number from preferences, with empty text when either is
 * unset. Taps on the region selector go to PhoneCodeClickListener, and the back button goes to
 * ClickDispatcher with index 13.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalbetix.base.BaseActivity;
import com.dalbetix.R;

import app.listener.PhoneCodeClickListener;

import app.tasks.ClickDispatcher;

import util.PrefsUtil;

/**
 * 手机
 *
 */
public class PhoneActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492920);

        TextView titleView = findViewById(R.id.title);
        TextView regionView = findViewById(2131297151);
        TextView phoneView = findViewById(2131297153);
        TextView regionSelector = findViewById(2131297152);
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 13));
        titleView.setText(getString(2131820724));
        // Both values are read once in onCreate, so a later change to these preferences is not
        // shown until the screen is created again.
        regionView.setText(PrefsUtil.get(this, "regionCode", "").toString());
        phoneView.setText(PrefsUtil.get(this, "phone", "").toString());
        regionSelector.setOnClickListener(new PhoneCodeClickListener(this));
    }

}
