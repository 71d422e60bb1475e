/*
 * Collects an email address for the next step. The input is prefilled from the "key" preference,
 * the keyboard is opened on it, and next is enabled only when the text is long enough. The
 * intent's "type" extra only decides whether topLine shows. EmailTextWatcher and
 * EmailNextClickListener receive this activity and work on its public fields.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import app.listener.EmailBackClickListener;
import app.listener.EmailTextWatcher;
import listener.EmailNextClickListener;

import util.PrefsUtil;

public class EmailActivity extends BaseActivity {
    public EditText emailInput;
    public TextView nextView;
    public LinearLayout topLine;
    public int type;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492902);
        this.type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.back).setOnClickListener(new EmailBackClickListener(this));
        this.nextView = findViewById(2131297118);
        this.emailInput = findViewById(2131296760);
        this.topLine = findViewById(R.id.top_line);
        this.emailInput.setText(PrefsUtil.get(this, "key", "").toString());
        // Type 1 makes topLine VISIBLE (0). Any other type, including the default 0, makes it
        // INVISIBLE (4), which keeps its space in the layout.
        if (this.type == 1) {
            this.topLine.setVisibility(0);
        } else {
            this.topLine.setVisibility(4);
        }
        if (this.emailInput.getText().length() >= 6) {
            this.nextView.setEnabled(true);
        } else {
            this.nextView.setEnabled(false);
        }
        EditText editText = this.emailInput;
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            ((InputMethodManager) getSystemService("input_method")).showSoftInput(editText, 0);
        }
        // The watcher is added after setText, so the prefill never reaches it and the check above
        // sets the starting state of next.
        this.emailInput.addTextChangedListener(new EmailTextWatcher(this));
        this.nextView.setOnClickListener(new EmailNextClickListener(this));
    }
}
