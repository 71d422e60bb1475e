/*
 * Turns a click on the account screen into navigation, chosen by the action code fixed at
 * construction. Code 0 closes the screen, 1 opens PhoneActivity, 2 opens SetPasswordActivity with
 * a "type" extra of 2, and any other code opens DeleteAccountActivity.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.AccountActivity;
import com.dalbetix.activity.DeleteAccountActivity;
import com.dalbetix.activity.PhoneActivity;
import com.dalbetix.activity.SetPasswordActivity;

public final class AccountClickListener implements View.OnClickListener {
	/**
	 * Never changes after construction, so each instance always performs the same one of the four
	 * actions.
	 */
	public final int action;
	public final AccountActivity activity;

	public AccountClickListener(AccountActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Activity activity;
		Intent intent;
		switch (this.action) {
			case 0:
				activity = this.activity;
				activity.finish();
				return;
			case 1:
				activity = this.activity;
				activity.startActivity(new Intent(activity, PhoneActivity.class));
				return;
			case 2:
				activity = this.activity;
				intent = new Intent(activity, SetPasswordActivity.class);
				// Only this branch attaches an extra; the value 2 is written under the key "type"
				// and is not the action field itself.
				intent.putExtra("type", 2);
				activity.startActivity(intent);
				return;
			// Every code other than 0, 1 and 2, including negative ones, lands here and opens the
			// delete screen.
			default:
				activity = this.activity;
				intent = new Intent(activity, DeleteAccountActivity.class);
				activity.startActivity(intent);
				return;
		}
	}
}
