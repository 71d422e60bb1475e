/*
 * Robolectric tests for the Me page and for profiles: the balances and badges on the Me page,
 * copying the id, sharing, another user's profile, avatar upload, the edit-profile fields with
 * their limits, search by id, visitor lists, the ranking and the anchor data page. Other users are
 * created with other(), which swaps AppConfig.token so its requests run as that user and then
 * restores it. Tests often write to server.user(id) directly before opening a screen, then check
 * the result on screen, in PrefsUtil and on the server. Loads run asynchronously, so most checks
 * wait with idleUntil or idle the main looper first.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.activity.EditActivity;
import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.PhoneInputActivity;
import com.dalbetix.activity.PhotoActivity;
import com.dalbetix.activity.RankActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SearchActivity;
import com.dalbetix.activity.SystemInfoWebActivity;
import com.dalbetix.activity.VisitorActivity;
import com.dalbetix.bean.LoginBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.OccupationDialog;
import app.dialog.OptionDialog;
import app.social.ProfileFragment;
import config.AppConfig;
import okhttp3.FormBody;
import standin.State;
import util.PrefsUtil;

/** Jobs P1-P15 (jobs.md §2): the Me page, profiles, editing, visitors, rank. */
public class ProfileJobsTest extends AppTestBase {
    /**
     * Lets each lambda call Retrofit's execute(), which throws checked exceptions, without
     * wrapping it.
     */
    private interface Request {
        void send(ApiService api) throws Exception;
    }

    /** Signs up another user and sends the given requests as that user; returns the id. */
    private String other(String thirdId, String name, Request... asThem) throws Exception {
        // Saves the signed-in user's token before switching to the new user's token.
        String mine = AppConfig.token;
        LoginBean.DataDTO data = register(thirdId, name, 1);
        // RetrofitClient requests made from here on carry the new user's token, so the requests in
        // asThem, such as a profile view or a posted moment, are recorded as that user's.
        AppConfig.token = data.getProfile().getToken();
        for (Request request : asThem) {
            request.send(RetrofitClient.getRetrofit().create(ApiService.class));
        }
        // Restores the token, so later steps act as the signed-in user again.
        AppConfig.token = mine;
        // The numeric id is turned into a String by concatenation, the form that server.user and
        // the intent extras take.
        return "" + data.getProfile().getId();
    }

    /** A user's profile screen as the app opens it for that user id. */
    private InformationActivity profile(String id) {
        return Robolectric.buildActivity(InformationActivity.class,
                new Intent(context, InformationActivity.class).putExtra("id", id)).setup().get();
    }

    /** The main screen's tab (button id, page index). */
    private Fragment mainTab(int tab, int index) {
        // Idling before the click lets startup work settle, and idling after it attaches the
        // chosen tab's fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.fragments.get(index);
    }

    /** The Me tab (tab 4) of the main screen. */
    private ProfileFragment mePage() {
        // Index 4 of the main screen's fragment list is the Me page.
        return (ProfileFragment) mainTab(R.id.tab_bg_Item_Two, 4);
    }

    /** Taps the row at this position of a list in the dialog on top. */
    private static void tapRow(int listId, int position) {
        // The list is taken from the dialog on top at call time, so each call finds a dialog that
        // replaced an earlier one.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // Lays out and binds the rows, since findViewHolderForAdapterPosition returns null for a
        // position with no bound holder.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Touches the screen at the middle of this view, as a finger does: the touch goes to what the layout puts there. */
    private static void tap(View view) {
        // Unlike performClick, the touch is sent to the root, so it reaches whatever view the
        // layout places at that point.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a view at window position (100, 200) that is 80 by 40, the tap lands at (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, and the up comes 50 ms later, which makes a complete
        // tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit-profile screen after the first edit (its first-edit banner gone). */
    private EditInfoActivity editInfo() {
        // Setting firstEdit to false keeps the first-edit wizard banner from showing.
        PrefsUtil.put(context, "firstEdit", false);
        return Robolectric.buildActivity(EditInfoActivity.class).setup().get();
    }

    @Test
    public void p1_mePageShowsBalancesVipAndNewVisitors() throws Exception {
        String me = signUp();
        State.User user = server.user(me);
        user.gold = 120;
        user.transCount = 7;
        // The VIP expiry is 30 × 86,400,000 ms, that is 30 days from now, so the VIP row must
        // show.
        user.vipExpire = System.currentTimeMillis() + 30L * 86_400_000L;
        // Bob fetching my info records a visit, which the Me page shows as "+1".
        other("g-bob", "Bob", api -> api.getUserInfo(new FormBody.Builder().add("id", me).build()).execute());
        ProfileFragment page = mePage();
        assertTrue(idleUntil(() -> "120".equals(page.goldCountView.getText().toString())
                && page.visitCountView.getVisibility() == View.VISIBLE));
        assertEquals("7", page.transCountView.getText().toString());
        assertEquals(me, page.idView.getText().toString());
        assertEquals("+1", page.visitCountView.getText().toString());
        assertEquals(View.VISIBLE, page.vipLayout.getVisibility());
        // The anchor data button stays hidden for the default role; p15 sets role 1 to show it.
        assertEquals(View.GONE, page.getView().findViewById(R.id.btn_kolData).getVisibility());
    }

    @Test
    public void p1_meTabAsksForAMissingAvatarOncePerDay() throws Exception {
        signUp();
        // An empty avatar in prefs is what makes the Me tab ask for one.
        PrefsUtil.put(context, "avatar", "");
        ProfileFragment page = mePage();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof OptionDialog && prompt.isShowing());
        // This button on the prompt starts the edit-profile screen.
        prompt.findViewById(R.id.btCancelOrder).performClick();
        Intent edit = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        // Switching to another tab and back to Me must not raise a second prompt: the latest
        // dialog is still the first one.
        page.getActivity().findViewById(R.id.tab_three).performClick();
        page.getActivity().findViewById(R.id.tab_bg_Item_Two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void p2_copyIdPutsItOnTheClipboard() throws Exception {
        String me = signUp();
        ProfileFragment page = mePage();
        page.getView().findViewById(R.id.btn_copy).performClick();
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
        assertEquals(me, clipboard.getText().toString());
    }

    @Test
    public void p3_shareSendsTheDownloadLink() throws Exception {
        String me = signUp();
        ProfileFragment page = mePage();
        page.getView().findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        // The share opens a chooser that wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared download link ends with the user's own id.
        assertEquals("https://api.chatly.example/api/download/" + me, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void p4_profilePageShowsAnotherUsersDetailsAndMoments() throws Exception {
        signUp();
        // Bob posts one moment as himself, then his job, hobbies and country are set straight on
        // his server record.
        State.User bob = server.user(other("g-bob", "Bob", api -> api.postMoment(new FormBody.Builder()
                .add("content", "Hello").add("urls", "").add("playUrl", "").add("label", "all").build()).execute()));
        bob.job = "Doctor";
        bob.hobby = "Travel,Cat";
        bob.country = "GB";
        // The phone sign-in's screen, closed, leaves the profile's country list whole.
        Robolectric.buildActivity(PhoneInputActivity.class, new Intent(context, PhoneInputActivity.class).putExtra("type", 1))
                .setup().destroy();
        // The profile has loaded once the name, the single moment and the share button are all
        // present.
        InformationActivity info = profile(bob.id);
        assertTrue(idleUntil(() -> "Bob".equals(info.nameText.getText().toString()) && info.momentList.size() == 1
                && info.shareButton.getVisibility() == View.VISIBLE));
        assertEquals("Hello", info.momentList.get(0).getContent());
        // Three labels: the job "Doctor" plus the two hobbies "Travel" and "Cat".
        assertEquals(3, info.labelList.size());
        // The country code is shown as its display name in the default locale.
        assertEquals(new java.util.Locale("", "GB").getDisplayCountry(), info.countryText.getText().toString());
        assertEquals(View.VISIBLE, info.bottomBar.getVisibility());
        // Another user's profile shows the chat bar and hides the edit button.
        assertEquals(View.GONE, info.editButton.getVisibility());
    }

    @Test
    public void p4_aJobWithoutHobbiesIsShownAsALabel() throws Exception {
        signUp();
        State.User bob = server.user(other("g-bob", "Bob"));
        bob.job = "Doctor";
        InformationActivity info = profile(bob.id);
        assertTrue(idleUntil(() -> "Bob".equals(info.nameText.getText().toString()) && info.labelList.size() == 1));
        // The extra idle lets the list lay out, so the check covers both the adapter count and the
        // child actually drawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, info.labelsList.getAdapter().getItemCount());
        assertEquals(1, info.labelsList.getChildCount());
    }

    @Test
    public void p5_anotherUsersAvatarOpensFullScreen() throws Exception {
        signUp();
        String bob = other("g-bob", "Bob");
        server.user(bob).avatar = server.url() + "files/bob.png";
        InformationActivity info = profile(bob);
        assertTrue(idleUntil(() -> "Bob".equals(info.nameText.getText().toString())));
        // On another user's profile, clicking the cover opens the photo full screen, passing the
        // avatar URL as "photo".
        info.coverImage.performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "files/bob.png", next.getStringExtra("photo"));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, next).setup().get();
        // Clicking the view with this raw resource id closes the photo screen.
        photo.findViewById(2131296732).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void p6_ownAvatarIsPickedUploadedAndSaved() throws Exception {
        String me = signUp();
        InformationActivity info = profile(me);
        assertTrue(idleUntil(() -> "Ann".equals(info.nameText.getText().toString())));
        info.coverImage.performClick();
        // The picker request is taken from the record of results requested, and its answers are
        // delivered with receiveResult.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // A cancelled pick uploads nothing.
        shadowOf(info).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // An upload the server refuses (an empty file) shows the failure toast.
        File empty = new File(context.getCacheDir(), "empty.png");
        Files.write(empty.toPath(), new byte[0]);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_media", new ArrayList<>(List.of(empty.getPath()))));
        // The failure toast is looked up by a raw string resource id; the avatar stays at its
        // sign-up value "a.png".
        assertTrue(idleUntil(() -> context.getString(2131820719).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("a.png", server.user(me).avatar);
        File png = new File(context.getCacheDir(), "me.png");
        // The four bytes of the PNG signature are enough for the server to accept the upload.
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>(List.of(png.getPath()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_media", picked));
        // The server stores the uploaded picture under its files path with an "avatar-" prefix,
        // and the prefs must then hold the same URL.
        assertTrue(idleUntil(() -> server.user(me).avatar.startsWith(server.url() + "files/avatar-")));
        assertTrue(idleUntil(() -> server.user(me).avatar.equals(PrefsUtil.get(context, "avatar", ""))));
        // The small avatar loads the new picture too.
        assertTrue(String.valueOf(info.avatarImage.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .contains(server.user(me).avatar));
    }

    @Test
    public void p7_ownProfileEditOpensEditInfoWithTheStoredProfile() throws Exception {
        String me = signUp();
        server.user(me).job = "Doctor";
        server.user(me).hobby = "Cat,Travel";
        ProfileFragment page = mePage();
        // The rl_rank view on the Me page opens one's own profile, marked with isSelf.
        page.getView().findViewById(R.id.rl_rank).performClick();
        Intent own = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(me, own.getStringExtra("id"));
        assertTrue(own.getBooleanExtra("isSelf", false));
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class, own).setup().get();
        // The own profile's load stores the job in prefs, which the edit screen reads later.
        assertTrue(idleUntil(() -> "Doctor".equals(PrefsUtil.get(context, "job", ""))));
        assertEquals(View.GONE, info.bottomBar.getVisibility());
        info.editButton.performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        EditInfoActivity editInfo = Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
        assertEquals("Ann", editInfo.nameView.getText().toString());
        // The stored job "Doctor" is shown as the label_medical string.
        assertEquals(context.getString(R.string.label_medical), editInfo.jobView.getText().toString());
        // The stored hobbies "Cat,Travel" are shown Travel first, so the display does not follow
        // the stored order.
        assertEquals(context.getString(R.string.label_travel) + "," + context.getString(R.string.label_cat),
                editInfo.hobbyView.getText().toString());
    }

    @Test
    public void p8_nicknameIsEditedAndSaved() throws Exception {
        String me = signUp();
        EditInfoActivity edit = editInfo();
        // The row with this raw id opens the nickname editor.
        edit.findViewById(2131296593).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        EditActivity name = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        // An empty name and one over 12 characters are refused.
        name.rightView.performClick();
        assertEquals(context.getString(R.string.please_enter_person), ShadowToast.getTextOfLatestToast());
        // "Annabelle Lee-Smith" is 19 characters, more than the limit of 12.
        name.editText.setText("Annabelle Lee-Smith");
        name.rightView.performClick();
        assertEquals(context.getString(R.string.max_enter), ShadowToast.getTextOfLatestToast());
        // A name that starts like a link is still a name.
        name.editText.setText("httpAnnie");
        name.rightView.performClick();
        assertTrue(idleUntil(name::isFinishing));
        assertEquals("httpAnnie", server.user(me).name);
        assertEquals("httpAnnie", PrefsUtil.get(context, "name", ""));
    }

    @Test
    public void p9_birthDateIsPickedAndSaved() throws Exception {
        String me = signUp();
        EditInfoActivity edit = editInfo();
        edit.findViewById(2131296583).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.dialog_date);
        // Under 18 is refused.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(dialog.isShowing());
        // The month is 0-based, so (1995, 4, 7) is saved as "1995-05-07".
        picker.updateDate(1995, 4, 7);
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(idleUntil(() -> "1995-05-07".equals(edit.birthView.getText().toString())));
        assertEquals("1995-05-07", server.user(me).birth);
        assertEquals("1995-05-07", PrefsUtil.get(context, "birth", ""));
    }

    @Test
    public void p9_birthDateADayShortOfEighteenYearsIsRefused() throws Exception {
        signUp();
        editInfo().findViewById(2131296583).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The birthday falls tomorrow, 18 years back, so the user turns 18 a day too late and the
        // dialog stays open.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) dialog.findViewById(R.id.dialog_date)).updateDate(tomorrow.get(Calendar.YEAR) - 18,
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void p10_firstEditWizardSavesAvatarOccupationSchoolAndInterests() throws Exception {
        String me = signUp();
        // firstEdit is not cleared here, so the wizard layout is shown.
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        edit.firstEditLayout.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File png = new File(context.getCacheDir(), "me.png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_media", new ArrayList<>(List.of(png.getPath()))));
        // After the avatar upload the wizard moves on to the occupation dialog, and the avatar is
        // already in prefs.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OccupationDialog));
        assertEquals(server.user(me).avatar, PrefsUtil.get(context, "avatar", ""));
        // Row 3 of the occupation list saves the job as "Doctor".
        tapRow(R.id.dialog_occupation_rv, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_occupation_finish).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.content_input)).setText("MIT");
        // tv_status confirms the school text and opens the interests dialog.
        input.findViewById(R.id.tv_status).performClick();
        Dialog interests = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) {
            tapRow(R.id.dialog_interest_rv, i);
        }
        // More than five interests are refused.
        interests.findViewById(R.id.dialog_interest_finish).performClick();
        assertTrue(interests.isShowing());
        // Tapping row 5 again deselects it, leaving the five rows 0 to 4, which are saved in list
        // order.
        tapRow(R.id.dialog_interest_rv, 5);
        interests.findViewById(R.id.dialog_interest_finish).performClick();
        assertTrue(idleUntil(() -> "Travel,Cat,Dog,Cartoon,Read".equals(PrefsUtil.get(context, "hobby", ""))
                && "MIT".equals(PrefsUtil.get(context, "school", "")) && "Doctor".equals(PrefsUtil.get(context, "job", ""))));
        assertEquals("Doctor", server.user(me).job);
        assertEquals("MIT", server.user(me).school);
        assertEquals("Travel,Cat,Dog,Cartoon,Read", server.user(me).hobby);
        assertEquals("MIT", edit.schoolView.getText().toString());
        // Finishing the wizard clears firstEdit.
        assertEquals(false, PrefsUtil.get(context, "firstEdit", true));
    }

    @Test
    public void p11_spokenLanguagesAreChosenAndSaved() throws Exception {
        String me = signUp();
        EditInfoActivity edit = editInfo();
        // The row with this raw id opens the spoken-language dialog.
        edit.findViewById(2131296591).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4; i++) {
            tapRow(R.id.rvReport, i);
        }
        // More than three languages are refused.
        dialog.findViewById(R.id.btCone).performClick();
        assertEquals(context.getString(R.string.please_select_no_more_than_3_languages), ShadowToast.getTextOfLatestToast());
        // Tapping row 1 again deselects it, leaving rows 0, 2 and 3, which are saved in list
        // order.
        tapRow(R.id.rvReport, 1);
        dialog.findViewById(R.id.btCone).performClick();
        assertTrue(idleUntil(() -> "English,中文繁體,Română".equals(edit.languageView.getText().toString())));
        assertEquals("English,中文繁體,Română", server.user(me).lng);
        assertEquals("English,中文繁體,Română", PrefsUtil.get(context, "language", ""));
    }

    @Test
    public void p11_theLastSpokenLanguageIsSavedByItsName() throws Exception {
        String me = signUp();
        editInfo().findViewById(2131296591).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvReport);
        // The last row is tapped so that its language is saved by its own name.
        clickRow(list, list.getAdapter().getItemCount() - 1);
        dialog.findViewById(R.id.btCone).performClick();
        assertTrue(idleUntil(() -> "日本語".equals(server.user(me).lng)));
    }

    @Test
    public void p12_searchByIdOpensThatProfile() throws Exception {
        signUp();
        String bob = other("g-bob", "Bob");
        // Index 3 of the main screen's fragment list holds the search entry point.
        Fragment conversations = mainTab(R.id.tab_bg_Item_four, 3);
        conversations.getView().findViewById(R.id.friend_manager_search).performClick();
        Intent next = shadowOf(conversations.getActivity()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        EditText input = search.findViewById(R.id.edit_text);
        // Empty input is refused.
        input.onEditorAction(EditorInfo.IME_NULL);
        assertEquals(context.getString(R.string.please_input), ShadowToast.getTextOfLatestToast());
        input.setText(bob);
        // Enter searches; the field keeps one line, so the second Enter (the latest search) sends the same id.
        for (int i = 0; i < 2; i++) {
            input.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(bob, found.getStringExtra("id"));
        // A result found by search is marked with isSearch.
        assertTrue(found.getBooleanExtra("isSearch", false));
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class, found).setup().get();
        assertTrue(idleUntil(() -> "Bob".equals(info.nameText.getText().toString())));
        // An id nobody has, searched from the on-screen keyboard, closes the profile screen.
        input.setText("424242");
        // The search is now sent from the keyboard's action button instead of Enter.
        pressKeyboardAction(input);
        InformationActivity none = Robolectric.buildActivity(InformationActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // No user has this id, so the profile screen closes itself.
        assertTrue(idleUntil(none::isFinishing));
    }

    @Test
    public void p13_visitorsAndVisitedListsOpenFromTheMePage() throws Exception {
        String me = signUp();
        String bob = other("g-bob", "Bob", api -> api.getUserInfo(new FormBody.Builder().add("id", me).build()).execute());
        String carol = other("g-carol", "Carol");
        RetrofitClient.getRetrofit().create(ApiService.class)
                .getUserInfo(new FormBody.Builder().add("id", carol).build()).execute();
        ProfileFragment page = mePage();
        assertTrue(idleUntil(() -> page.visitCountView.getVisibility() == View.VISIBLE));
        page.getView().findViewById(R.id.layout_visitor).performClick();
        // Opening the visitor list clears the new-visitor badge at once, without idling.
        assertEquals(View.GONE, page.visitCountView.getVisibility());
        VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class,
                shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
        assertTrue(idleUntil(() -> visitors.visitMeItems.size() == 1 && visitors.visitorItems.size() == 1));
        assertEquals(bob, visitors.visitMeItems.get(0).getVisiterId());
        // messageText counts the single visit from Bob.
        assertEquals("1", visitors.messageText.getText().toString());
        visitors.visitMeTab.performClick();
        assertEquals(View.VISIBLE, visitors.visitorRefresh.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        tap(visitors.visitorList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title));
        assertEquals(carol, shadowOf(visitors).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void p14_rankingShowsThePodiumAndTheRest() throws Exception {
        String me = signUp();
        // 1000 gold is enough for the 1 + 2 + 3 + 4 = 10 gifts sent below.
        server.user(me).gold = 1000;
        String[] names = {"Al", "Bea", "Cee", "Dee"};
        String[] ids = new String[4];
        for (int i = 0; i < 4; i++) {
            ids[i] = other("g-" + i, names[i]);
            RetrofitClient.getRetrofit().create(ApiService.class).giveGift(new FormBody.Builder()
                    .add("otherId", ids[i]).add("giftId", "3").add("count", "" + (i + 1)).build()).execute();
        }
        // The tab is opened by its raw view id and read at index 2.
        Fragment world = mainTab(2131296934, 2);
        world.getView().findViewById(R.id.btn_recomt).performClick();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class,
                shadowOf(world.getActivity()).getNextStartedActivity()).setup().get();
        // The podium ranks by gifts received: Dee with 4, Cee with 3, Bea with 2; only Al, with 1,
        // is left for the list below.
        assertTrue(idleUntil(() -> "Dee".equals(rank.firstNameView.getText().toString())));
        assertEquals("Cee", rank.secondNameView.getText().toString());
        assertEquals("Bea", rank.thirdNameView.getText().toString());
        assertEquals(1, rank.rankList.size());
        rank.firstAvatarView.performClick();
        Intent room = shadowOf(rank).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(ids[3], room.getStringExtra("friendId"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = rank.findViewById(2131297192);
        // Row 0 of the list found by its raw id is Al, so his avatar opens a chat with ids[0].
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_img).performClick();
        assertEquals(ids[0], shadowOf(rank).getNextStartedActivity().getStringExtra("friendId"));
    }

    @Test
    public void p15_anchorOpensTheKolDataPage() throws Exception {
        signUp();
        // Role 1 shows the anchor data button on the Me page.
        PrefsUtil.put(context, "role", 1);
        ProfileFragment page = mePage();
        View kolData = page.getView().findViewById(R.id.btn_kolData);
        assertEquals(View.VISIBLE, kolData.getVisibility());
        kolData.performClick();
        SystemInfoWebActivity web = Robolectric.buildActivity(SystemInfoWebActivity.class,
                shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
        // The token goes both into the page URL and into the X-Auth-Token header.
        assertEquals("https://center.example/index.html#/?token=" + AppConfig.token, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(AppConfig.token, shadowOf(web.webView).getLastAdditionalHttpHeaders().get("X-Auth-Token"));
        ((SystemInfoWebActivity.UserIdBridge) shadowOf(web.webView).getJavascriptInterface("postInfo")).getUserId("10005");
        assertEquals("10005", shadowOf(web).getNextStartedActivity().getStringExtra("id"));
    }
}
