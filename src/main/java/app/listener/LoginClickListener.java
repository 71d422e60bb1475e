/*
 * Routes every click on the login screen through one listener type, and the option fixed at
 * construction picks the branch. Options 0 and 1 open the URL setting dialog and the language
 * screen. Options 2 to 4 start Google, Facebook or phone sign-in, but only while the activity's
 * agreementChecked flag is set. Option 5 toggles that flag. Options 6 and above open the policy or
 * terms pages.
 */
package app.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.dialog.LoadingDialogManager;
import app.dialog.UrlSettingDialog;
import util.PrefsUtil;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.dalbetix.activity.LanguageActivity;
import com.dalbetix.activity.LoginActivity;
import com.dalbetix.activity.PhoneInputActivity;
import com.dalbetix.bean.SetData;

import java.util.Arrays;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each button gets its own LoginClickListener with its own option
     * value.
     */
    public final int option;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0: {
                Dialog dialog = new UrlSettingDialog(activity, 2131886717);
                if (!dialog.isShowing()) {
                    dialog.show();
                    // After show() the dialog's window is set to MATCH_PARENT in both directions
                    // and centred, so the dialog fills the screen.
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                }
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, LanguageActivity.class);
                intent.putExtra("fromActivity", "LoginActivity");
                activity.startActivity(intent);
                break;
            }
            case 2: {
                // Sign-in is allowed only after the agreement has been accepted through option 5.
                // Otherwise a toast is shown and nothing else happens.
                if (activity.agreementChecked) {
                    GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(activity.getString(2131820793)).requestEmail().build();
                    GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, signInOptions);
                    // Request code 1001 is how the sign-in result is recognised when it returns to
                    // the activity. The loading dialog is stored on the activity while that result
                    // is pending.
                    activity.startActivityForResult(signInClient.getSignInIntent(), 1001);
                    activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
                    SetData setData = new SetData();
                    setData.setFromSource("google");
                    // pendingTitle keeps the JSON of a SetData whose fromSource names the sign-in
                    // route. It is both the payload of the sign-up event and a value left on the
                    // activity.
                    activity.pendingTitle = activity.gson.toJson(setData);
                    // The preference defaults to TRUE, so the sign-up click is reported unless
                    // "firstAddBuryIngPoint" has been stored as false. The same check appears in
                    // each sign-in branch.
                    boolean isFirstLaunch = (Boolean) PrefsUtil.get(activity, "firstAddBuryIngPoint", Boolean.TRUE);
                    if (isFirstLaunch) {
                        activity.reportEvent("clickSignUpButton", activity.pendingTitle);
                    }
                } else {
                    Toast.makeText(activity, activity.getString(2131820976), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                if (activity.agreementChecked) {
                    SetData setData = new SetData();
                    setData.setFromSource("facebook");
                    activity.pendingTitle = activity.gson.toJson(setData);
                    boolean isFirstLaunch = (Boolean) PrefsUtil.get(activity, "firstAddBuryIngPoint", Boolean.TRUE);
                    if (isFirstLaunch) {
                        activity.reportEvent("clickSignUpButton", activity.pendingTitle);
                    }
                    // A fresh CallbackManagerImpl is put on the activity before the callback is
                    // registered with it. Each Facebook click therefore replaces the previous
                    // handler instead of adding to it.
                    activity.resultHandler = new CallbackManagerImpl();
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
                    LoginManager.getInstance().registerCallback(activity.resultHandler, new FacebookLoginResultCallback(activity));
                } else {
                    Toast.makeText(activity, activity.getString(2131820976), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: {
                if (activity.agreementChecked) {
                    SetData setData = new SetData();
                    setData.setFromSource("telephone");
                    activity.pendingTitle = activity.gson.toJson(setData);
                    boolean isFirstLaunch = (Boolean) PrefsUtil.get(activity, "firstAddBuryIngPoint", Boolean.TRUE);
                    if (isFirstLaunch) {
                        activity.reportEvent("clickSignUpButton", activity.pendingTitle);
                    }
                    Intent intent = new Intent(activity, PhoneInputActivity.class);
                    // Type 1 is passed to PhoneInputActivity so it can tell this sign-in entry
                    // apart from other callers.
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, activity.getString(2131820976), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 5: {
                // Flipping the flag and then redrawing the icon keeps the checkbox image in step
                // with the value that gates options 2 to 4.
                activity.agreementChecked = !activity.agreementChecked;
                activity.updateAgreementIcon(activity.agreementChecked);
                break;
            }
            case 6: {
                activity.openSystemInfoPage("policy");
                break;
            }
            // Any option other than 0 to 6, 7 included, opens the terms page.
            default: {
                activity.openSystemInfoPage("terms");
                break;
            }
        }
    }
}
