package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dalbetix.activity.LoginActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.RegisterActivity;
import com.dalbetix.activity.SystemInfoWebActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import util.PrefsUtil;

/** Jobs A1–A16 (sign-in and account creation) of jobs.md §1, each from its entry screen. */
public class AccountJobsTest extends AppTestBase {

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Idles until the activity starts the given screen (passing over other starts) and returns its Intent. */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        assertTrue("no start of " + screen.getSimpleName(), idleUntil(() -> {
            for (Intent i = next(activity); i != null; i = next(activity)) {
                if (screen.getName().equals(target(i))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    @Test
    public void a1_agreementGatesSignInAndOpensPolicyAndTerms() {
        LoginActivity login = login();
        click(login, R.id.google_layout);
        assertEquals(login.getString(2131820976), ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        click(login, R.id.agreement_icon_view_layout);
        assertTrue(login.agreementChecked);
        assertEquals(R.drawable.signin_consentbox_checked, shadowOf(login.agreementIcon.getDrawable()).getCreatedFromResId());
        click(login, R.id.user_agreement_view);
        Intent page = next(login);
        assertEquals("policy", page.getStringExtra("page"));
        SystemInfoWebActivity web = Robolectric.buildActivity(SystemInfoWebActivity.class, page).setup().get();
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("/policy.html"));
        click(login, R.id.privacy_agreement_view);
        assertEquals("terms", next(login).getStringExtra("page"));
    }

    @Test
    public void a2_googleSignInOfKnownAccountOpensMain() throws Exception {
        String id = "" + register("g-42", "Bo", 1).getProfile().getId();
        LoginActivity login = login();
        click(login, R.id.agreement_icon_view_layout);
        click(login, R.id.register_layout);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("google_account_id", "g-42").putExtra("google_id_token", "id-token"));
        started(login, MainActivity.class);
        assertEquals(id, PrefsUtil.get(context, "id", ""));
        assertEquals("google", PrefsUtil.get(context, "loginType", ""));
        assertEquals(true, PrefsUtil.get(context, "login", false));
    }

    @Test
    public void a3_facebookSignInOfNewAccountGoesToRegistration() {
        LoginActivity login = login();
        click(login, R.id.agreement_icon_view_layout);
        click(login, R.id.login_layout);
        Intent fb = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(fb, Activity.RESULT_OK,
                new Intent().putExtra("fb_user_id", "fb-7").putExtra("fb_token", "fb-token"));
        Intent register = started(login, RegisterActivity.class);
        assertEquals("fb", register.getStringExtra("thirdType"));
        assertEquals("fb-7", register.getStringExtra("thirdId"));
        assertEquals("fb-token", register.getStringExtra("thirdToken"));
    }

    @Test
    public void a4_registrationAfterThirdPartySignInCreatesAccount() throws Exception {
        Intent intent = new Intent(context, RegisterActivity.class).putExtra("thirdType", "google")
                .putExtra("thirdId", "g-9").putExtra("thirdToken", "id-token").putExtra("thirdHead", "");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        click(activity, R.id.text_submit);
        assertEquals(activity.getString(2131820810), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.rl_avatar);
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_media", new ArrayList<>(Arrays.asList(png.getPath()))));
        assertTrue(idleUntil(() -> activity.avatarUrl.contains("/files/")));
        ((EditText) activity.findViewById(R.id.edittext_nickname)).setText("Dee");
        click(activity, R.id.image_male);
        click(activity, R.id.text_save);
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.dialog_date)).updateDate(1990, 4, 6);
        dates.findViewById(R.id.dialog_ok).performClick();
        assertEquals("1990-05-06", activity.submitText.getText().toString());
        click(activity, R.id.text_submit);
        started(activity, MainActivity.class);
        String id = (String) PrefsUtil.get(context, "id", "");
        assertEquals("Dee", server.user(id).name);
        assertEquals(2, server.user(id).gender);
        assertEquals("1990-05-06", server.user(id).birth);
        assertEquals(activity.avatarUrl, server.user(id).avatar);
        assertEquals("g-9", server.user(id).third.get("google"));
    }
}
