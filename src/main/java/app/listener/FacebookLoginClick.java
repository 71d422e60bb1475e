/*
 * Starts a Facebook login from AccountActivity when no Facebook account is bound yet, and on
 * success binds the returned account. A new CallbackManagerImpl is stored in
 * activity.activityResultListener, and that same instance is passed to l() below. Clicks while
 * fbBound is true do nothing.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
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
            com.facebook.login.m_2.c().g(activity, Arrays.asList("email", "public_profile"));
            com.facebook.login.m_2.c().l(activity.activityResultListener, new z3.j_2() {
                @Override
                public void onSuccess(Object success) {
                    com.facebook.login.n_2 loginResult = (com.facebook.login.n_2) success;
                    AccessToken accessToken = loginResult.a;
                    // 登录成功后拿到token令牌
                    String token = accessToken.e;
                    // 拿到第三方唯一标识
                    String id = accessToken.i;
                    // bindThirdAccount receives the "fb" tag with the id and token read from the
                    // AccessToken; a cancel or an error only writes a log line.
                    activity.bindThirdAccount("fb", id, token);
                }

                @Override
                public void onCancel() {
                    Log.e("LOGIN", "FacebookError===>>>用户取消授权");
                }

                @Override
                public void a(FacebookException error) {
                    Log.e("LOGIN", "FacebookError===>>>" + error.toString());
                }
            });
        }
    }
}
