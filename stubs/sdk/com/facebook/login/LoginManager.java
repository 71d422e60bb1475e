// Stand-in for the Facebook SDK's LoginManager (service not rebuilt here). logInWithReadPermissions starts,
// for a result under REQUEST_CODE (64206), an Intent that opens nothing real (action ACTION_LOGIN).
// The host answers it: with RESULT_OK and the extras EXTRA_USER_ID ("fb_user_id") and EXTRA_TOKEN
// ("fb_token") the registered callback gets onSuccess with that account; any other answer (no
// extras, cancelled) gives onCancel, as a user closing the login does. There is no built-in account.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "fb_permissions";
    public static final String EXTRA_USER_ID = "fb_user_id";
    public static final String EXTRA_TOKEN = "fb_token";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            if (resultCode == Activity.RESULT_OK && userId != null && token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }
}
