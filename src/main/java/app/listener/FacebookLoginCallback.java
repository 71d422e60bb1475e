/*
 * Keeps the FacebookLoginCallback2 host and the n_2 given at construction, as a GraphRequest.d_2;
 * it declares no methods of its own.
 */
package app.listener;

import com.facebook.GraphRequest;
import com.facebook.login.n_2;

public class FacebookLoginCallback implements GraphRequest.d_2 {
    public final FacebookLoginCallback2 host;
    public final n_2 loginManager;

    public FacebookLoginCallback(FacebookLoginCallback2 host, n_2 loginManager) {
        this.host = host;
        this.loginManager = loginManager;
    }
}
