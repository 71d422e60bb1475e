/*
 * Handles the back button on the verification code screen. It calls reportEvent with
 * inputVerificationCodeBack and an empty value while the activity is still open, and only then
 * finishes it.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.CodeInputActivity;

public class CodeInputBackListener implements View.OnClickListener {

    public final CodeInputActivity activity;

    public CodeInputBackListener(CodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportEvent("inputVerificationCodeBack", "");
        activity.finish();
    }
}
