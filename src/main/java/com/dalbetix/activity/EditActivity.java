/*
 * Builds a free-text editing screen whose behaviour lives entirely in listeners that each receive
 * this activity. CharCountWatcher follows every change to editText, and the back, right and clear
 * images get close, submit and reset listeners. The public views and inputLength are the state
 * those listeners share. inputLength starts at 0 and is never changed by this class itself.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import app.listener.CharCountWatcher;
import app.listener.EditCloseClickListener;
import app.listener.EditSubmitListener;
import app.listener.EditResetListener;

public class EditActivity extends BaseActivity {
    public ImageView backView;
    public ImageView rightView;
    public ImageView clearView;
    public EditText editText;
    public TextView countView;
    public int inputLength = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492900);
        this.backView = findViewById(R.id.back);
        this.rightView = findViewById(R.id.right);
        this.clearView = findViewById(2131296446);
        this.editText = findViewById(2131297106);
        this.countView = findViewById(2131296526);
        this.editText.addTextChangedListener(new CharCountWatcher(this));
        this.backView.setOnClickListener(new EditCloseClickListener(this));
        this.rightView.setOnClickListener(new EditSubmitListener(this));
        this.clearView.setOnClickListener(new EditResetListener(this));
    }
}
