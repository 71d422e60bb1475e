/*
 * Opens the code entry screen for the phone number saved in preferences, with type 2 and phoneType
 * "old".
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.activity.PhoneActivity;

import util.PrefsUtil;

public class PhoneCodeClickListener implements View.OnClickListener {

    private final PhoneActivity activity;

    public PhoneCodeClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CodeInputActivity.class);
        // Falls back to an empty string when no phone is saved; toString() turns the stored value
        // into the extra's text.
        intent.putExtra("phone", PrefsUtil.getValue(activity, "phone", "").toString());
        intent.putExtra("type", 2);
        intent.putExtra("phoneType", "old");
        activity.startActivity(intent);
    }
}
