/*
 * Opens the email-change screen when clicked, passing the value stored under the "key" preference
 * as the "key" extra; an absent preference becomes an empty string.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.EmailChangeActivity;
import com.dalbetix.activity.EmailPwdAcvitivy;

import util.PrefsUtil;

/**
 * 打开邮箱修改页面
 */
public class EmailPwdOpenListener implements View.OnClickListener {
    public final EmailPwdAcvitivy activity;
    public EmailPwdOpenListener(EmailPwdAcvitivy activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EmailChangeActivity.class);
        // toString() is applied to the preference lookup result, which is never null here because
        // the default is an empty string.
        intent.putExtra("key",  PrefsUtil.get(activity, "key", "").toString());
        activity.startActivity(intent);
    }
}
