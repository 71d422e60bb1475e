/*
 * Shows the delete-account screen: it sets the title text, passes the back button to the shared
 * ClickDispatcher and hands the delete view to DeleteAccountClickListener, which receives this
 * activity and so can reach titleView and deleteView.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import app.listener.DeleteAccountClickListener;

import app.tasks.ClickDispatcher;

public class DeleteAccountActivity extends BaseActivity {
    public TextView titleView;
    public TextView deleteView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492899);
        // ClickDispatcher is used by several screens with a different int each: 8 here, 9 in
        // EditInfoActivity and 10 in FriendsActivity.
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 8));
        this.titleView = findViewById(R.id.title);
        this.deleteView = findViewById(2131296544);
        this.titleView.setText(getString(2131820797));
        this.deleteView.setOnClickListener(new DeleteAccountClickListener(this));
    }
}
