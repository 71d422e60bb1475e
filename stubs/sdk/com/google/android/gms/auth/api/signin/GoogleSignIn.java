// Stand-in for Google Sign-In's GoogleSignIn (service not rebuilt here). The client's sign-in Intent
// (action ACTION_SIGN_IN) starts nothing real; the host answers it with a result Intent holding the
// account in the extras EXTRA_ACCOUNT_ID ("google_account_id") and EXTRA_ID_TOKEN ("google_id_token").
// getSignedInAccountFromIntent gives that account; without them (or with no Intent) the task fails with
// ApiException SIGN_IN_CANCELLED (12501), as a user closing the sign-in does. There is no built-in account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "google_server_client_id";
    public static final String EXTRA_REQUEST_EMAIL = "google_request_email";
    public static final String EXTRA_ACCOUNT_ID = "google_account_id";
    public static final String EXTRA_ID_TOKEN = "google_id_token";
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (id == null || idToken == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "Sign in action cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(id, idToken), null);
    }
}
