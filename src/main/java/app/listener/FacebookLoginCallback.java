/*
 * Keeps the FacebookLoginCallback2 host and the LoginResult given at construction, as a
 * GraphRequest.GraphJSONObjectCallback; it declares no methods of its own.
 */
package app.listener;

import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginCallback2 host;
    public final LoginResult loginManager;

    public FacebookLoginCallback(FacebookLoginCallback2 host, LoginResult loginManager) {
        this.host = host;
        this.loginManager = loginManager;
    }
}
