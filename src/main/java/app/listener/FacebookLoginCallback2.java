package app.listener;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.dalbetix.activity.LoginActivity;

public class FacebookLoginCallback2 implements z3.j_2 {

    private final LoginActivity activity;

    public FacebookLoginCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(FacebookException exception) {
        Log.e("LOGIN", "FacebookError===>>>" + exception);
    }

    @Override
    public void onCancel() {
        Log.e("LOGIN", "FacebookError===>>>用户取消授权");
    }

    @Override
    public void onSuccess(Object value) {
        com.facebook.login.n_2 result = (com.facebook.login.n_2) value;
        AccessToken token = result.a;
        GraphRequest request = GraphRequest.j.i(token, new FacebookLoginCallback(this, result));
        request.d();
    }
}
