/*
 * End-to-end sign-in and registration tests that drive real activities under Robolectric against
 * the `server` inherited from AppTestBase. They check started Intents, toasts, the server's user
 * records and what PrefsUtil stored. Robolectric records a started activity but does not launch
 * it, so a test builds the next screen itself from the Intent the previous screen started. The
 * click and type helpers idle the main looper after each action so that posted work and text
 * watchers run before assertions. Waits for network answers go through idleUntil. The phoneUser
 * and emailUser helpers create a user through register and then rewrite the server's record so it
 * looks signed up by phone or e-mail.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.activity.EmailActivity;
import com.dalbetix.activity.EmailChangeActivity;
import com.dalbetix.activity.EmailPwdAcvitivy;
import com.dalbetix.activity.EmailRegistActivity;
import com.dalbetix.activity.LoginActivity;
import com.dalbetix.activity.LoginPwdActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.PhoneInputActivity;
import com.dalbetix.activity.RegisterActivity;
import com.dalbetix.activity.SetInformationActivity;
import com.dalbetix.activity.SetPasswordActivity;
import com.dalbetix.activity.SystemInfoWebActivity;
import com.dalbetix.countryPick.PickActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import standin.StandInServer;
import standin.State;
import util.PrefsUtil;

/** Jobs A1–A16 (sign-in and account creation) of jobs.md §1, each from its entry screen. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Returns a LoginActivity already taken through create, start and resume by setup().
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Idling after the click lets handlers posted by the click run before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next recorded start, so each call consumes one Intent; two calls in a row return
     * different Intents, or null once none are left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns null both for a missing Intent and for an implicit Intent without a component, so
     * callers can compare the result with a class name without checking first.
     */
    private static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Idles until the activity starts the given screen (passing over other starts) and returns its Intent. */
    private static Intent started(Activity activity, Class<?> screen) {
        // The one-element array lets the lambda hand its match out. Each poll drains every
        // recorded start and discards those for other screens, so earlier starts such as toasts or
        // other screens do not hide the wanted one.
        Intent[] found = new Intent[1];
        // If idleUntil gives up, the assertion fails with the screen's simple name.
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
        // The agreement box is still unchecked, so the sign-in row only shows a toast and starts
        // nothing.
        click(login, R.id.google_layout);
        assertEquals(login.getString(2131820976), ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        // Tapping the agreement row sets agreementChecked and swaps the icon to the checked
        // drawable; later sign-in taps depend on this flag.
        click(login, R.id.agreement_icon_view_layout);
        assertTrue(login.agreementChecked);
        assertEquals(R.drawable.signin_consentbox_checked, shadowOf(login.agreementIcon.getDrawable()).getCreatedFromResId());
        click(login, R.id.user_agreement_view);
        Intent page = next(login);
        assertEquals("policy", page.getStringExtra("page"));
        // The policy page is built from the started Intent, and its WebView must have loaded a URL
        // ending in /policy.html.
        SystemInfoWebActivity web = Robolectric.buildActivity(SystemInfoWebActivity.class, page).setup().get();
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("/policy.html"));
        click(login, R.id.privacy_agreement_view);
        assertEquals("terms", next(login).getStringExtra("page"));
    }

    @Test
    public void a2_googleSignInOfKnownAccountOpensMain() throws Exception {
        // The registered id is turned into a String because the prefs store the signed-in id as
        // text.
        String id = "" + register("g-42", "Bo", 1).getProfile().getId();
        LoginActivity login = login();
        click(login, R.id.agreement_icon_view_layout);
        click(login, R.id.register_layout);
        // The third-party sign-in is started for a result. A cancelled result shows the
        // server_error toast, while an OK result carrying an account id and token signs the user
        // in.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        assertEquals(login.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("google_account_id", "g-42").putExtra("google_id_token", "id-token"));
        started(login, MainActivity.class);
        // After the sign-in the id, the login type and the login flag are all saved in prefs.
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
        // The account id is unknown to the server, so the screen goes to registration and passes
        // on the provider type, id and token as extras.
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
        // Submitting the empty form only shows a toast, and saveText stays enabled so the user can
        // try again.
        click(activity, R.id.text_submit);
        assertEquals(activity.getString(2131820810), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.saveText.isEnabled());
        click(activity, R.id.rl_avatar);
        pickImage(activity);
        // Waits for the picked avatar to be uploaded; the URL the server returns contains /files/.
        assertTrue(idleUntil(() -> activity.avatarUrl.contains("/files/")));
        ((EditText) activity.findViewById(R.id.edittext_nickname)).setText("Dee");
        click(activity, R.id.image_female);
        // The date picker is given month index 4, which is May because months count from zero, and
        // day 6, so the field reads 1990-05-06.
        pickBirthday(activity, R.id.text_save, 1990);
        assertEquals("1990-05-06", activity.submitText.getText().toString());
        click(activity, R.id.text_submit);
        started(activity, MainActivity.class);
        String id = (String) PrefsUtil.get(context, "id", "");
        assertEquals("Dee", server.user(id).name);
        // The female option was picked, and the server stores it as gender 2.
        assertEquals(2, server.user(id).gender);
        assertEquals("1990-05-06", server.user(id).birth);
        assertEquals(activity.avatarUrl, server.user(id).avatar);
        assertEquals("g-9", server.user(id).third.get("google"));
    }

    /** A user who signed up by phone (the server's record) with this password. */
    private String phoneUser(String phone, String pwd) throws Exception {
        // Registers through the inherited helper and then rewrites the server record so the user
        // looks signed up by phone. The "g-" prefix keeps each helper call's third-party id
        // distinct.
        String id = "" + register("g-" + phone, "Eve", 2).getProfile().getId();
        server.user(id).phone = phone;
        server.user(id).regionCode = "44";
        server.user(id).pwd = pwd;
        return id;
    }

    /**
     * setText fires the screen's text watchers, and idling lets the enabled state of buttons catch
     * up before the next assertion.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void a5_phoneEntryRoutesToCodeOrPassword() throws Exception {
        phoneUser("7700900123", "secret1");
        LoginActivity login = login();
        click(login, R.id.agreement_icon_view_layout);
        click(login, R.id.google_layout);
        Intent intent = next(login);
        assertEquals(1, intent.getIntExtra("type", 0));
        PhoneInputActivity phone = Robolectric.buildActivity(PhoneInputActivity.class, intent).setup().get();
        // A five-digit number keeps the next button disabled; the full ten-digit number enables
        // it.
        type(phone, 2131296760, "77009");
        assertFalse(phone.nextButton.isEnabled());
        type(phone, 2131296760, "7700900999");
        assertTrue(phone.nextButton.isEnabled());
        click(phone, 2131297118);
        // The number is not on the server, so the same phone screen starts the code screen in mode
        // 1 with the phone as an extra.
        Intent code = started(phone, CodeInputActivity.class);
        assertEquals(1, code.getIntExtra("type", 0));
        assertEquals("7700900999", code.getStringExtra("phone"));
        type(phone, 2131296760, "7700900123");
        click(phone, 2131297118);
        // A known number goes to the password screen instead and saves the phone in prefs. started
        // passes over the earlier code-screen start.
        started(phone, LoginPwdActivity.class);
        assertEquals("7700900123", PrefsUtil.get(context, "phone", ""));
    }

    @Test
    public void a6_phoneAndPasswordLogInOpensMain() throws Exception {
        String id = phoneUser("7700900123", "secret1");
        PrefsUtil.put(context, "phone", "7700900123");
        PrefsUtil.put(context, "regionCode", "44");
        LoginPwdActivity activity = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        // The login button stays disabled until a password is typed.
        assertFalse(activity.loginButton.isEnabled());
        type(activity, R.id.password_input, "secret1");
        assertTrue(activity.loginButton.isEnabled());
        click(activity, R.id.login_btn);
        started(activity, MainActivity.class);
        assertEquals(id, PrefsUtil.get(context, "id", ""));
        // A successful phone login saves the id, the password and a loginType of "phone".
        assertEquals("secret1", PrefsUtil.get(context, "password", ""));
        assertEquals("phone", PrefsUtil.get(context, "loginType", ""));
    }

    @Test
    public void a7_phoneRegistrationBySmsCodeCreatesAccount() throws Exception {
        PrefsUtil.put(context, "regionCode", "44");
        PrefsUtil.put(context, "phone", "7700900555");
        Intent intent = new Intent(context, CodeInputActivity.class).putExtra("type", 1).putExtra("phone", "7700900555");
        CodeInputActivity codeScreen = Robolectric.buildActivity(CodeInputActivity.class, intent).setup().get();
        // The code screen asks for an SMS code when it is created, and the test waits until the
        // server has recorded one for this phone.
        assertTrue(idleUntil(() -> server.smsCode("7700900555") != null));
        String sms = server.smsCode("7700900555");
        // A code cut to its first five characters must not move on; only the full code starts
        // SetPasswordActivity.
        type(codeScreen, 2131296454, sms.substring(0, 5));
        assertNull(next(codeScreen));
        type(codeScreen, 2131296454, sms);
        Intent pwdIntent = started(codeScreen, SetPasswordActivity.class);
        SetPasswordActivity pwd = Robolectric.buildActivity(SetPasswordActivity.class, pwdIntent).setup().get();
        // A five-character password keeps submit disabled, and six characters enable it.
        type(pwd, R.id.code, "abc12");
        assertFalse(pwd.submitView.isEnabled());
        type(pwd, R.id.code, "abc123");
        assertTrue(pwd.submitView.isEnabled());
        click(pwd, R.id.confirm);
        SetInformationActivity info = Robolectric.buildActivity(SetInformationActivity.class, started(pwd, SetInformationActivity.class))
                .setup().get();
        type(info, R.id.name, "Fay");
        pickBirthday(info, R.id.name_text, 1995);
        click(info, R.id.confirm);
        started(info, MainActivity.class);
        // The new account is looked up on the server by its phone number.
        State.User user = server.user("7700900555");
        assertEquals("Fay", user.name);
        assertEquals("abc123", user.pwd);
        assertEquals("44", user.regionCode);
        // The id saved in prefs must be the id the server gave the new user.
        assertEquals(user.id, PrefsUtil.get(context, "id", ""));
    }

    /**
     * Opens the date dialog by clicking the given field, sets the date to 6 May of the year, and
     * confirms it. Month 4 is May because DatePicker months count from zero.
     */
    private static void pickBirthday(Activity activity, int field, int year) {
        click(activity, field);
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.dialog_date)).updateDate(year, 4, 6);
        dates.findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void a8_forgottenPhonePasswordIsResetBySmsCode() throws Exception {
        String id = phoneUser("7700900123", "secret1");
        PrefsUtil.put(context, "phone", "7700900123");
        PrefsUtil.put(context, "regionCode", "44");
        PrefsUtil.put(context, "password", "secret1");
        LoginPwdActivity loginPwd = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        click(loginPwd, R.id.forget_pwd);
        Intent intent = next(loginPwd);
        // The forgotten-password link opens the code screen in mode 3.
        assertEquals(3, intent.getIntExtra("type", 0));
        CodeInputActivity codeScreen = Robolectric.buildActivity(CodeInputActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> server.smsCode("7700900123") != null));
        type(codeScreen, 2131296454, server.smsCode("7700900123"));
        SetPasswordActivity pwd = Robolectric.buildActivity(SetPasswordActivity.class, started(codeScreen, SetPasswordActivity.class))
                .setup().get();
        type(pwd, R.id.code, "newpass9");
        click(pwd, R.id.confirm);
        started(pwd, LoginPwdActivity.class);
        assertEquals("newpass9", server.user(id).pwd);
        // The old saved password is cleared. The default "x" shows that an empty string was
        // stored, not that the key is missing.
        assertEquals("", PrefsUtil.get(context, "password", "x"));
    }

    @Test
    public void a9_signUpProfileWithAvatarCreatesEmailAccount() throws Exception {
        // The prefs hold the e-mail and password the way e-mail registration leaves them before
        // the profile step.
        PrefsUtil.put(context, "key", "gil@example.com");
        PrefsUtil.put(context, "password", "pass123");
        SetInformationActivity info = Robolectric.buildActivity(SetInformationActivity.class,
                new Intent(context, SetInformationActivity.class).putExtra("type", 1)).setup().get();
        click(info, R.id.confirm);
        // Confirming without a name shows a toast and leaves confirm enabled.
        assertEquals(info.getString(R.string.name_is_required), ShadowToast.getTextOfLatestToast());
        assertTrue(info.confirmView.isEnabled());
        click(info, R.id.layout_avatar);
        pickImage(info);
        assertTrue(idleUntil(() -> info.avatarUrl.contains("/files/")));
        type(info, R.id.name, "Gil");
        click(info, R.id.female_icon);
        pickBirthday(info, R.id.name_text, 1988);
        click(info, R.id.confirm);
        started(info, MainActivity.class);
        State.User user = server.user("gil@example.com");
        assertEquals("Gil", user.name);
        assertEquals("pass123", user.pwd);
        // Gender 2 follows from the female option, and the birth date 1988-05-06 follows from
        // pickBirthday's fixed 6 May.
        assertEquals(2, user.gender);
        assertEquals("1988-05-06", user.birth);
        assertEquals(info.avatarUrl, user.avatar);
    }

    /** Answers the picker the screen started with one picked image file. */
    private static void pickImage(Activity activity) throws Exception {
        // Writes a tiny temporary file to stand in for the picked avatar.
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // Answers the last for-result start with the file's path in the extra_result_media list,
        // which is the form the screen reads its picked media from.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_media", new ArrayList<>(Arrays.asList(png.getPath()))));
    }

    /** A user who signed up by e-mail (the server's record) with this password. */
    private String emailUser(String email, String pwd) throws Exception {
        // Registers through the inherited helper and then gives the server record an e-mail and
        // password, so the user looks signed up by e-mail.
        String id = "" + register("g-" + email, "Hal", 1).getProfile().getId();
        server.user(id).email = email;
        server.user(id).pwd = pwd;
        return id;
    }

    @Test
    public void a10_emailEntryRoutesToPasswordOrRegistration() throws Exception {
        emailUser("hal@example.com", "secret1");
        LoginActivity login = login();
        click(login, R.id.agreement_icon_view_layout);
        click(login, R.id.facebook_layout);
        Intent intent = next(login);
        assertEquals(1, intent.getIntExtra("type", 0));
        EmailActivity email = Robolectric.buildActivity(EmailActivity.class, intent).setup().get();
        // This short address is not accepted, so the next button stays disabled until a full
        // address is typed.
        type(email, 2131296760, "a@b.c");
        assertFalse(email.nextView.isEnabled());
        type(email, 2131296760, "ida@example.com");
        assertTrue(email.nextView.isEnabled());
        click(email, 2131297118);
        // An unknown address starts e-mail registration with the address as the "key" extra.
        assertEquals("ida@example.com", started(email, EmailRegistActivity.class).getStringExtra("key"));
        type(email, 2131296760, "hal@example.com");
        click(email, 2131297118);
        // A known address starts the password screen and saves the address under "key" in prefs.
        started(email, EmailPwdAcvitivy.class);
        assertEquals("hal@example.com", PrefsUtil.get(context, "key", ""));
    }

    @Test
    public void a11_emailRegistrationTakesPasswordTwiceThenProfile() {
        PrefsUtil.put(context, "key", "ida@example.com");
        EmailRegistActivity activity = Robolectric.buildActivity(EmailRegistActivity.class,
                new Intent(context, EmailRegistActivity.class).putExtra("key", "ida@example.com")).setup().get();
        type(activity, 2131296760, "pass123");
        type(activity, 2131296349, "pass124");
        click(activity, 2131297118);
        // Mismatched entries show the pwd_not_same toast and start nothing.
        assertEquals(activity.getString(R.string.pwd_not_same), ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
        type(activity, 2131296349, "pass123");
        click(activity, 2131297118);
        // Matching entries move on to the profile screen in mode 1 and save the password in prefs.
        assertEquals(1, started(activity, SetInformationActivity.class).getIntExtra("type", 0));
        assertEquals("pass123", PrefsUtil.get(context, "password", ""));
    }

    @Test
    public void a12_emailAndPasswordLogInOpensMain() throws Exception {
        String id = emailUser("hal@example.com", "secret1");
        PrefsUtil.put(context, "key", "hal@example.com");
        EmailPwdAcvitivy activity = Robolectric.buildActivity(EmailPwdAcvitivy.class).setup().get();
        // The password screen reads the address from prefs, and next stays disabled until a
        // password is typed.
        assertFalse(activity.nextView.isEnabled());
        type(activity, 2131296760, "secret1");
        assertTrue(activity.nextView.isEnabled());
        click(activity, 2131297118);
        started(activity, MainActivity.class);
        assertEquals(id, PrefsUtil.get(context, "id", ""));
        assertEquals(true, PrefsUtil.get(context, "login", false));
    }

    @Test
    public void a13_emailPasswordIsResetByMailedCode() throws Exception {
        String id = emailUser("hal@example.com", "secret1");
        PrefsUtil.put(context, "key", "hal@example.com");
        EmailPwdAcvitivy pwdScreen = Robolectric.buildActivity(EmailPwdAcvitivy.class).setup().get();
        click(pwdScreen, 2131296920);
        Intent intent = next(pwdScreen);
        // The forgotten-password link passes the address on as the "key" extra.
        assertEquals("hal@example.com", intent.getStringExtra("key"));
        EmailChangeActivity codeScreen = Robolectric.buildActivity(EmailChangeActivity.class, intent).setup().get();
        // The mailed code is read from the same server record that holds SMS codes, here keyed by
        // the e-mail address.
        assertTrue(idleUntil(() -> server.smsCode("hal@example.com") != null));
        type(codeScreen, 2131296454, server.smsCode("hal@example.com"));
        EmailRegistActivity reset = Robolectric.buildActivity(EmailRegistActivity.class, started(codeScreen, EmailRegistActivity.class))
                .setup().get();
        type(reset, 2131296760, "newpass9");
        type(reset, 2131296349, "newpass9");
        click(reset, 2131297118);
        // After the reset the flow goes back to the e-mail entry screen, and the server holds the
        // new password.
        started(reset, EmailActivity.class);
        assertEquals("newpass9", server.user(id).pwd);
    }

    @Test
    public void a14_countryPickerSetsRegionCode() {
        PrefsUtil.put(context, "regionCode", "1");
        PhoneInputActivity phone = Robolectric.buildActivity(PhoneInputActivity.class,
                new Intent(context, PhoneInputActivity.class).putExtra("type", 1)).setup().get();
        click(phone, 2131296528);
        // The country picker is started for a result. A cancelled result must leave the shown
        // region code at its saved value of "1".
        Intent pickIntent = shadowOf(phone).getNextStartedActivityForResult().intent;
        assertEquals(PickActivity.class.getName(), target(pickIntent));
        shadowOf(phone).receiveResult(pickIntent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("1", phone.regionText.getText().toString());
        // The picker activity is built from the same Intent so its real result can be fed back to
        // the phone screen.
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, pickIntent).setup().get();
        type(pick, R.id.et_search, "United Kingdom");
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        // Measuring and laying out the RecyclerView by hand makes it create row views that the
        // loop can inspect.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView code = list.getChildAt(i).findViewById(R.id.codeText);
            // Picks the row whose code text reads "+44". If no row matched, row stays null and the
            // click below throws.
            if (code != null && "+44".contentEquals(code.getText())) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        assertTrue(pick.isFinishing());
        // Passes the picker's own result code and data back, as the system would when the picker
        // finishes.
        shadowOf(phone).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("44", phone.regionText.getText().toString());
        assertEquals("44", PrefsUtil.get(context, "regionCode", ""));
        // Choosing a country saves both the code without the plus sign and the country name in
        // prefs.
        assertEquals("United Kingdom", PrefsUtil.get(context, "country", ""));
    }

    @Test
    public void a15_expiredSessionLogsOut() throws Exception {
        signUp();
        // The token is overwritten in both prefs and AppConfig, so the main screen's first request
        // uses it and the server answers that the session expired.
        PrefsUtil.put(context, "token", "expired-token");
        AppConfig.token = "expired-token";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        started(main, LoginActivity.class);
        assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast());
        // The expired session turns the login flag off and clears the token in both prefs and
        // AppConfig.
        assertEquals(false, PrefsUtil.get(context, "login", true));
        assertEquals("", PrefsUtil.get(context, "token", "x"));
        assertEquals("", AppConfig.token);
    }

    @Test
    public void a16_urlSettingsPointTheAppAtAnotherServer() throws Exception {
        // A second server is started so the settings dialog can point the app at it. The finally
        // block shuts it down even when an assertion fails.
        StandInServer other = new StandInServer().start();
        try {
            // The user exists only on the first server, so the same sign-in after the switch must
            // lead to registration.
            register("g-o", "Ola", 2); // known to the first server only
            AppConfig.key = "app-key";
            LoginActivity login = login();
            click(login, R.id.setting_btn);
            Dialog settings = ShadowDialog.getLatestDialog();
            ((EditText) settings.findViewById(R.id.input_domain)).setText(other.url());
            ((EditText) settings.findViewById(R.id.input_key)).setText("");
            settings.findViewById(R.id.commit).performClick();
            // Commit closes the dialog and switches AppConfig.domain to the second server's URL.
            assertFalse(settings.isShowing());
            assertEquals(other.url(), AppConfig.domain);
            assertEquals("app-key", AppConfig.key);
            click(login, R.id.agreement_icon_view_layout);
            click(login, R.id.register_layout);
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("google_account_id", "g-o").putExtra("google_id_token", "id-token"));
            // Reaching RegisterActivity shows that the sign-in went to the second server, which
            // does not know this account.
            started(login, RegisterActivity.class);
        } finally {
            other.shutdown();
        }
    }
}
