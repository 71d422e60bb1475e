/*
 * Starts Google sign-in to link a Google account, but only while activity.googleBound is false;
 * otherwise the click does nothing. It asks for an ID token for the app's client_id and for the
 * email address. The sign-in result returns to the activity's onActivityResult under request code
 * 1001.
 */
package app.listener;

import android.view.View;

import app.dialog.LoadingDialogManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.dalbetix.R;
import com.dalbetix.activity.AccountActivity;

public class AccountGoogleSignInListener implements View.OnClickListener {

    public final AccountActivity activity;

    public AccountGoogleSignInListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.googleBound) {
            // The loading dialog stays up while the Google sign-in screen is shown; nothing in
            // this method closes it.
            activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(activity.getString(R.string.client_id)).requestEmail().build();
            GoogleSignInClient client = GoogleSignIn.getClient(activity, gso);
            activity.startActivityForResult(client.getSignInIntent(), 1001);
        }
    }
}
