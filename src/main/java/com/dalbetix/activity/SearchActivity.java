/*
 * Opens a search box with the keyboard raised and, when Enter is pressed, passes the typed text as
 * an id to InformationActivity with isSearch set to true.
 */
package com.dalbetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import app.tasks.ClickDispatcher;

import util.StringUtils;
import app.common.ToastUtil;

public class SearchActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0x0000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        EditText mEditText = findViewById(R.id.edit_text);
        //设置输入框可见
        if (mEditText!=null) {
            // The view must be focusable in touch mode before requestFocus can give it focus, and
            // showSoftInput only raises the keyboard for a focused view.
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditText, 0);
        }
        // ClickDispatcher receives this activity and tag 19 for the back button.
        findViewById(R.id.search_back).setOnClickListener(new ClickDispatcher(this,19));

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only IME_NULL starts a search; every other editor action passes through without
                // effect.
                if (actionId == EditorInfo.IME_NULL) {

                    // Empty input shows a prompt instead of opening the next screen.
                    if (StringUtils.isEmpty(mEditText.getText().toString())){
                        ToastUtil.show(SearchActivity.this,getString(R.string.please_input));
                    }else {
                        Intent intent = new Intent(SearchActivity.this, InformationActivity.class);
                        intent.putExtra("id",mEditText.getText().toString());
                        intent.putExtra("isSearch",true);
                        startActivity(intent);
                    }
                }
                // Returning false leaves the event unconsumed, so the default handling still runs.
                return false;
            }
        });
    }
}
