/*
 * Switches from password login to code entry by opening CodeInputActivity. It passes the stored
 * phone preference, which defaults to the empty string when unset, and a fixed type extra of 3.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.activity.LoginPwdActivity;

import util.PrefsUtil;

public class LoginCodeClick implements View.OnClickListener {
    private final LoginPwdActivity activity;

    public LoginCodeClick(LoginPwdActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CodeInputActivity.class);
        intent.putExtra("phone", PrefsUtil.get(activity, "phone", "").toString());
        intent.putExtra("type", 3);
        activity.startActivity(intent);
    }
}
