/*
 * Robolectric tests cover friend requests, the friends list, deleting a friend with its
 * conversation, blocking, reporting, and recommended users, all against the fake server of
 * AppTestBase. meAndBob registers a second user and signs up the current one, keeping both ids as
 * strings for server.user lookups and intent extras. Each test opens a screen and clicks by view
 * id or through the latest dialog. It then waits with idleUntil for the server record or the
 * screen to change. bobsProfile and row wait for asynchronous loading before handing views back.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.activity.BlackActivity;
import com.dalbetix.activity.FriendsActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SetActivity;
import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.activity.VideoPlayActivity;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import api.RetrofitClient;
import app.social.FriendManager;
import app.social.WorldFragment;
import util.PrefsUtil;

/** Jobs S1–S10 of jobs.md §5: friends, blacklist, reports, recommended users. */
public class SocialJobsTest extends AppTestBase {
    /**
     * Id of the signed-up user, set by meAndBob.
     */
    private String me;
    /**
     * Id of the second registered user, set by meAndBob.
     */
    private String bob;

    /**
     * Prefixing with an empty string turns the numeric profile id into the String that server.user
     * and the id extras take.
     */
    private void meAndBob() throws Exception {
        bob = "" + register("g-bob", "Bob", 1).getProfile().getId();
        me = signUp();
    }

    /**
     * Waiting only for the name would let a later relation reply change the add-friend button
     * after a test had already clicked it. So the wait also requires the shared OkHttp dispatcher
     * to have no running calls.
     */
    private InformationActivity bobsProfile() {
        InformationActivity profile = open(InformationActivity.class, new Intent(context, InformationActivity.class).putExtra("id", bob));
        // The profile's own requests (the relation status sets the add-friend button) all answered first.
        OkHttpClient http = (OkHttpClient) RetrofitClient.getInstance().callFactory();
        assertTrue(idleUntil(() -> "Bob".contentEquals(profile.nameText.getText()) && http.dispatcher().runningCallsCount() == 0));
        idleUntil(() -> true);
        return profile;
    }

    /**
     * Opens a chat with Bob as friendId, with type 1, the same value s6 stores in its local link
     * row.
     */
    private RoomActivity chatWithBob() {
        return open(RoomActivity.class, new Intent(context, RoomActivity.class)
                .putExtra("friendId", bob).putExtra("name", "Bob").putExtra("avatar", "a.png").putExtra("type", 1));
    }

    /**
     * Clicks a dialog view, then idles so the click's follow-up runs before the caller checks.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    /**
     * Waits until the adapter has bound the row, since findViewHolderForAdapterPosition returns
     * null before that.
     */
    private static View row(RecyclerView list, int position) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Does not sign up; callers run meAndBob first.
     */
    private MainActivity mainOnTab(int tab) {
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        main.findViewById(tab).performClick();
        idleUntil(() -> true);
        return main;
    }

    /**
     * The share button is disabled as soon as it is clicked, before the request reaches Bob's
     * applicants. Once the request has been stored, the button is hidden.
     */
    @Test
    public void s1_friendRequestFromAProfile() throws Exception {
        meAndBob();
        InformationActivity profile = bobsProfile();
        profile.shareButton.performClick();
        assertFalse(profile.shareButton.isEnabled());
        assertTrue(idleUntil(() -> server.user(bob).applicants.contains(me)));
        assertTrue(idleUntil(() -> profile.shareButton.getVisibility() == View.GONE));
    }

    /**
     * The friendship is set on both users' records before the profile opens, so the add-friend
     * button must end up hidden.
     */
    @Test
    public void s1_noFriendRequestButtonForAFriend() throws Exception {
        meAndBob();
        server.user(me).friends.add(bob);
        server.user(bob).friends.add(me);
        InformationActivity profile = bobsProfile();
        assertTrue(idleUntil(() -> profile.shareButton.getVisibility() == View.GONE));
    }

    /**
     * Bob's applicants are checked before confirming, which shows the agree button alone sends
     * nothing.
     */
    @Test
    public void s2_friendRequestFromAChatOnlyAfterConfirming() throws Exception {
        meAndBob();
        RoomActivity room = chatWithBob();
        assertTrue(idleUntil(room.agreeButton::isShown));
        room.agreeButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(server.user(bob).applicants.contains(me));
        click(confirm, R.id.confirm);
        assertTrue(idleUntil(() -> server.user(bob).applicants.contains(me)));
    }

    /**
     * The pref key Bob-dash-me set to true marks a pending request from Bob, which shows
     * applyPanel in the chat. Accepting hides the panel and disables callButton until the server
     * records the friendship. The flag is then stored as false; the default of true makes a
     * missing key fail.
     */
    @Test
    public void s3_acceptAFriendRequestShownInTheChat() throws Exception {
        meAndBob();
        server.user(me).applicants.add(bob);
        PrefsUtil.put(context, bob + "-" + me, true);
        RoomActivity room = chatWithBob();
        assertEquals(View.VISIBLE, room.applyPanel.getVisibility());
        room.callButton.performClick();
        assertFalse(room.callButton.isEnabled());
        assertEquals(View.GONE, room.applyPanel.getVisibility());
        assertTrue(idleUntil(() -> server.user(me).friends.contains(bob)));
        assertTrue(idleUntil(() -> room.callButton.isEnabled()));
        assertEquals(Boolean.FALSE, PrefsUtil.get(context, bob + "-" + me, true));
    }

    /**
     * The random-call screen gets Bob's id through the id extra, and its accept layout sends the
     * friend request to him.
     */
    @Test
    public void s4_addTheMatchedPartnerDuringARandomCall() throws Exception {
        meAndBob();
        VideoCallActivity call = open(VideoCallActivity.class, new Intent(context, VideoCallActivity.class)
                .putExtra("id", bob).putExtra("channel", "c1").putExtra("token", "t").putExtra("nickname", "Bob"));
        assertTrue(idleUntil(call.acceptLayout::isShown));
        call.acceptLayout.performClick();
        assertTrue(idleUntil(() -> server.user(bob).applicants.contains(me)));
    }

    /**
     * The playback screen takes the partner id from the id extra; the clip URL points at the fake
     * server's files path.
     */
    @Test
    public void s4_addThePartnerDuringVideoPlayback() throws Exception {
        meAndBob();
        VideoPlayActivity play = open(VideoPlayActivity.class, new Intent(context, VideoPlayActivity.class)
                .putExtra("id", bob).putExtra("url", server.url() + "files/clip.mp4"));
        play.inviteLayout.performClick();
        assertTrue(idleUntil(() -> server.user(bob).applicants.contains(me)));
    }

    /**
     * Bob is a friend on both sides, so the list first loads one entry. Cy is then added on the
     * server only, and autoRefresh must reload the list. Waiting for at least two and then
     * asserting exactly two catches a refresh that appends duplicates. Row 0 must open Bob's
     * profile.
     */
    @Test
    public void s5_friendsListFromTheConversationsHeader() throws Exception {
        meAndBob();
        server.user(me).friends.add(bob);
        server.user(bob).friends.add(me);
        MainActivity main = mainOnTab(R.id.tab_bg_Item_four);
        main.findViewById(R.id.friend_manager_friends).performClick();
        FriendsActivity friends = follow(main, FriendsActivity.class);
        RecyclerView list = friends.findViewById(2131296656);
        assertTrue(idleUntil(() -> friends.friends.size() == 1));
        server.user(me).friends.add("" + register("g-cy", "Cy", 1).getProfile().getId());
        friends.refreshLayout.autoRefresh();
        assertTrue(idleUntil(() -> friends.friends.size() >= 2));
        assertEquals(2, friends.friends.size());
        row(list, 0).performClick();
        Intent profile = shadowOf(friends).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("id"));
    }

    /**
     * The local link row is what puts Bob in the conversations list, held in fragments slot 3.
     * After del, the in-memory list and the local links are checked without waiting, so they must
     * be cleared on the click itself. The server friendship is removed on both sides
     * asynchronously.
     */
    @Test
    public void s6_deleteAFriendAndItsConversation() throws Exception {
        meAndBob();
        server.user(me).friends.add(bob);
        server.user(bob).friends.add(me);
        DaoHelper.getInstance(context).insertOrReplaceLinks(new Links(bob, me, 1, "Bob", "a.png", "hi", "text", 1L, 1, 26));
        MainActivity main = mainOnTab(R.id.tab_bg_Item_four);
        FriendManager conversations = (FriendManager) main.fragments.get(3);
        RecyclerView list = conversations.getView().findViewById(R.id.recycler_view);
        row(list, 0).performLongClick();
        click(ShadowDialog.getLatestDialog(), R.id.del);
        assertTrue(conversations.friends.isEmpty());
        assertTrue(DaoHelper.getInstance(context).searchAllLinks(me).isEmpty());
        assertTrue(idleUntil(() -> !server.user(me).friends.contains(bob) && !server.user(bob).friends.contains(me)));
    }

    /**
     * The action button opens a dialog whose text2 entry blocks Bob, which must add him to the
     * current user's blacklist on the server.
     */
    @Test
    public void s7_blockAUserFromTheProfile() throws Exception {
        meAndBob();
        InformationActivity profile = bobsProfile();
        profile.actionButton.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.text2);
        assertTrue(idleUntil(() -> server.user(me).blacklist.containsKey(bob)));
    }

    /**
     * The blacklist maps a user id to a timestamp. The row with id userAgreement opens
     * BlackActivity. Deleting the only row must empty both the server blacklist and the screen's
     * list.
     */
    @Test
    public void s8_blacklistUnblock() throws Exception {
        meAndBob();
        server.user(me).blacklist.put(bob, System.currentTimeMillis());
        SetActivity set = open(SetActivity.class, new Intent(context, SetActivity.class));
        set.findViewById(R.id.userAgreement).performClick();
        BlackActivity black = follow(set, BlackActivity.class);
        assertTrue(idleUntil(() -> black.blackList.size() == 1));
        RecyclerView list = black.findViewById(2131297212);
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertTrue(idleUntil(() -> server.user(me).blacklist.isEmpty()));
        assertTrue(idleUntil(() -> black.blackList.isEmpty()));
    }

    /**
     * Submitting with no reason picked must keep the report dialog open. After the reason row at
     * position 2 is picked, submit closes it, and a report reaches the server.
     */
    @Test
    public void s9_reportAUserFromTheProfileNeedsAReason() throws Exception {
        meAndBob();
        InformationActivity profile = bobsProfile();
        profile.actionButton.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.text1);
        Dialog report = ShadowDialog.getLatestDialog();
        click(report, R.id.tv_submit);
        assertTrue(report.isShowing());
        RecyclerView reasons = report.findViewById(R.id.rv_report);
        row(reasons, 2).performClick();
        click(report, R.id.tv_submit);
        assertFalse(report.isShowing());
        assertTrue(idleUntil(() -> reported()));
    }

    /**
     * Matches a report naming Bob as friendId with type "3", the value the test pairs with the
     * reason row at position 2.
     */
    private boolean reported() {
        return server.reports().stream()
                .anyMatch(r -> bob.equals(r.get("friendId")) && "3".equals(r.get("type")));
    }

    /**
     * The World tab is opened by a raw numeric id and its fragment is read from fragments slot 2;
     * exactly one recommended item, Bob, is expected. Clicking the card opens Bob's profile, and
     * clicking its cl_content child opens a chat. The two intents are read in the order the clicks
     * started them.
     */
    @Test
    public void s10_recommendedUsersOpenAProfileOrAChat() throws Exception {
        meAndBob();
        MainActivity main = mainOnTab(2131296934);
        WorldFragment world = (WorldFragment) main.fragments.get(2);
        assertTrue(idleUntil(() -> world.items.size() == 1));
        View card = row(world.recyclerView, 0);
        assertEquals("Bob", ((TextView) card.findViewById(R.id.recomt_name)).getText().toString());
        card.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("id"));
        card.findViewById(R.id.cl_content).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob, chat.getStringExtra("friendId"));
    }
}
