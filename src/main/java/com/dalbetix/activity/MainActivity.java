/*
 * Runs the main five-tab screen and also owns a long-lived socket connection for chat, call
 * signalling and account counters. onCreate builds the pager and tab bar, starts AppManager, asks
 * for permissions, uploads a stored token, connects billing, schedules a repeating order scan and
 * opens the socket through init. SocketListener's bodies handle the connect, incoming text, close
 * and failure paths: they store chat data through DaoHelper, pass EventMessage codes to
 * EventBus.getDefault(), and post to mHandler for system notifications and dialogs. webSocket, okHttpClient,
 * the two timers and sendReads are shared by init, scheduleReconnect, onDestroy, onEventMainThread
 * and the listener. scheduleReconnect must null okHttpClient before init can build a new
 * connection.
 */
package com.dalbetix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.SendBean;
import com.dalbetix.bean.SocketBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;
import com.dalbetix.dao.Messages;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.ActionListener;

import app.listener.MainTabClickListener;
import app.listener.MainEmptyCallback;
import app.listener.InitTimerTask;
import app.listener.InfoSaveCallback;
import app.listener.MainDelayedTask;

import app.dialog.CountdownDialog;
import app.dialog.LimitDialog;
import app.dialog.OptionDialog;

import app.media.PhotoPagerAdapter;

import app.social.VideoFindFragment;
import app.social.ProfileFragment;
import app.social.WorldFragment;
import app.social.MainTabsFragment;
import app.social.FriendManager;

import app.billing.BillingManager;
import app.billing.BillingConnectionCallback;
import app.billing.PendingOrderManager;
import app.billing.OrderScanTask;

import api.ApiService;
import api.RetrofitClient;

import lifecycle.ActivityInitializer;
import event.EventMessage;
import config.AppConfig;
import manager.AppManager;
import callback.TokenCallback;

import util.DateUtils;
import util.PrefsUtil;
import util.StatusBarUtil;
import util.StringUtils;

import androidx.core.app.NotificationCompat;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.FormBody;
import okhttp3.WebSocketListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MainActivity extends BaseActivity {
    /**
     * Constant 0; no code in this class reads it.
     */
    public static final int TAB_INDEX = 0;
    public ViewPager viewPager;
    public FragmentManager fragmentManager = null;
    public LinearLayout tabBar;
    public ImageView tabIcon0, tabIcon1, tabIcon2, tabIcon3, tabIcon4;
    public TextView titleView;
    public List<Fragment> fragments;
    public Fragment homeFragment, chatFragment, profileFragment, contactsFragment, moreFragment;
    /**
     * Current socket handle. It is null before init, after onDestroy, after event code 1001 and
     * while a reconnect is pending, and sendMessage drops any outgoing text while it is null.
     */
    public WebSocket webSocket;
    public int unreadCount = 0;
    /**
     * Outgoing "read"/"read-all" JSON strings that have no matching ack yet. They are saved under
     * the "sendRead" key, replayed in onOpen after every connect, and removed when "read-ack" or
     * "read-all-ack" arrives.
     */
    public List<String> sendReads;

    /**
     * Message codes: 0, 1 and 2 pass msg.obj (the raw socket JSON) to showNotification as chat,
     * call and notice types. 100 and 101 open a dialog over the top activity of
     * ActivityInitializer.activityStack rather than over this activity. The handler is created
     * during field initialisation, so it runs on the thread that constructed the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showNotification(MainActivity.this, msg.obj.toString(), 0);
                    break;
                case 1:
                    showNotification(MainActivity.this, msg.obj.toString(), 1);
                    break;
                case 2:
                    showNotification(MainActivity.this, msg.obj.toString(), 2);
                    break;
                case 100:
                    Activity currentActivity = ActivityInitializer.activityStack.lastElement();
                    // tickCount2 and transCount2 are the values the "vip-pack" pop message stored
                    // ten seconds before this message arrives.
                    Dialog limitDialog = new LimitDialog(currentActivity, R.style.MyDialog, tickCount2, transCount2);
                    if (!limitDialog.isShowing()) {
                        limitDialog.show();
                        WindowManager.LayoutParams layoutParams = limitDialog.getWindow().getAttributes();
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        limitDialog.getWindow().setAttributes(layoutParams);
                        limitDialog.getWindow().setGravity(Gravity.CENTER);
                    }
                    break;
                // Posted five seconds after a "grant-im" pop. The dialog fills the screen width
                // and sits at the bottom, while the limit dialog above wraps its content and is
                // centred.
                case 101:
                    Activity cActivity = ActivityInitializer.activityStack.lastElement();
                    Dialog cDialog = new CountdownDialog(cActivity, R.style.MyDialog);
                    if (!cDialog.isShowing()) {
                        cDialog.show();
                        WindowManager.LayoutParams layoutParams = cDialog.getWindow().getAttributes();
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        cDialog.getWindow().setAttributes(layoutParams);
                        cDialog.getWindow().setGravity(Gravity.BOTTOM);
                    }
                    break;
            }
        }
    };
    /**
     * Separator view shown only while tab 0 is selected.
     */
    public View tabIndicator;

    /**
     * Setup order: sendReads is created before init so it is non-null before any event 7 or socket
     * callback touches it. The views must exist before selectTab, which calls updateTabIcons. The
     * socket, billing and order scan all start here, so anything that needs the user id or token
     * must be stored before this activity starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sendReads = new ArrayList<>();
        init();
        // The layout is drawn under a transparent status bar. StatusBarUtil is then called with
        // false, so the status bar content is not switched to the light style.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar(MainActivity.this, false);
        viewPager = findViewById(R.id.viewPagerFragment);
        tabIndicator = findViewById(R.id.tab_bg_Item_separate_line);
        tabBar = findViewById(R.id.tab_bg_layout_tab_four);
        RelativeLayout layoutHome = findViewById(R.id.tab_bg_Item_home);
        RelativeLayout profileLayout = findViewById(R.id.tab_bg_Item_four);
        RelativeLayout contactsLayout = findViewById(R.id.tab_bg_Item_Two);
        RelativeLayout layoutChat = findViewById(R.id.tab_three);
        // This tab layout is looked up by a raw numeric id rather than an R.id constant.
        RelativeLayout layoutWorld = findViewById(2131296934);
        tabIcon0 = findViewById(R.id.tab_home_image_home);
        tabIcon3 = findViewById(R.id.tab_bg_image_four);
        tabIcon4 = findViewById(R.id.tab_img_four);
        tabIcon1 = findViewById(R.id.tab_image);
        tabIcon2 = findViewById(R.id.tab_img_Two);
        titleView = findViewById(R.id.tab_bg_text_four);
        // Each listener gets the index of the pager page built below: 0 HomeFragment, 1
        // MainTabsFragment, 2 WorldFragment, 3 FriendManager, 4 ProfileFragment. profileLayout
        // maps to index 3 and contactsLayout to index 4, even though the field names suggest
        // otherwise.
        layoutHome.setOnClickListener(new MainTabClickListener(this, 0));
        layoutChat.setOnClickListener(new MainTabClickListener(this, 1));
        layoutWorld.setOnClickListener(new MainTabClickListener(this, 2));
        profileLayout.setOnClickListener(new MainTabClickListener(this, 3));
        contactsLayout.setOnClickListener(new MainTabClickListener(this, 4));
        // With five pages and a limit of 3, every page stays alive while the pager is on page 1.
        // From page 0, pages 0 to 3 are kept and page 4 may be destroyed.
        viewPager.setOffscreenPageLimit(3);
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        homeFragment = new VideoFindFragment();
        chatFragment = new MainTabsFragment();
        contactsFragment = new WorldFragment();
        profileFragment = new FriendManager();
        moreFragment = new ProfileFragment();
        fragments.add(homeFragment);
        fragments.add(chatFragment);
        fragments.add(contactsFragment);
        fragments.add(profileFragment);
        fragments.add(moreFragment);
        // The list order fixes the page positions that selectTab, updateTabIcons and
        // MainTabClickListener rely on, so reordering it means changing all three.
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // This is overridden at once by selectTab below. The page-change listener is already
        // attached when that happens, so updateTabIcons can run twice for the same position.
        viewPager.setCurrentItem(0, false);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // A missing or empty extra, or any value other than "FCM", opens tab 1. Only "FCM" opens
        // tab 3.
        String openType = getIntent().getStringExtra("openType");
        if (StringUtils.isEmpty(openType) || !openType.equals("FCM")) {
            selectTab(1);
        } else {
            selectTab(3);
        }
        // Lazily creates the shared AppManager. The start call holds the instance's lock so that
        // it does not run at the same time as other code synchronised on the same object.
        if (AppManager.instance == null) {
            AppManager.instance = new AppManager();
        }
        AppManager am = AppManager.instance;
        MainEmptyCallback startCallback = new MainEmptyCallback(this);
        synchronized (am) {
            am.start(this, am.createConfig(this), startCallback);
        }

        // The three permission results are read before the request is made. The request itself is
        // issued once unconditionally and then once more for each permission that is not yet
        // granted.
        Context context = getBaseContext();
        String[] permissions = {
                "android.permission.SYSTEM_ALERT_WINDOW",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        int checkOverlayResult = androidx.core.content.ContextCompat.checkSelfPermission(context, permissions[0]);
        int checkWriteResult = androidx.core.content.ContextCompat.checkSelfPermission(context, permissions[1]);
        int checkReadResult = androidx.core.content.ContextCompat.checkSelfPermission(context, permissions[2]);
        androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 1);  //请求动态获取权限的对话框
        if (checkOverlayResult != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 1);  //请求动态获取权限的对话框
        }
        if (checkWriteResult != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 1);  //请求动态获取权限的对话框
        }
        if (checkReadResult != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 1);  //请求动态获取权限的对话框
        }
        refreshView();

        // Uploads the stored "firebaseToken" preference under the field name "val". If nothing is
        // stored, an empty value is sent.
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        String firebaseToken = PrefsUtil.get(this, "firebaseToken", "").toString();
        apiService.uploadToken(new FormBody.Builder().add("val", firebaseToken).build()).enqueue(new TokenCallback(this));

        // currentUserId copies the user id once, now. The scan task keeps that value even if the
        // user id changes later. Billing, by contrast, connects with the "id" preference.
        PendingOrderManager orderManager = PendingOrderManager.getInstance(this);
        String currentUserId = userId;
        BillingManager billingManager = new BillingManager("");
        billingManager.init(this, PrefsUtil.get(this, "id", "").toString(),
                new BillingConnectionCallback(orderManager, billingManager));
        if (orderManager.timer != null) {
            orderManager.timer.cancel();
        }
        orderManager.timer = new Timer();
        // The first order scan runs 10000 ms after start, and a new one runs every 10000 ms after
        // that. timer is replaced by a new Timer every time onCreate runs.
        orderManager.timer.schedule(new OrderScanTask(orderManager, this, currentUserId), 10000L, 10000L);

        try {
            // Limit is 128 × 1024 × 1024 = 134,217,728 bytes, stored in the "svga" folder of the
            // cache directory.
            HttpResponseCache.install(new File(getCacheDir(), "svga"), 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
            // The socket, billing and scan timer have already started by this point. finish leads
            // to onDestroy, which tears down the socket and its timers but not the order scan
            // timer.
            finish();
        }
    }

    /**
     * Builds and posts one system notification from a raw socket JSON string. mType 1 is a call
     * invite that reopens MainActivity. mType 2 is a notice that opens NotificationActivity. Any
     * other value is a chat message that opens RoomActivity with friend extras. The method is
     * static and reads userId without an instance, so userId must be a static field it inherits.
     */
    public static void showNotification(MainActivity thiz, String data, int mType) {
        SocketBean socketBean = JSON.parseObject(data, SocketBean.class);
        String title = "Yaku";
        String content = "";
        Intent intent;
        // The call case records notificationType 1 and the caller id in preferences so the screen
        // it opens can find the call. A later "line-cancel" resets notificationType to 0.
        if (mType == 1) {
            Links links = DaoHelper.getInstance(thiz).getLinkById(socketBean.getData().getId());
            Log.e("FCM", links.toString());
            title = links.getName();
            content = "Started a video call...";
            PrefsUtil.put(thiz, "notificationType", 1);
            PrefsUtil.put(thiz, "notificationId", socketBean.getData().getId());
            intent = new Intent(thiz.getApplicationContext(), MainActivity.class);
        } else if (mType == 2) {
            content = "System Notification.";
            intent = new Intent(thiz.getApplicationContext(), NotificationActivity.class);
        } else {
            // A message from serviceId gets a fixed title string and type 3, with no DaoHelper
            // lookup.
            if (socketBean.getData().getFrom().equals(thiz.serviceId)) {
                Log.e("FCM", socketBean.toString());
                title = thiz.getString(R.string.string_contact_delete_friend_hint);
                intent = new Intent(thiz, RoomActivity.class);
                intent.putExtra("friendId", thiz.serviceId + "");
                intent.putExtra("name", title);
                intent.putExtra("avatar", "cosromer");
                intent.putExtra("type", 3);
            } else {
                intent = new Intent(thiz, RoomActivity.class);
                // If the sender lookup throws, the notification still opens the room with the raw
                // sender id, an empty name, an empty avatar and an empty title.
                try {
                    Links links = DaoHelper.getInstance(thiz).getLinkById(socketBean.getData().getFrom());
                    Log.e("FCM", links.toString());
                    title = links.getName();
                    intent.putExtra("friendId", links.getFriendId() + "");
                    intent.putExtra("name", links.getName());
                    intent.putExtra("avatar", links.getAvatar());
                } catch (Exception e) {
                    intent.putExtra("friendId", socketBean.getData().getFrom() + "");
                    intent.putExtra("name", "");
                    intent.putExtra("avatar", "");
                    title = "";
                }
                // The room type is 3 only when the signed-in user is the service account itself;
                // otherwise it is 1.
                if (userId.equals(thiz.serviceId)) {
                    intent.putExtra("type", 3);
                } else {
                    intent.putExtra("type", 1);
                }
            }
            // The body text is chosen only on the chat path. Any data type not listed leaves
            // content as "", so the notification shows just the title.
            switch (socketBean.getData().getType()) {
                case "line-busy":
                case "line-tick":
                case "line-cancel":
                case "line-refuse":
                    content = thiz.getString(R.string.string_chat_hasEnded);
                    break;
                case "txt":
                    content = socketBean.getData().getContent();
                    break;
                case "apply":
                case "agree":
                    content = thiz.getString(R.string.string_contact_content);
                    break;
                case "img":
                    content = thiz.getString(R.string.string_chat_sent_photo);
                    break;
                default:
                    break;
            }
        }
        SpannableStringBuilder str = StringUtils.toSpannable(content, thiz);
        // NEW_TASK is needed because the intent may start from a non-activity context (the
        // application context). CLEAR_TOP is added on top of the two flags already set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // From Android 12 (S) on, a PendingIntent must declare whether it is mutable, so
        // FLAG_IMMUTABLE is used there. Older versions get FLAG_ONE_SHOT instead. Every
        // notification uses request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(thiz, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(thiz, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Title, body, sound and pendingIntent are all set on mBuilder, and mBuilder.build() supplies
        // the notification that is posted at the end.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(thiz, "Yaku");
        mBuilder.setTicker("Yaku");
        mBuilder.setSmallIcon(R.mipmap.more_app_icon);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(str);
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(soundUri);
        mBuilder.setOngoing(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) thiz.getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating the channel again with the same id on
        // each call leaves just one channel. VISIBILITY_SECRET keeps these notifications off the
        // lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("Yaku", "Yaku", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The notification id is always 0, so each new notification replaces the one still showing
        // instead of stacking.
        notificationManager.notify(0, mBuilder.build());
    }

    /**
     * Written by a "vip-pack" pop message and read ten seconds later by mHandler's case 100, which
     * passes them to LimitDialog.
     */
    public int tickCount2 = 0;
    public int transCount2 = 0;

    /**
     * Cancels the socket and nulls okHttpClient, so a later init is not stopped by its guard. It
     * also stops the reconnect and heartbeat timers, so no task fires against a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
            okHttpClient = null;
        }
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Turns EventMessage codes from other screens into socket traffic. Codes 1, 4 and 5 wrap the
     * payload as the cmd of an "ao" request 2. Code 6 is an "ao" request 3 carrying the stored
     * "friendId". Codes 7 and 17 send the payload as ready-made JSON. Code 1001 closes the socket
     * without scheduling a reconnect. After the switch, a payload of "refresh-main" or "refresh"
     * also calls refreshView, whatever the code.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.code) {
            case 0:
                refreshView();
                break;
            // The payload is used as the command name, not as JSON. A payload "x" goes out as cmd
            // "x", sdk "ao", req "2".
            case 1:
                SocketBean socketBean = new SocketBean();
                socketBean.setCmd(event.payload);
                socketBean.setSdk("ao");
                socketBean.setReq("2");
                sendMessage(new Gson().toJson(socketBean));
                break;
            case 4:
            case 5:
                Log.e("WebSocket", "从VideoActivity接收到消息..." + event.payload);
                socketBean = new SocketBean();
                socketBean.setCmd(event.payload);
                socketBean.setSdk("ao");
                socketBean.setReq("2");
                sendMessage(new Gson().toJson(socketBean));
                break;
            case 6:
                socketBean = new SocketBean();
                socketBean.setCmd(event.payload);
                socketBean.setSdk("ao");
                socketBean.setReq("3");
                // The data object holds only an id, read from the "friendId" preference; an empty
                // string is used when none is stored.
                SocketBean.DataDTO data = new SocketBean.DataDTO();
                data.setId(PrefsUtil.get(this, "friendId", "").toString());
                socketBean.setData(data);
                sendMessage(new Gson().toJson(socketBean));
                break;
            // Read receipts are remembered before they are sent, so one sent while the socket was
            // down, or never acknowledged, is replayed by d on the next connect.
            case 7:
                SendBean sendBean = JSON.parseObject(event.payload, SendBean.class);
                if (sendBean.getCmd().equals("read") || sendBean.getCmd().equals("read-all")) {
                    // Caps growth: when the list holds 51 entries, the next read receipt clears it
                    // first and then adds itself, leaving 1 entry.
                    synchronized (MainActivity.this) {
                        if (sendReads.size() > 50) {
                            sendReads.clear();
                        }
                        sendReads.add(event.payload);
                        PrefsUtil.putList(MainActivity.this, "sendRead", sendReads);
                    }
                }
                sendMessage(event.payload);
                break;
            // Code 17 skips the read-receipt bookkeeping that code 7 applies.
            case 17:
                sendMessage(event.payload);
                break;
            // Stops the connection without scheduling a reconnect and leaves the heartbeat and
            // reconnect timers as they are. The b path posts code 1001 with "loginOut".
            case 1001:
                if (webSocket != null) {
                    webSocket.cancel();
                    webSocket = null;
                    okHttpClient = null;
                }
                break;
        }

        if (event.payload.equals("refresh-main")) {
            refreshView();
        }
        if (event.payload.equals("refresh")) {
            refreshView();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Resets the "isBusy" preference to false each time this screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        PrefsUtil.put(MainActivity.this, "isBusy", false);
    }

    /**
     * Back puts the task in the background instead of finishing, so the activity, its socket and
     * its timers stay alive. With false as the argument, this only works when the activity is the
     * root of its task.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    /**
     * Selecting a tab is done by moving the pager without animation and updating the icons. The
     * hide steps on the fragments have no effect on what is shown.
     */
    public final void selectTab(int position) {
        // The transaction is never committed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (chatFragment != null) {
            transaction.hide(chatFragment);
        }
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }
        if (profileFragment != null) {
            transaction.hide(profileFragment);
        }
        if (moreFragment != null) {
            transaction.hide(moreFragment);
        }

        updateTabIcons(position);
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Every icon is first reset to its unselected image, and then the one at position is switched
     * to its selected image. A position outside 0 to 4 leaves all five icons unselected and the
     * bar colour unchanged.
     */
    public final void updateTabIcons(int position) {
        tabIcon0.setImageResource(R.mipmap.tabbar_main);
        tabIcon1.setImageResource(R.mipmap.tab_ico_1);
        tabIcon2.setImageResource(R.mipmap.main_tab_ico_2);
        tabIcon3.setImageResource(R.mipmap.main_tab_ico_3);
        tabIcon4.setImageResource(R.mipmap.tab_ico_4);

        // Tab 0 alone uses the white2 bar colour and shows the separator; every other tab uses
        // white and hides it.
        if (position == 0) {
            tabIcon0.setImageResource(R.mipmap.main_tab_ico_0_pos);
            tabBar.setBackgroundColor(getResources().getColor(R.color.white2));
            tabIndicator.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tabIcon1.setImageResource(R.mipmap.tab_ico_1_pos);
            tabBar.setBackgroundColor(getResources().getColor(R.color.white));
            tabIndicator.setVisibility(View.GONE);
        } else if (position == 2) {
            tabIcon2.setImageResource(R.mipmap.main_tab_ico_2_pos);
            tabBar.setBackgroundColor(getResources().getColor(R.color.white));
            tabIndicator.setVisibility(View.GONE);
        } else if (position == 3) {
            tabIcon3.setImageResource(R.mipmap.main_tab_ico_3_pos);
            tabBar.setBackgroundColor(getResources().getColor(R.color.white));
            tabIndicator.setVisibility(View.GONE);
        } else if (position == 4) {
            tabIcon4.setImageResource(R.mipmap.tab_ico_4_pos);
            tabBar.setBackgroundColor(getResources().getColor(R.color.white));
            tabIndicator.setVisibility(View.GONE);
            // The avatar prompt appears at most once per calendar day, and only while no "avatar"
            // preference is stored. If "upHeadTime" already holds today's yyyy-MM-dd string, the
            // dialog is skipped. The check uses the device's default time zone.
            String upHeadTime = PrefsUtil.get(this, "upHeadTime", "").toString();
            Date now = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time2 = dateFormat.format(now);
            if (!time2.equals(upHeadTime) && StringUtils.isEmpty(PrefsUtil.get(MainActivity.this, "avatar", "").toString())) {
                ActionListener listener = new ActionListener(MainActivity.this, 1);
                OptionDialog optionDialog = new OptionDialog(this, R.style.MyDialog);
                optionDialog.listener = listener;
                if (!optionDialog.isShowing()) {
                    optionDialog.show();
                    WindowManager.LayoutParams layoutParams = optionDialog.getWindow().getAttributes();
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    optionDialog.getWindow().setAttributes(layoutParams);
                    optionDialog.getWindow().setGravity(Gravity.BOTTOM);
                }
                // The date is recorded as soon as the dialog is shown, so dismissing it still
                // suppresses it until the next day.
                PrefsUtil.put(MainActivity.this, "upHeadTime", time2);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void refreshView() {
        // 只能在主线程刷新。
        runOnUiThread(new Runnable() {
            @Override
            public synchronized void run() {
            }
        });
    }

    /**
     * Set only while a reconnect is pending. scheduleReconnect creates it only when it is null. It
     * is cleared in init, in d, in onDestroy and on the 401 branch of b.
     */
    public Timer reconnectTimer;
    /**
     * Created by d on the first successful connect and cleared by scheduleReconnect, onDestroy and
     * the 401 branch, so heartbeats never run from two timers at once.
     */
    public Timer heartbeatTimer;
    /**
     * Its non-null value is what makes init return early. Every teardown path nulls it so a later
     * init can connect again.
     */
    public OkHttpClient okHttpClient;

    /**
     * Builds a client and opens the socket for the URL formed by AppConfig.baseUrl plus the "id"
     * preference. The request carries the token and brand fields as headers. The method is
     * synchronized and checks okHttpClient first, so two overlapping calls cannot open two
     * sockets.
     */
    public synchronized void init() {

        // 避免多次重连。
        if (okHttpClient != null) {
            return;
        }

        final String url = AppConfig.baseUrl + PrefsUtil.get(MainActivity.this, "id", "");

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.pingInterval(0L, unit); // 设置心跳时间 (可以选填)
        // Both settings use 30 seconds.
        clientBuilder.readTimeout(30L, unit);
        clientBuilder.connectTimeout(30L, unit);
        okHttpClient = clientBuilder.build();
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("X-Auth-Token", token);
        requestBuilder.addHeader("X-Own-Set", brand);
        Request request = requestBuilder.build();
        // The returned handle is kept in webSocket, which is what sendMessage writes through. All
        // connection callbacks go to a new SocketListener.
        webSocket = okHttpClient.newWebSocket(request, new SocketListener());
    }

    // 重连间隔为 3秒
    public static void scheduleReconnect(MainActivity activity) {
        if (activity.isDestroyed()) {
            return;
        }
        // The heartbeat stops first so no heartbeat is written to the closing socket. okHttpClient
        // is nulled so init's guard lets InitTimerTask's later attempt pass. Then the old socket
        // is cancelled.
        if (activity.heartbeatTimer != null) {
            activity.heartbeatTimer.cancel();
            activity.heartbeatTimer = null;
        }

        if (activity.okHttpClient != null) {
            activity.okHttpClient = null;
        }
        if (activity.webSocket != null) {
            activity.webSocket.cancel();
            activity.webSocket = null;
        }

        // Only one retry is scheduled at a time. While reconnectTimer is non-null, further close
        // or failure calls add no new task. The field is cleared only in init, onOpen, onDestroy and
        // the 401 branch.
        if (activity.reconnectTimer == null) {
            activity.reconnectTimer = new Timer();
            activity.reconnectTimer.schedule(new InitTimerTask(activity), 3000);
        }
    }

    /**
     * Requests user details for friendId, sent as the single field "id". InfoSaveCallback receives
     * both the activity and the id, so the reply can be tied to that friend.
     */
    public static void queryUser(MainActivity thiz, String friendId) {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.getUser(new FormBody.Builder().add("id", friendId).build()).enqueue(new InfoSaveCallback(thiz, friendId));
    }

    /**
     * Carries the connection logic. onOpen handles the connect path. onMessage parses every incoming text
     * frame. onClosed schedules a reconnect. onFailure either schedules a reconnect or logs the user out,
     * depending on the response.
     */
    public class SocketListener extends WebSocketListener {

        /**
         * Connect path: cancel any pending retry, start the 20-second heartbeat, request stored
         * messages with "stock", then replay every read receipt persisted from earlier sessions.
         */
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.e("WebSocket", "连接成功！");

            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }

            // 除此之外，再排定一个定时任务，从0开始，每隔固定时间一次地发送心跳帧
            SocketBean socketBean = new SocketBean();
            socketBean.setReq("0");
            socketBean.setCmd("heart");
            socketBean.setVersion("1.0");
            String heartbeatPayload = new Gson().toJson(socketBean);
            // The heartbeat JSON is built once and reused. MainDelayedTask gets it with a 0 ms
            // first delay and a 20000 ms period.
            if (heartbeatTimer == null) {
                heartbeatTimer = new Timer();
                heartbeatTimer.schedule(new MainDelayedTask(MainActivity.this, heartbeatPayload), 0, 20 * 1000);
            }

            // The "stock" request goes out on every connect. Its reply is handled in c under res
            // "1", cmd "stock", which saves each listed message.
            socketBean = new SocketBean();
            socketBean.setReq("1");
            socketBean.setSdk("ws");
            socketBean.setCmd("stock");
            sendMessage(new Gson().toJson(socketBean));

            TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
            };
            Type type = typeToken.getType();
            // Reads the same "sendRead" list that PrefsUtil.putList writes, as a Gson JSON list of
            // strings. An entry that cannot be parsed falls back to an empty list, so no stale
            // receipts are replayed.
            SharedPreferences sharedPreferences = getSharedPreferences("share_data", MODE_PRIVATE);
            String json = sharedPreferences.getString("sendRead", null);
            List<String> reads;
            try {
                reads = json == null ? new ArrayList<>() : new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                reads = new ArrayList<>();
            }
            // The in-memory list is replaced, not merged, with the saved one. Entries are not
            // removed by the replay; they leave only when the matching ack arrives in c.
            synchronized (MainActivity.this) {
                sendReads = reads;
                Log.e("SEND", sendReads.toString());
                if (sendReads != null && sendReads.size() > 0) {
                    for (int i = 0; i < sendReads.size(); i++) {
                        sendMessage(sendReads.get(i));
                    }
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            // The whole handler is wrapped in one catch. Any exception (for example a missing cmd
            // or res, or a non-numeric time) logs the error and drops the rest of that frame's
            // handling, and any database writes already made stay in place.
            try {
                Log.e("WebSocket", "客户端收到消息:" + text);
                SocketBean sBean = JSON.parseObject(text, SocketBean.class);
                // The cmd checks below are separate ifs that run before the switch on res. A frame
                // can therefore match one of them and then also go through the res switch. For
                // example, "remove" with res "1" runs both its branch here and the one further
                // down.
                if (sBean.getCmd().equals("pop")) {
                    switch (sBean.getData().getType()) {
                        case "vip-pack":
                            tickCount2 = sBean.getData().getTickCount();
                            transCount2 = sBean.getData().getTransCount();
                            // The new thread only queues message 100 on mHandler with a 10000 ms
                            // delay; the dialog itself is shown by the handler.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessageDelayed(100, 10 * 1000);
                                }
                            }).start();

                            break;
                        case "grant-im":
                            // The time is stored in seconds, as a string. For example, "90000"
                            // becomes 90000 / 1000 = "90". A non-numeric time throws and is caught
                            // below.
                            PrefsUtil.put(MainActivity.this, "authorTime", (Long.parseLong(sBean.getData().getTime()) / 1000) + "");
                            mHandler.sendEmptyMessageDelayed(101, 5 * 1000);
                            break;
                        case "trans-poor":
                            EventBus.getDefault().post(new EventMessage(15, text));
                            break;
                        case "vip-poor":
                            EventBus.getDefault().post(new EventMessage(16, text));
                            break;
                    }
                }
                // The unread count is stored, and a notice notification is posted only when
                // ActivityInitializer.resumedCount is 0 and the count is non-zero.
                if (sBean.getCmd().equals("notice")) {
                    unreadCount = sBean.getData().getCount();
                    PrefsUtil.put(MainActivity.this, "notification", unreadCount);
                    refreshView();
                    if (ActivityInitializer.resumedCount == 0 && unreadCount != 0) {
                        Message msg = new Message();
                        msg.obj = text;
                        msg.what = 2;
                        mHandler.sendMessageDelayed(msg, 0);
                    }
                }
                // Copies the heartbeat reply into the inherited counters. expireTime goes through
                // SimpleDateFormat.format, which accepts only a Date or a Number.
                if (sBean.getCmd().equals("heart")) {
                    tickCount = sBean.getData().getTickCount();
                    transCount = sBean.getData().getTransCount();
                    goldCount = sBean.getData().getGold();
                    vip = sBean.getData().getVip();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    expireTime = formatter.format(sBean.getData().getExpireTime());
                    // Preferences are rewritten and code 10004 is posted only when at least one of
                    // the five values differs from what is stored. Identical heartbeats every 20
                    // seconds therefore cause no writes.
                    if (tickCount != (Integer) PrefsUtil.get(MainActivity.this, "tickCount", 0)
                            || transCount != (Integer) PrefsUtil.get(MainActivity.this, "transCount", 0)
                            || goldCount != (Integer) PrefsUtil.get(MainActivity.this, "goldCount", 0)
                            || vip != (Integer) PrefsUtil.get(MainActivity.this, "vip", 0)
                            || !expireTime.equals(PrefsUtil.get(MainActivity.this, "expireTime", ""))) {
                        PrefsUtil.put(MainActivity.this, "tickCount", tickCount);
                        PrefsUtil.put(MainActivity.this, "transCount", transCount);
                        PrefsUtil.put(MainActivity.this, "goldCount", goldCount);
                        PrefsUtil.put(MainActivity.this, "vip", vip);
                        PrefsUtil.put(MainActivity.this, "expireTime", expireTime);
                        EventBus.getDefault().postSticky(new EventMessage(10004, ""));
                    }
                }
                // Drops only the newest pending read receipt, and only in memory. The saved
                // "sendRead" list is not rewritten here.
                if (sBean.getCmd().equals("remove")) {
                    EventBus.getDefault().post(new EventMessage(18, text));
                    synchronized (MainActivity.this) {
                        if (sendReads.size() > 0) {
                            sendReads.remove(sendReads.size() - 1);
                        }
                    }
                    refreshView();
                }
                // A null res makes this switch throw, and the outer catch then drops the frame.
                switch (sBean.getRes()) {
                    case "3": //视频通话
                        // Resets the flags that showNotification set for an incoming call. Because
                        // the else-if chain below hangs off "line-invite", a "line-cancel" frame
                        // also reaches the final else and is forwarded as code 13.
                        if (sBean.getCmd().equals("line-cancel")) {
                            PrefsUtil.put(MainActivity.this, "callData", 1);
                            PrefsUtil.put(MainActivity.this, "notificationType", 0);
                        }
                        if (sBean.getCmd().equals("line-invite")) {
                            EventBus.getDefault().post(new EventMessage(1000002, text));
                            PrefsUtil.put(MainActivity.this, "callData", 0);
                            // While the "isCall" preference is true, the invite is only forwarded
                            // as code 13 and no "line-invite-ack" is sent.
                            Boolean isCall = (Boolean) PrefsUtil.get(MainActivity.this, "isCall", false);
                            if (isCall) {//页面所在的状态
                                EventBus.getDefault().post(new EventMessage(13, text));
                            } else {
                                // The ack returns the invite's data unchanged, with cmd
                                // "line-invite-ack", sdk "ao" and req "3".
                                SocketBean socketBean1 = new SocketBean();
                                socketBean1.setReq("3");
                                socketBean1.setSdk("ao");
                                socketBean1.setCmd("line-invite-ack");
                                socketBean1.setData(sBean.getData());
                                String json = new Gson().toJson(socketBean1);
                                sendMessage(json);
                                // If any activity is resumed, the call screen opens directly with
                                // callType 2 and the caller id, and VideoFindActivity is finished.
                                // Otherwise mHandler posts a call notification at once.
                                if (ActivityInitializer.resumedCount > 0) {
                                    Log.e("ACTIVITY", "置于前台 --- >>>" + ActivityInitializer.resumedCount);
                                    PrefsUtil.put(MainActivity.this, "callData", 0);
                                    Intent intent = new Intent(getApplicationContext(), Call1V1Activity.class);
                                    intent.putExtra("callType", 2);
                                    intent.putExtra("id", sBean.getData().getId());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                    ActivityInitializer.finishActivity(VideoFindActivity.class);
                                } else {
                                    Log.e("ACTIVITY", "置于后台");
                                    Message msg = new Message();
                                    msg.obj = text;
                                    msg.what = 1;
                                    mHandler.sendMessageDelayed(msg, 0);
                                }
                            }
                        } else if (sBean.getCmd().equals("line-poor")) {
                            // Updates the tick counter in memory and in preferences before
                            // forwarding, so the receiver of code 13 already sees the new value.
                            tickCount = sBean.getData().getTickCount();
                            PrefsUtil.put(MainActivity.this, "tickCount", sBean.getData().getTickCount());
                            EventBus.getDefault().post(new EventMessage(13, text));
                        } else {
                            EventBus.getDefault().post(new EventMessage(13, text));
                        }
                        break;
                    // Private chat frames. "plain" is one live message, "stock" is the backlog
                    // requested on connect, "read", "read-all", "trans" and "remove" change stored
                    // messages, and the two ack commands clear pending read receipts.
                    case "1": //私聊1v1
                        switch (sBean.getCmd()) {
                            case "plain": {
                                EventBus.getDefault().post(new EventMessage(12, text));
                                // Each null field becomes "" so the stored row and the ack below
                                // never carry nulls.
                                Messages message11 = new Messages();
                                message11.setUserId(userId);
                                message11.setMsgId(sBean.getData().getMsgId() == null ? "" : sBean.getData().getMsgId());
                                message11.setTo(sBean.getData().getTo() == null ? "" : sBean.getData().getTo());
                                message11.setFrom(sBean.getData().getFrom() == null ? "" : sBean.getData().getFrom());
                                message11.setMagicId(sBean.getData().getMagicId() == null ? "" : sBean.getData().getMagicId());
                                message11.setContent(sBean.getData().getContent() == null ? "" : sBean.getData().getContent());
                                message11.setTrans(StringUtils.isEmpty(sBean.getData().getTrans()) ? "" : sBean.getData().getTrans());
                                message11.setTime(sBean.getData().getTime() == null ? "" : sBean.getData().getTime() + "");
                                message11.setType(sBean.getData().getType() == null ? "" : sBean.getData().getType());
                                message11.setIsRead(false);
                                // friendId is always the other party. For an echo of the user's
                                // own message it is the recipient and isTips is false. For an
                                // incoming message it is the sender and isTips is true.
                                if (sBean.getData().getFrom().equals(userId)) {
                                    message11.setFriendId(sBean.getData().getTo());
                                    message11.setIsTips(false);
                                } else {
                                    message11.setIsTips(true);
                                    message11.setFriendId(sBean.getData().getFrom());
                                }
                                Messages tbMessages11 = DaoHelper.getInstance(MainActivity.this).getLastMessage(message11.getFriendId(), userId);
                                // A time label is shown for the first message with a friend, or
                                // when DateUtils.diffSeconds between the previous message and this
                                // one is 3 or more. For example, a gap of exactly 3 shows it here,
                                // while the stock branch needs more than 3.
                                if (tbMessages11 == null || tbMessages11.getTime() == null) {
                                    message11.setShowTime(true);
                                } else {
                                    message11.setShowTime((DateUtils.diffSeconds(tbMessages11.getTime(), message11.getTime())) >= 3);
                                }
                                DaoHelper.getInstance(MainActivity.this).insertOrReplaceMessages(message11);
                                refreshView();
                                // Only an existing conversation row is refreshed. Its name and
                                // avatar are copied from the stored row, and the last time,
                                // content and type come from this message. An empty time becomes
                                // 0.
                                if (DaoHelper.getInstance(MainActivity.this).hasLink(message11.getFriendId())) {
                                    Links tbLinks1 = DaoHelper.getInstance(MainActivity.this).getLinkById(message11.getFriendId());
                                    Links links1 = new Links();
                                    links1.setUserId(userId);
                                    links1.setFriendId(tbLinks1.getFriendId());
                                    links1.setName(tbLinks1.getName());
                                    links1.setAvatar(tbLinks1.getAvatar());
                                    links1.setLastTime(StringUtils.isEmpty(message11.getTime()) ? 0L : Long.parseLong(message11.getTime()));
                                    links1.setLastContent(StringUtils.isEmpty(message11.getContent()) ? "" : message11.getContent());
                                    links1.setLastType(StringUtils.isEmpty(message11.getType()) ? "" : message11.getType());
                                    DaoHelper.getInstance(MainActivity.this).insertOrReplaceLinks(links1);
                                }
                                // Asks for profile details of any counterpart other than the
                                // service account or the user, when the message did not come from
                                // the user. This happens whether or not a conversation row exists.
                                if (!message11.getFriendId().equals(serviceId)
                                        && !message11.getFriendId().equals(userId)
                                        && !message11.getFrom().equals(userId)) {
                                    queryUser(MainActivity.this, message11.getFriendId());
                                }

                                EventBus.getDefault().postSticky(new EventMessage(10001, "refresh"));
                                // Only messages from someone else are acknowledged, by echoing
                                // their fields back under cmd "ack".
                                if (!sBean.getData().getFrom().equals(userId)) {
                                    SendBean sendBean = new SendBean();
                                    sendBean.setReq("1");
                                    sendBean.setSdk("ws");
                                    sendBean.setCmd("ack");
                                    SendBean.DataDTO dataDTO = new SendBean.DataDTO();
                                    dataDTO.setFrom(message11.getFrom());
                                    dataDTO.setTo(message11.getTo());
                                    dataDTO.setMagicId(message11.getMagicId());
                                    dataDTO.setTime(message11.getTime());
                                    dataDTO.setMsgId(message11.getMsgId());
                                    dataDTO.setContent(message11.getContent());
                                    dataDTO.setType(message11.getType());
                                    sendBean.setData(dataDTO);
                                    String json = new Gson().toJson(sendBean);
                                    sendMessage(json);
                                }
                                // A pending-request flag is stored under the key
                                // "<from>-<userId>": true after "apply" and false after "agree".
                                switch (sBean.getData().getType()) {
                                    case "apply":
                                        PrefsUtil.put(MainActivity.this, sBean.getData().getFrom() + "-" + userId, true);
                                        break;
                                    case "agree":
                                        PrefsUtil.put(MainActivity.this, sBean.getData().getFrom() + "-" + userId, false);
                                        break;
                                }
                                // The chat notification is delayed 1000 ms and is queued only when
                                // no activity is resumed.
                                if (ActivityInitializer.resumedCount <= 0) {
                                    Message msg = new Message();
                                    msg.obj = text;
                                    msg.what = 0;
                                    mHandler.sendMessageDelayed(msg, 1000);
                                }
                                break;
                            }
                            case "stock":
                                // Each backlog item is saved like a "plain" message but without
                                // sending an ack or posting a notification.
                                for (int i = 0; i < sBean.getData().getList().size(); i++) {
                                    SocketBean.DataDTO.ListDTO listDTO = sBean.getData().getList().get(i);
                                    Messages messagesStock = new Messages();
                                    messagesStock.setUserId(userId);
                                    // Appending "" turns a null msgId or type into the text "null"
                                    // instead of "".
                                    messagesStock.setMsgId(listDTO.getMsgId() + "");
                                    messagesStock.setTo(listDTO.getTo() == null ? "" : listDTO.getTo());
                                    messagesStock.setFrom(listDTO.getFrom() == null ? "" : listDTO.getFrom());
                                    messagesStock.setContent(listDTO.getContent() );
                                    messagesStock.setTrans(StringUtils.isEmpty(listDTO.getTrans()) ? "" : listDTO.getTrans());
                                    messagesStock.setMagicId(listDTO.getMagicId());
                                    messagesStock.setTime(listDTO.getTime() + "");
                                    messagesStock.setType(listDTO.getType() + "");
                                    messagesStock.setIsRead(false);
                                    if (messagesStock.getFrom().equals(userId)) {
                                        messagesStock.setFriendId(messagesStock.getTo());
                                        messagesStock.setIsTips(false);
                                    } else {
                                        messagesStock.setIsTips(true);
                                        messagesStock.setFriendId(messagesStock.getFrom());
                                    }
                                    Messages tbMessages = DaoHelper.getInstance(MainActivity.this).getLastMessage(messagesStock.getFriendId(), userId);
                                    if (tbMessages == null || tbMessages.getTime() == null) {
                                        messagesStock.setShowTime(true);
                                    } else {
                                        // Here the time label needs a gap of more than 3 seconds.
                                        // A gap of exactly 3 gives false, unlike the ">= 3" rule
                                        // in "plain".
                                        messagesStock.setShowTime((DateUtils.diffSeconds(tbMessages.getTime(), messagesStock.getTime())) > 3);
                                    }
                                    DaoHelper.getInstance(MainActivity.this).insertOrReplaceMessages(messagesStock);
                                    // Unlike "plain", the profile lookup runs only when no
                                    // conversation row exists yet.
                                    if (DaoHelper.getInstance(MainActivity.this).hasLink(messagesStock.getFriendId())) {
                                        Links tbLinks = DaoHelper.getInstance(MainActivity.this).getLinkById(messagesStock.getFriendId());
                                        Links links = new Links();
                                        links.setUserId(userId);
                                        links.setFriendId(tbLinks.getFriendId());
                                        links.setName(tbLinks.getName());
                                        links.setAvatar(tbLinks.getAvatar());
                                        // The row's last time, content and type come from the
                                        // list item being saved.
                                        links.setLastTime(StringUtils.isEmpty(messagesStock.getTime()) ? 0L : Long.parseLong(messagesStock.getTime()));
                                        links.setLastContent(StringUtils.isEmpty(messagesStock.getContent()) ? "" : messagesStock.getContent());
                                        links.setLastType(StringUtils.isEmpty(messagesStock.getType()) ? "" : messagesStock.getType());
                                        DaoHelper.getInstance(MainActivity.this).insertOrReplaceLinks(links);
                                        EventBus.getDefault().postSticky(new EventMessage(10001, "refresh"));
                                    } else {
                                        if (!messagesStock.getFriendId().equals(serviceId)
                                                && !messagesStock.getFriendId().equals(userId)
                                                && !messagesStock.getFrom().equals(userId)) {
                                            queryUser(MainActivity.this, messagesStock.getFriendId());
                                        }
                                    }
                                }
                                refreshView();
                                break;
                            // Clears the read flags for the conversation named by data.to,
                            // notifies listeners with code 10001 and payload "read-all", then
                            // acknowledges with the same data.
                            case "read-all": {
                                DaoHelper.getInstance(MainActivity.this).clearReadByFriendId(sBean.getData().getTo());
                                EventBus.getDefault().postSticky(new EventMessage(10001, "read-all"));

                                SocketBean socketBean = new SocketBean();
                                socketBean.setReq("1");
                                socketBean.setSdk("ws");
                                socketBean.setCmd("read-all-ack");
                                socketBean.setData(sBean.getData());
                                String jsonRead = new Gson().toJson(socketBean);
                                sendMessage(jsonRead);
                                break;
                            }
                            case "trans": {
                                EventBus.getDefault().post(new EventMessage(14, text));
                                //消耗、反馈
                                Messages messages = DaoHelper.getInstance(MainActivity.this).getMessageByMsgId(sBean.getData().getMsgId());
                                messages.setTrans(sBean.getData().getTrans());
                                DaoHelper.getInstance(MainActivity.this).insertOrReplaceMessages(messages);

                                SocketBean socketBean = new SocketBean();
                                socketBean.setReq("1");
                                socketBean.setSdk("ws");
                                socketBean.setCmd("trans-ack");
                                socketBean.setData(sBean.getData());
                                String jsonTrans = new Gson().toJson(socketBean);
                                sendMessage(jsonTrans);
                                break;
                            }
                            case "trans-poor":
                                EventBus.getDefault().post(new EventMessage(15, text));
                                break;
                            case "vip-poor":
                                EventBus.getDefault().post(new EventMessage(16, text));
                                break;
                            // Clears each listed message by magicId and posts code 10001 with that
                            // magicId. An empty list skips both the updates and the "read-ack".
                            case "read": {
                                List<SocketBean.DataDTO.ListDTO> readers = sBean.getData().getList();
                                if (readers.size() > 0) {
                                    for (int i = 0; i < readers.size(); i++) {
                                        DaoHelper.getInstance(MainActivity.this).clearReadByMagicId(readers.get(i).getMagicId());
                                        EventBus.getDefault().postSticky(new EventMessage(10001, readers.get(i).getMagicId()));
                                    }
                                    SocketBean socketBean = new SocketBean();
                                    socketBean.setReq("1");
                                    socketBean.setSdk("ws");
                                    socketBean.setCmd("read-ack");
                                    socketBean.setData(sBean.getData());
                                    String jsonBack = new Gson().toJson(socketBean);
                                    sendMessage(jsonBack);
                                }
                                break;
                            }
                            // The ack and code 10002 are sent only when deleteMessage reports
                            // success, so removing a message that is not stored is not
                            // acknowledged.
                            case "remove":
                                boolean isSuc = DaoHelper.getInstance(MainActivity.this).deleteMessage(sBean.getData().getMagicId());
                                if (isSuc) {
                                    EventBus.getDefault().postSticky(new EventMessage(10002, text));
                                    SocketBean socketBean = new SocketBean();
                                    socketBean.setReq("1");
                                    socketBean.setSdk("ws");
                                    socketBean.setCmd("remove-ack");
                                    socketBean.setData(sBean.getData());
                                    String jsonBack = new Gson().toJson(socketBean);
                                    sendMessage(jsonBack);
                                }
                                break;
                            // The match uses text search: an entry is dropped when it contains the
                            // first list item's msgId and the text "read", which also matches
                            // "read-all" entries. The i-- step rechecks the element that shifted
                            // into the removed slot. For example, with [A, B] and A matching, B
                            // moves to index 0 and is checked next.
                            case "read-ack":
                                synchronized (MainActivity.this) {
                                    if (sendReads.size() > 0) {
                                        for (int i = 0; i < sendReads.size(); i++) {
                                            if (sendReads.get(i).contains(sBean.getData().getList().get(0).getMsgId())
                                                    && sendReads.get(i).contains("read")) {
                                                sendReads.remove(i);
                                                i--;
                                            }
                                        }
                                        PrefsUtil.putList(MainActivity.this, "sendRead", sendReads);
                                    }
                                }
                                break;
                            // Same sweep as "read-ack", but it matches on data.msgId and the text
                            // "read-all". The trimmed list is then saved again.
                            case "read-all-ack":
                                synchronized (MainActivity.this) {
                                    if (sendReads.size() > 0) {
                                        for (int i = 0; i < sendReads.size(); i++) {
                                            if (sendReads.get(i).contains(sBean.getData().getMsgId())
                                                    && sendReads.get(i).contains("read-all")) {
                                                sendReads.remove(i);
                                                i--;
                                            }
                                        }
                                        PrefsUtil.putList(MainActivity.this, "sendRead", sendReads);
                                    }
                                }
                                break;
                        }
                        break;
                    // Every res "2" frame is forwarded unchanged as code 11.
                    case "2":
                        EventBus.getDefault().post(new EventMessage(11, text));
                        break;
                }
            } catch (Exception e) {
                Log.e("WebSocket", "Exception--->>>" + e.toString());
            }
        }

        /**
         * Close path: a retry is always scheduled and code 10011 "close" is posted, whatever the
         * close code.
         */
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            scheduleReconnect(MainActivity.this);
            EventBus.getDefault().postSticky(new EventMessage(10011, "close"));
            Log.e("WebSocket", "链接关闭" + code);
        }

        /**
         * Failure path: code 10011 "close" is always posted. A reconnect happens only while a
         * non-empty "token" preference is stored, so a signed-out app stays disconnected.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.e("WebSocket", "链接失败" + t.toString());
            EventBus.getDefault().postSticky(new EventMessage(10011, "close"));
            if (!PrefsUtil.get(MainActivity.this, "token", "").toString().equals("")) {
                try {
                    // With no response object, the failure is treated as a network error and
                    // retried after 3000 ms.
                    if (response == null) {
                        scheduleReconnect(MainActivity.this);
                    } else if (response.code() == 401) {
                        // When response.code() is 401, everything is torn down without a retry. The
                        // connection and both timers stop, login state and token are cleared, all
                        // activities are finished, logoutRequest runs, code 1001 "loginOut" is
                        // posted and LoginActivity starts.
                        if (MainActivity.this.webSocket != null) {
                            MainActivity.this.webSocket.cancel();
                            MainActivity.this.webSocket = null;
                            okHttpClient = null;
                        }
                        if (reconnectTimer != null) {
                            reconnectTimer.cancel();
                            reconnectTimer = null;
                        }
                        if (heartbeatTimer != null) {
                            heartbeatTimer.cancel();
                            heartbeatTimer = null;
                        }
                        PrefsUtil.put(MainActivity.this, "login", false);
                        PrefsUtil.put(MainActivity.this, "token", "");
                        ActivityInitializer.finishAll();
                        ActivityInitializer.finishActivity(MainActivity.class);
                        BaseActivity.logoutRequest();
                        EventBus.getDefault().post(new EventMessage(1001, "loginOut"));
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    } else {
                        // Any other response is retried the same way as a missing one. An
                        // exception anywhere in this block is swallowed, which leaves no retry
                        // scheduled.
                        scheduleReconnect(MainActivity.this);
                    }
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Entry point for every outgoing frame. A null socket or a null message drops the text with
     * only a log line, which is why read receipts are also kept in sendReads for replay.
     */
    public void sendMessage(String msg) {
        Log.e("WebSocket", "发送的消息--->>>" + msg);
        if (webSocket != null && msg != null) {
            Log.e("WebSocket", msg);
            webSocket.send(msg);
        }
    }

    /**
     * Only page selection is handled, so icons change once a swipe settles on a page and not while
     * it is being dragged.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            // 当滑动到对应Fragment后更新底部按钮图标
            updateTabIcons(position);
        }
    }
}
