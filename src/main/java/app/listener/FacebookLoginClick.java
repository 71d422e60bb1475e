/*
 * Starts a Facebook login from AccountActivity when no Facebook account is bound yet, and on
 * success binds the returned account. A new CallbackManagerImpl is stored in
 * activity.activityResultListener, and that same instance is passed to registerCallback() below.
 * Clicks while fbBound is true do nothing.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dalbetix.activity.AccountActivity;

import java.util.Arrays;

public class FacebookLoginClick implements View.OnClickListener {
    private final AccountActivity activity;

    public FacebookLoginClick(AccountActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.fbBound) {
            activity.activityResultListener = new CallbackManagerImpl();
            // The permission list passed here is email and public_profile.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
            LoginManager.getInstance().registerCallback(activity.activityResultListener, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    // 登录成功后拿到token令牌
                    String token = accessToken.getToken();
                    // 拿到第三方唯一标识
                    String id = accessToken.getUserId();
                    // bindThirdAccount receives the "fb" tag with the id and token read from the
                    // AccessToken; a cancel or an error only writes a log line.
                    activity.bindThirdAccount("fb", id, token);
                }

                @Override
                public void onCancel() {
                    Log.e("LOGIN", "FacebookError===>>>用户取消授权");
                }

                @Override
                public void onError(FacebookException error) {
                    Log.e("LOGIN", "FacebookError===>>>" + error.toString());
                }
            });
        }
    }
}
