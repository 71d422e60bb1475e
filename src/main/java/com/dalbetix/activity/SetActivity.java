/*
 * Builds the settings screen and hands every row's click to a shared listener. The settings rows
 * each get a SetItemClickListener carrying a fixed code from 1 to 6, and the back button gets code
 * 0. The unbind row is shown only when the stored "isBindTrain" flag equals "1", and its click
 * opens BottomDialogClickListener instead of a numbered item. The version label is filled from
 * ToastUtil.getText once, during creation, and any failure there is ignored.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import event.EventMessage;
import app.listener.BottomDialogClickListener;
import app.listener.SetItemClickListener;
import util.PrefsUtil;
import app.common.ToastUtil;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetActivity extends BaseActivity {
    /**
     * Code handed to the back button's SetItemClickListener, kept apart from the 1–6 given to the
     * rows.
     */
    public static final int defaultCode = 0;
    public TextView versionView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);


        findViewById(R.id.back).setOnClickListener(new SetItemClickListener(this, defaultCode));
        TextView titleView = findViewById(R.id.title);

        LinearLayout aboutLayout = findViewById(R.id.info);
        LinearLayout accountLayout = findViewById(R.id.account);
        LinearLayout friendLayout = findViewById(R.id.friend);
        LinearLayout tariffLayout = findViewById(R.id.tariff);
        LinearLayout privacyLayout = findViewById(R.id.privacy);
        LinearLayout userAgreementLayout = findViewById(R.id.userAgreement);
        LinearLayout CancelBindLayout = findViewById(R.id.cancelBind);
        versionView = findViewById(R.id.version);

        // Falls back to "0" when nothing is stored, so the unbind row stays hidden unless the
        // stored value is exactly "1"; a value such as "true" or "01" also hides it.
        String isBindTrainNumber = PrefsUtil.get(this, "isBindTrain", "0").toString();

        if(isBindTrainNumber.equals("1")) {
            CancelBindLayout.setVisibility(View.VISIBLE);
        }else {
            CancelBindLayout.setVisibility(View.GONE);
        }

        titleView.setText(getString(R.string.set_title2));

        // Each row gets its own listener instance, and the integer is the only thing that tells
        // one row's click from another.
        aboutLayout.setOnClickListener(new SetItemClickListener(this, 1));
        accountLayout.setOnClickListener(new SetItemClickListener(this, 2));
        friendLayout.setOnClickListener(new SetItemClickListener(this, 3));
        tariffLayout.setOnClickListener(new SetItemClickListener(this, 4));
        privacyLayout.setOnClickListener(new SetItemClickListener(this, 5));
        userAgreementLayout.setOnClickListener(new SetItemClickListener(this, 6));
        // The unbind row takes no code because its click goes to a dialog listener, not to
        // SetItemClickListener.
        CancelBindLayout.setOnClickListener(new BottomDialogClickListener(this));

        // Any exception while reading or setting the text is swallowed, so the label keeps
        // whatever the layout gave it.
        try {
            String versionName = ToastUtil.getText(SetActivity.this);
            versionView.setText(versionName);
        } catch (Exception ignored) {
        }

    }

    /**
     * Runs on the main thread for every EventMessage posted, but does nothing with it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
