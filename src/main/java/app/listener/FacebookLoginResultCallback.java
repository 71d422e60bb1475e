/*
 * Receives the outcome of a Facebook login for LoginActivity. Errors and cancellation are only
 * logged under the tag LOGIN. On success, the access token starts an asynchronous Graph me request
 * whose reply goes to FacebookLoginCallback, which is given this listener and the login result.
 */
package app.listener;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.dalbetix.activity.LoginActivity;

public class FacebookLoginResultCallback implements FacebookCallback<LoginResult> {

    public final LoginActivity activity;

    public FacebookLoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(FacebookException exception) {
        Log.e("LOGIN", "FacebookError===>>>" + exception);
    }

    @Override
    public void onCancel() {
        Log.e("LOGIN", "FacebookError===>>>用户取消授权");
    }

    @Override
    public void onSuccess(LoginResult result) {
        AccessToken token = result.getAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(token, new FacebookLoginCallback(this, result));
        request.executeAsync();
    }
}
