/*
 * Robolectric tests drive the settings and account-security screens against the fake server from
 * AppTestBase, checking what each screen shows and what the server and PrefsUtil hold afterwards.
 * Most tests sign up a fresh user, open an activity, and click views by id. They then use follow
 * to take the activity the click started, and idleUntil to wait for results that arrive
 * asynchronously. The field me keeps the id from signUp, so server.user(me) reads that user's
 * server-side record. Tests that confirm a dialog rely on it being the latest dialog shown.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.activity.AboutActivity;
import com.dalbetix.activity.AccountActivity;
import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.activity.DeleteAccountActivity;
import com.dalbetix.activity.LanguageActivity;
import com.dalbetix.activity.LoginActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.PhoneActivity;
import com.dalbetix.activity.PhoneInputActivity;
import com.dalbetix.activity.SetActivity;
import com.dalbetix.activity.SetPasswordActivity;
import com.dalbetix.activity.SystemInfoWebActivity;
import com.dalbetix.activity.WelcomeActivity;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import util.PrefsUtil;

/** Jobs T1–T13 of jobs.md §8: settings and account security. */
public class SettingsJobsTest extends AppTestBase {
    /**
     * Id of the user created by the latest signUp in the running test; it must be set before any
     * server.user(me) lookup.
     */
    private String me;

    /**
     * Signs up before opening SetActivity so the screen starts with a signed-in user. Prefs that
     * affect its layout, such as isBindTrain in t12, must be written before this call.
     */
    private SetActivity settings() throws Exception {
        me = signUp();
        return open(SetActivity.class, new Intent(context, SetActivity.class));
    }

    /**
     * Switches MainActivity to the tab with id tab_bg_Item_Two, where t1 and t11 find the settings
     * button and the FAQ row. The idleUntil whose condition is already true is there only for the
     * idling it does before checking.
     */
    private MainActivity mePage() throws Exception {
        me = signUp();
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        main.findViewById(R.id.tab_bg_Item_Two).performClick();
        idleUntil(() -> true);
        return main;
    }

    /**
     * Presses confirm on the most recently shown dialog, so the caller must have just opened the
     * dialog it means to confirm.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
    }

    /**
     * Compares by ConstantState, which drawables loaded from the same resource share, because
     * getDrawable returns a separate Drawable instance each time and a plain reference check would
     * fail.
     */
    private boolean shows(ImageView icon, int drawable) {
        return icon.getDrawable().getConstantState() == context.getResources().getDrawable(drawable).getConstantState();
    }

    /**
     * Without isBindTrain the unbind row must stay hidden; t12 sets that pref and expects the row
     * to be visible.
     */
    @Test
    public void t1_settingsOpenFromMePageAndShowTheVersion() throws Exception {
        MainActivity main = mePage();
        main.findViewById(R.id.btn_settings).performClick();
        SetActivity set = follow(main, SetActivity.class);
        assertEquals("1.0", set.versionView.getText().toString());
        assertEquals(View.GONE, set.findViewById(R.id.cancelBind).getVisibility());
    }

    /**
     * The phone is written to prefs after SetActivity opens but before the info row is clicked, so
     * AccountActivity reads 5550100 when it is created. googleBound is set asynchronously, so the
     * icons are compared only after waiting for it.
     */
    @Test
    public void t2_accountPageShowsBindStatusAndBoundPhone() throws Exception {
        SetActivity set = settings();
        PrefsUtil.put(context, "phone", "5550100");
        set.findViewById(R.id.info).performClick();
        AccountActivity account = follow(set, AccountActivity.class);
        assertEquals("5550100", account.phoneValue.getText().toString());
        assertTrue(idleUntil(() -> account.googleBound));
        assertTrue(shows(account.googleStatusIcon, 2131230808));
        assertTrue(shows(account.fbStatusIcon, 2131230810));
    }

    /**
     * Clearing third makes the new user start with no linked accounts, so the click starts a
     * sign-in activity for result. The test answers it with RESULT_OK and the account id and token
     * extras, then waits for the server to store g-42 under the google key and for the screen to
     * show the linked state.
     */
    @Test
    public void t3_linkGoogleAccount() throws Exception {
        me = signUp();
        server.user(me).third.clear();
        AccountActivity account = open(AccountActivity.class, new Intent(context, AccountActivity.class));
        account.emailLayout.performClick();
        Intent signIn = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("google_account_id", "g-42").putExtra("google_id_token", "id-token"));
        assertTrue(idleUntil(() -> "g-42".equals(server.user(me).third.get("google"))));
        assertTrue(idleUntil(() -> account.googleBound));
        assertTrue(shows(account.googleStatusIcon, 2131230808));
    }

    /**
     * Counterpart to the test above: third is left as signUp made it, and googleBound becomes
     * true, so clicking the same row must start no activity for result.
     */
    @Test
    public void t3_linkGoogleWhenAlreadyLinkedStartsNoSignIn() throws Exception {
        me = signUp();
        AccountActivity account = open(AccountActivity.class, new Intent(context, AccountActivity.class));
        assertTrue(idleUntil(() -> account.googleBound));
        account.emailLayout.performClick();
        assertNull(shadowOf(account).getNextStartedActivityForResult());
    }

    /**
     * The login request is taken from the shadow together with its request code, and the result is
     * returned through that same intent. The test then waits for the server to store fb-7 under
     * the fb key and for fbBound to be set.
     */
    @Test
    public void t4_linkFacebookAccount() throws Exception {
        me = signUp();
        AccountActivity account = open(AccountActivity.class, new Intent(context, AccountActivity.class));
        account.passwordLayout.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(64206, login.requestCode);
        shadowOf(account).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("fb_user_id", "fb-7").putExtra("fb_token", "fb-token"));
        assertTrue(idleUntil(() -> "fb-7".equals(server.user(me).third.get("fb"))));
        assertTrue(idleUntil(() -> account.fbBound));
    }

    /**
     * Both the server record and prefs start with 5550100 and region 1, so the phone screen treats
     * that number as bound. The old number is verified by SMS first, and only then can a new
     * number be entered and verified with a second code. At the end, prefs and the server must
     * both hold 5550199.
     */
    @Test
    public void t5_changeTheBoundPhoneBySms() throws Exception {
        me = signUp();
        server.user(me).phone = "5550100";
        server.user(me).regionCode = "1";
        PrefsUtil.put(context, "phone", "5550100");
        PrefsUtil.put(context, "regionCode", "1");
        AccountActivity account = open(AccountActivity.class, new Intent(context, AccountActivity.class));
        account.fbLayout.performClick();
        PhoneActivity phone = follow(account, PhoneActivity.class);
        phone.findViewById(2131297152).performClick();
        CodeInputActivity oldCode = follow(phone, CodeInputActivity.class);
        assertTrue(idleUntil(() -> server.smsCode("5550100") != null));
        // Dropping the first digit leaves a code one character short, which must not finish the
        // activity; the full code on the next step must finish it.
        oldCode.codeInput.setText(server.smsCode("5550100").substring(1));
        idleUntil(() -> true);
        assertFalse(oldCode.isFinishing());
        oldCode.codeInput.setText(server.smsCode("5550100"));
        assertTrue(idleUntil(oldCode::isFinishing));
        PhoneInputActivity input = follow(oldCode, PhoneInputActivity.class);
        input.phoneEdit.setText("5550199");
        input.nextButton.performClick();
        CodeInputActivity newCode = follow(input, CodeInputActivity.class);
        assertTrue(idleUntil(() -> server.smsCode("5550199") != null));
        newCode.codeInput.setText(server.smsCode("5550199"));
        // Prefs is awaited because the save follows an asynchronous reply; once it holds the new
        // number, the server check needs no wait.
        assertTrue(idleUntil(() -> "5550199".equals(PrefsUtil.get(context, "phone", ""))));
        assertEquals("5550199", server.user(me).phone);
    }

    /**
     * A five-character value must leave submit disabled; secret1 is then submitted. The activity
     * finishes at once on the click, while the stored password on the server is awaited.
     */
    @Test
    public void t6_setThePasswordWhenSignedIn() throws Exception {
        me = signUp();
        AccountActivity account = open(AccountActivity.class, new Intent(context, AccountActivity.class));
        account.googleLayout.performClick();
        SetPasswordActivity password = follow(account, SetPasswordActivity.class);
        password.passwordInput.setText("12345");
        assertFalse(password.submitView.isEnabled());
        password.passwordInput.setText("secret1");
        password.submitView.performClick();
        assertTrue(password.isFinishing());
        assertTrue(idleUntil(() -> "secret1".equals(server.user(me).pwd)));
    }

    /**
     * The user still existing right after the delete click shows the confirmation dialog gates the
     * deletion. After confirming, the server record must vanish, login must be stored as false,
     * and LoginActivity must be started.
     */
    @Test
    public void t7_deleteMyAccountAfterConfirming() throws Exception {
        me = signUp();
        AccountActivity account = open(AccountActivity.class, new Intent(context, AccountActivity.class));
        account.phoneLayout.performClick();
        DeleteAccountActivity delete = follow(account, DeleteAccountActivity.class);
        delete.deleteView.performClick();
        assertTrue(server.user(me) != null);
        confirm();
        assertTrue(idleUntil(() -> server.user(me) == null));
        // The default is true, so the check passes only when login has been stored as false, not
        // when the key is missing.
        assertTrue(idleUntil(() -> Boolean.FALSE.equals(PrefsUtil.get(context, "login", true))));
        assertEquals(LoginActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * No sign-up is needed: LanguageActivity is reached from the login screen's visitor_btn. Row 8
     * is scrolled into view first because findViewHolderForAdapterPosition returns null for rows
     * that are not laid out. Picking it must store ES and restart WelcomeActivity with
     * FLAG_ACTIVITY_CLEAR_TASK, using an es_ES locale.
     */
    @Test
    public void t8_changeTheLanguageRestartsFromTheSplash() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(context, LoginActivity.class));
        login.findViewById(R.id.visitor_btn).performClick();
        LanguageActivity language = follow(login, LanguageActivity.class);
        try {
            language.languageList.scrollToPosition(8);
            idleUntil(() -> true);
            RecyclerView.ViewHolder spanish = language.languageList.findViewHolderForAdapterPosition(8);
            spanish.itemView.performClick();
            assertEquals("ES", PrefsUtil.get(context, "locale_country", ""));
            Intent restart = shadowOf(language).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            WelcomeActivity welcome = open(WelcomeActivity.class, restart);
            assertEquals(new Locale("es", "ES"), welcome.getResources().getConfiguration().getLocales().get(0));
        } finally {
            // Restores the JVM default locale even when an assertion fails, so later tests do not
            // run under the changed locale.
            Locale.setDefault(Locale.US);
        }
    }

    /**
     * A 4096-byte file written into the cache dir must survive the row click and be gone only
     * after the dialog is confirmed. After clearing, versionView is expected to no longer read
     * 1.0.
     */
    @Test
    public void t9_clearTheCacheAfterConfirming() throws Exception {
        SetActivity set = settings();
        File cached = new File(set.getCacheDir(), "img.cache");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        set.findViewById(R.id.friend).performClick();
        assertTrue(cached.exists());
        confirm();
        assertFalse(cached.exists());
        assertFalse("1.0".equals(set.versionView.getText().toString()));
    }

    /**
     * The tariff row opens AboutActivity, where the version text and the policy link are found by
     * raw numeric view ids. The link must open the web activity with page key policy and a loaded
     * URL ending in /policy.html.
     */
    @Test
    public void t10_aboutPageOpensThePrivacyPolicy() throws Exception {
        SetActivity set = settings();
        set.findViewById(R.id.tariff).performClick();
        AboutActivity about = follow(set, AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(2131296284)).getText().toString());
        about.findViewById(2131296281).performClick();
        SystemInfoWebActivity web = follow(about, SystemInfoWebActivity.class);
        assertEquals("policy", web.pageKey);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("/policy.html"));
    }

    /**
     * The FAQ row on the me page opens the same web activity used for the policy, here loading a
     * URL ending in /faq.html.
     */
    @Test
    public void t11_faqOpensFromMePage() throws Exception {
        MainActivity main = mePage();
        main.findViewById(R.id.layout_faq).performClick();
        SystemInfoWebActivity web = follow(main, SystemInfoWebActivity.class);
        WebView page = web.webView;
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/faq.html"));
    }

    /**
     * The time text must be empty until tvCheck is clicked. After that, the server must set
     * imUntil in the future, and authorTime must be written to prefs; the default of "0" marks it
     * as not yet written. Only then must the time text be filled.
     */
    @Test
    public void t12_authorizationCountdownStartsAfterTheCheck() throws Exception {
        PrefsUtil.put(context, "isBindTrain", "1");
        SetActivity set = settings();
        View unbind = set.findViewById(R.id.cancelBind);
        assertEquals(View.VISIBLE, unbind.getVisibility());
        unbind.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView time = dialog.findViewById(R.id.tvTime);
        assertEquals("", time.getText().toString());
        dialog.findViewById(R.id.tvCheck).performClick();
        assertTrue(idleUntil(() -> server.user(me).imUntil > System.currentTimeMillis()));
        assertTrue(idleUntil(() -> !"0".equals(PrefsUtil.getString(context, "authorTime", "0"))));
        assertFalse(time.getText().toString().isEmpty());
        dialog.dismiss();
    }

    /**
     * The login pref is true before confirming and false after; confirming also starts
     * LoginActivity.
     */
    @Test
    public void t13_privacyRowSignsOutAfterConfirming() throws Exception {
        SetActivity set = settings();
        set.findViewById(R.id.privacy).performClick();
        assertEquals(Boolean.TRUE, PrefsUtil.get(context, "login", false));
        confirm();
        assertEquals(Boolean.FALSE, PrefsUtil.get(context, "login", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }
}
