/*
 * Keeps the FacebookLoginResultCallback host and the LoginResult given at construction, as a
 * GraphRequest.GraphJSONObjectCallback. The Graph "me" answer gives the Facebook user id (and the
 * name and e-mail where granted), which goes with the login's token to the server's third-party
 * login as type "fb", as the Google sign-in does.
 */
package app.listener;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

public class FacebookLoginCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginResultCallback host;
    public final LoginResult loginManager;

    public FacebookLoginCallback(FacebookLoginResultCallback host, LoginResult loginManager) {
        this.host = host;
        this.loginManager = loginManager;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            return;
        }
        host.activity.loginWithThirdParty("fb", object.optString("id"), loginManager.getAccessToken().getToken(),
                object.optString("name"), object.optString("email"), "");
    }
}
