/*
 * Starts phone sign-up only when the data-collection agreement is checked; otherwise it shows a
 * toast asking the user to agree first.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalbetix.R;
import com.dalbetix.activity.EmailActivity;
import com.dalbetix.activity.LoginActivity;
import com.dalbetix.bean.SetData;
import util.PrefsUtil;

public class PhoneSignUpClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PhoneSignUpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreementChecked) {
            SetData data = new SetData();
            data.setFromSource("telephone");
            // The JSON of a SetData whose source is "telephone" is kept on the activity as
            // pendingTitle and is also sent as the event payload.
            activity.pendingTitle = activity.gson.toJson(data);
            // The flag defaults to true when absent, so the event is reported until something
            // stores false.
            Boolean firstAddBuryIngPoint = (Boolean) PrefsUtil.get(activity, "firstAddBuryIngPoint", Boolean.TRUE);
            if (firstAddBuryIngPoint) {
                activity.reportEvent("clickSignUpButton", activity.pendingTitle);
            }
            Intent intent = new Intent(activity, EmailActivity.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.agreeDataCollectFirst), Toast.LENGTH_SHORT).show();
        }
    }
}
