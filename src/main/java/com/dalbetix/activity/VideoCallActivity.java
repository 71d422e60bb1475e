/*
 * Runs the screen for a live video call with one other user. onCreate reads the call parameters
 * from the launching Intent, wires the buttons and gift views, and asks the server for the other
 * user's profile and relation status. If microphone and camera are both already granted, it then
 * creates an RtcEngine, shows the local preview and joins the channel; once the user grants them
 * in the request, the screen is recreated to do the same. rtcEventHandler attaches
 * remote video when a peer joins. Socket events arriving on the main thread drive hang-ups,
 * friend-request panels and gift banners. The shared timerHandler turns Timer ticks into countdown
 * and banner-hiding updates, and the "isBusy"/"isCall" preference flags mark a call in progress
 * until an exit path clears them.
 */
package com.dalbetix.activity;

import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.SocketBean;
import com.dalbetix.view.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import api.ApiService;
import api.RetrofitClient;

import app.listener.GiftClickListener;
import app.listener.VideoCallClickListener;
import app.listener.VideoCallCostCallback2;
import app.listener.VideoCallFlingListener;
import app.listener.VideoCallInfoCallback;
import app.listener.VideoCallOrderCallback2;
import app.listener.VideoCallRecordClickListener;
import app.listener.VideoCallEndCallback;
import app.listener.VideoCallRelationCallback;

import app.dialog.GiftRequestDialog;
import app.dialog.LoadingDialogManager;

import util.PrefsUtil;
import app.common.ToastUtil;

import com.opensource.svgaplayer.SVGAParser;
import callback.SvgaCallback;

import collect.MapBuilder;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import retrofit2.Call;

import androidx.core.app.ActivityCompat;

import event.EventMessage;

import androidx.core.content.ContextCompat;

/**
 * Screen state lives in public fields so the separate listener and callback classes constructed
 * with this activity can reach the views, ids and engine directly.
 */
public class VideoCallActivity extends BaseActivity {

    public boolean isActive = true;

    /**
     * Stays null when either permission is missing during onCreate; onDestroy checks for null
     * before leaving the channel.
     */
    public RtcEngine rtcEngine;

    // 声网 App ID
    public String appId = "YOUR_AGORA_APP_ID";

    // 填写通道名
    public String channelName = "";

    // 加入频道使用的授权码
    public String token2 = "";

    /**
     * Order matters: onCreate checks index 0 (microphone) first and index 1 (camera) second, and
     * requests the whole array under request code 22 whenever either check fails.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    /**
     * Built in onCreate before any permission check, so onTouchEvent always has a detector even
     * when no engine was created.
     */
    public GestureDetector gestureDetector;

    /**
     * Taken from the "is1V1" extra, defaulting to false; it is stored as "isBusy" and picks which
     * end-call endpoint closeActivity calls.
     */
    public boolean isOneToOne;
    public String friendId;
    public String nickname;
    public String country;

    public TextView nameText, statusText, friendStatusText, countdownText, giftCountText;
    public CircleImageView avatarView;
    public ImageView closeButton, speakerButton, muteButton, hangupButton, switchCameraButton, giftButton, actionButton, giftCoverView;
    public SVGAImageView giftAnimView;
    public LinearLayout giftLayout, agreeLayout, applyLayout, acceptLayout;

    public final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        // The SDK calls this off the UI thread, so all view and render setup is posted with
        // runOnUiThread.
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            // 注意: 这里不是UI线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 设置美颜
                    rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, 0.5f, 0.5f, 0.5f, 0.5f));
                    // Every join adds another SurfaceView to the remote container; a peer that
                    // joins twice gets a second view.
                    FrameLayout container = findViewById(R.id.remote_video_view_container);

                    SurfaceView surfaceView = new SurfaceView(getBaseContext());
                    container.addView(surfaceView);
                    // Binds the new view to the uid reported by the callback; RENDER_MODE_HIDDEN
                    // fills the view and crops whatever overflows.
                    rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
            });
        }
    };

    public int timerCount = 0;
    public int giftCount = 0;

    /**
     * Starts at 300 and drops by one for each 1002 message, so 300 one-second ticks bring the
     * display to 0.
     */
    public int countdownTime = 300;

    /**
     * Assigned outside the methods shown here; the 1002 branch cancels and nulls it when the
     * countdown reaches zero.
     */
    public Timer countdownTimer;

    public Timer giftTimer;

    public double price;

    /**
     * Created with no Looper argument while the activity is being constructed on the main thread,
     * so Timer threads that post here have their view updates run on the UI thread.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Countdown tick: decrements, shows the new value, and stops the timer exactly when
            // the value hits 0.
            if (msg.what == 1002) {
                // 倒计时
                countdownTime--;
                countdownText.setText(countdownTime + "");
                if (countdownTime == 0) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                    timerCount = 0;
                }
            }
            // Banner tick: giftTimer sends its first 1003 at once and then one each second.
            if (msg.what == 1003) {
                // 礼物横幅显示计时
                giftCount++;
                // The first message makes giftCount 1 and the sixth arrives about five seconds
                // later, so a banner stays up roughly 5 s after the latest gift before it is
                // hidden and the count resets.
                if (giftCount == 6) {
                    // 清除计时器
                    giftTimer.cancel();
                    giftTimer = null;
                    giftCount = 0;
                    giftLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Static, so the activity to act on is passed in explicitly. The form carries giftId, otherId
     * set to the current friendId, count, and a giftType that is always "1". The giftType, url,
     * price and count arguments go only to VideoCallCostCallback2, which handles the response.
     */
    public static void sendGift(VideoCallActivity activity, String giftId, String giftUrl, String giftType, int count, String price) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("giftId", giftId);
        formBuilder.add("otherId", activity.friendId);

        apiService.giveGift(MapBuilder.addAndBuild(formBuilder, "count", "" + count, "giftType", "1"))
                .enqueue(new VideoCallCostCallback2(activity, giftType, giftUrl, price, count));
    }

    /**
     * Builds an order request from the json string: the values come from
     * MessageFormatter.newListWith(json, "value") and the only key is the encoded "productId".
     */
    public static void purchaseProduct(VideoCallActivity activity, String json) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        ArrayList keys = new ArrayList<>();
        ArrayList values = MessageFormatter.newListWith(json, "value");
        HttpUrl.Companion encoder = HttpUrl.Companion;
        // Every form name and value in this class goes through the same canonicalize call with
        // identical arguments, so the encoding stays consistent across requests.
        keys.add(encoder.canonicalize$okhttp("productId", 0, "productId".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));

        Call billCall = SpecialEffectsHelper.enqueueRequest(values,
                encoder.canonicalize$okhttp(json, 0, json.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null),
                keys, values, apiService);
        // The loading dialog is shown before the call is enqueued and kept in dialog, a field not
        // declared in this class, for later handling.
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        // VideoCallOrderCallback2 receives the original json together with the activity.
        billCall.enqueue(new VideoCallOrderCallback2(activity, json));
    }

    /**
     * Wraps the base context so that AUDIO_SERVICE alone is taken from the application context,
     * tying the AudioManager to the application rather than to this activity; every other service
     * lookup passes through unchanged.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole call.
        setContentView(R.layout.activity_videocall_v2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE stops the window's content from appearing in screenshots and on non-secure
        // displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        // Missing extras come back as null, and token2 and channelName are later passed unchanged
        // to joinChannel.
        token2 = getIntent().getStringExtra("token");
        channelName = getIntent().getStringExtra("channel");
        isOneToOne = getIntent().getBooleanExtra("is1V1", false);
        this.friendId = getIntent().getStringExtra("id");
        this.nickname = getIntent().getStringExtra("nickname");
        getIntent().getStringExtra("country");
        getIntent().getIntExtra("flag", 0);
        getIntent().getStringExtra("head");
        getIntent().getIntExtra("callType", 0);
        // "isBusy" takes the one-to-one flag and "isCall" becomes true; closeActivity and the
        // kick, cancel and bye paths set both back to false.
        PrefsUtil.put(this, "isBusy", isOneToOne);
        PrefsUtil.put(this, "isCall", true);


        avatarView = findViewById(R.id.avatarView);
        hangupButton = findViewById(R.id.hangupButton);
        switchCameraButton = findViewById(R.id.switchCameraButton);
        muteButton = findViewById(R.id.muteButton);
        speakerButton = findViewById(R.id.speakerButton);
        closeButton = findViewById(R.id.closeButton);
        nameText = findViewById(R.id.nameText);
        statusText = findViewById(R.id.statusText);
        acceptLayout = findViewById(R.id.acceptLayout);

        ImageView editVideoButton = findViewById(R.id.editVideoButton);
        giftAnimView = findViewById(R.id.giftAnimView);
        // The record/edit button's handling lives in VideoCallRecordClickListener, which is given
        // this activity.
        editVideoButton.setOnClickListener(new VideoCallRecordClickListener(this));

        LinearLayout giftEntryLayout = findViewById(R.id.giftEntryLayout);
        countdownText = findViewById(R.id.countdownText);
        RelativeLayout giftRootLayout = findViewById(2131297344);
        giftLayout = findViewById(R.id.giftLayout);
        giftCoverView = findViewById(R.id.giftCover);
        giftCountText = findViewById(R.id.giftCount);
        new SVGAParser(VideoCallActivity.this);
        // Animation callbacks for the gift SVGA view are routed to SvgaCallback.
        giftAnimView.setCallback(new SvgaCallback(this));

        Log.e("ROLE", "该用户为：" + role);
        // role is not declared here; only the value 1 shows the gift entry, and any other value
        // hides it.
        if (role == 1) {
            giftEntryLayout.setVisibility(View.VISIBLE);
        } else {
            giftEntryLayout.setVisibility(View.GONE);
        }
        // The listener is attached whether or not the entry is visible.
        giftEntryLayout.setOnClickListener(new GiftClickListener(this));
        applyLayout = findViewById(R.id.applyLayout);
        friendStatusText = findViewById(R.id.friendStatusText);
        agreeLayout = findViewById(R.id.agreeLayout);
        giftButton = findViewById(R.id.giftButton);
        actionButton = findViewById(R.id.actionButton);

        // One listener class serves all seven controls, and the integer 0–6 tells it which view
        // was tapped, so each view needs its own distinct value.
        closeButton.setOnClickListener(new VideoCallClickListener(this, 0));
        speakerButton.setOnClickListener(new VideoCallClickListener(this, 1));
        muteButton.setOnClickListener(new VideoCallClickListener(this, 2));
        acceptLayout.setOnClickListener(new VideoCallClickListener(this, 3));
        giftButton.setOnClickListener(new VideoCallClickListener(this, 4));
        actionButton.setOnClickListener(new VideoCallClickListener(this, 5));
        switchCameraButton.setOnClickListener(new VideoCallClickListener(this, 6));

        // 获取对方数据信息
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // names and values are parallel lists: FormBody pairs them by index, so both must always
        // grow together.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        HttpUrl.Companion encoder = HttpUrl.Companion;
        names.add(encoder.canonicalize$okhttp("id", 0, "id".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        values.add(encoder.canonicalize$okhttp(this.friendId, 0, this.friendId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        // Sends id = friendId; VideoCallInfoCallback handles the profile that comes back.
        apiService.getUserInfo(new FormBody(names, values)).enqueue(new VideoCallInfoCallback(this));
        // 获取当前状态信息
        ApiService apiService2 = RetrofitClient.getRetrofit().create(ApiService.class);
        ArrayList<String> names2 = new ArrayList<>();
        ArrayList<String> values2 = new ArrayList<>();
        names2.add(encoder.canonicalize$okhttp("otherId", 0, "otherId".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        values2.add(encoder.canonicalize$okhttp(this.friendId, 0, this.friendId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        // Same pattern with otherId = friendId, feeding VideoCallRelationCallback.
        apiService2.getRelationStatus(new FormBody(names2, values2)).enqueue(new VideoCallRelationCallback(this));

        gestureDetector = new GestureDetector(this, new VideoCallFlingListener(this));
        boolean _granted;
        // If the microphone is not granted, both permissions are requested and onCreate returns
        // without creating the engine; onRequestPermissionsResult recreates the screen once both
        // are granted.
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 22);
            _granted = false;
        } else {
            _granted = true;
        }
        if (_granted) {
            // The camera is checked only after the microphone passes, so the engine is created in
            // this call only when both were already granted.
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 22);
                _granted = false;
            } else {
                _granted = true;
            }
            if (_granted) {
                // 创建 rtc 引擎
                try {
                    // Creation failure is logged and then rethrown as a RuntimeException, which
                    // ends the activity instead of letting it run with a null engine.
                    rtcEngine = RtcEngine.create(getBaseContext(), appId, rtcEventHandler);
                } catch (Exception e) {
                    Log.e("VIDEOCALL", Log.getStackTraceString(e));

                    throw new RuntimeException(SpecialEffectsHelper.newBuilderFrom("NEED TO check rtc sdk init fatal error\n")
                            .append(Log.getStackTraceString(e)).toString());
                }
                // 打开视频模式
                rtcEngine.enableVideo();
                // 设置视频配置：分辨率640×360，帧率为15 fps，码率为0（SDK根据分辨率自动计算），视频方向固定为竖屏
                rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                        VideoEncoderConfiguration.VD_640x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                ));
                // The local preview goes into its own container. setupLocalVideo and joinChannel
                // below both run Integer.parseInt on userId, so a non-numeric userId throws
                // NumberFormatException before the channel is joined.
                FrameLayout container = findViewById(R.id.local_video_view_container);
                SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
                // Drawing this view as a media overlay keeps the local preview above the remote
                // SurfaceView when the two overlap.
                surfaceView.setZOrderMediaOverlay(true);
                container.addView(surfaceView);

                // 设置本地视频视图。
                rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(userId)));
                // 设置美颜
                rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, 0.5f, 0.5f, 0.5f, 0.5f));
                // 加入频道
                rtcEngine.joinChannel(token2, channelName, "", Integer.parseInt(userId));
            }
        }
    }

    /**
     * Ends the call: it saves friendId, clears the busy/call flags, detaches the handler and
     * leaves the channel before destroying the engine, then tells the server and finishes. finish
     * runs right after enqueue, without waiting for the server to reply.
     */
    public final void closeActivity() {
        // 保存通话对象并重置通话状态
        PrefsUtil.put(VideoCallActivity.this, "friendId", friendId);
        PrefsUtil.put(VideoCallActivity.this, "isBusy", false);
        PrefsUtil.put(VideoCallActivity.this, "isCall", false);

        // Removing the handler first stops SDK callbacks from reaching this activity while it is
        // being torn down. There is no engine when the permissions were not granted.
        if (rtcEngine != null) {
            rtcEngine.removeHandler(rtcEventHandler);
            rtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
        // Local copy of the field, taken before the request is built; it has the same value.
        boolean isOneToOne = this.isOneToOne;
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        HttpUrl.Companion encoder = HttpUrl.Companion;
        // Sends friendId, and sends userId under the name "magicId".
        names.add(encoder.canonicalize$okhttp("friendId", 0, "friendId".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        values.add(encoder.canonicalize$okhttp(friendId, 0, friendId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        names.add(encoder.canonicalize$okhttp("magicId", 0, "magicId".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        values.add(encoder.canonicalize$okhttp(userId, 0, userId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        FormBody formBody = new FormBody(names, values);
        Call<BaseBean> call;
        // One-to-one calls use endOneToOneCall. All other calls use endCall and also return result
        // code 10001 carrying friendId, so the caller only sees that result in the non-one-to-one
        // case.
        if (isOneToOne) {
            call = apiService.endOneToOneCall(formBody);
        } else {
            call = apiService.endCall(formBody);
            Intent intent = new Intent();
            intent.putExtra("friendId", this.friendId);
            setResult(10001, intent);
        }
        // The response callback gets the activity even though finish follows at once.
        call.enqueue(new VideoCallEndCallback(this));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when onCreate never created the engine because permissions were missing.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        // Stops any running gift animation, passing the view's own clears-after-stop setting.
        if (giftAnimView.isAnimating()) {
            giftAnimView.stopAnimation(giftAnimView.getClearsAfterStop());
        }
    }

    /**
     * Delivered on the main thread, so the handlers below change views directly. Only types 11 and
     * 13 are acted on; each parses content into a SocketBean and switches on its cmd, which must
     * be non-null because a switch on a null String throws.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.type == 11) {
            SocketBean socketBean = JSON.parseObject(eventMessage.content, SocketBean.class);
            String command = socketBean.getCmd();
            switch (command) {
                case "line-kick":
                    // Acts only if the event names either the other party or this user. It tears
                    // down the engine locally and clears the flags, but unlike closeActivity it
                    // sends no end-call request.
                    if (socketBean.getData().getId().equals(friendId) || socketBean.getData().getId().equals(userId)) {
                        PrefsUtil.put(VideoCallActivity.this, "friendId", friendId);
                        if (rtcEngine != null) {
                            rtcEngine.removeHandler(rtcEventHandler);
                            rtcEngine.leaveChannel();
                        }
                        PrefsUtil.put(VideoCallActivity.this, "isBusy", false);
                        PrefsUtil.put(VideoCallActivity.this, "isCall", false);
                        RtcEngine.destroy();
                        finish();
                    }
                    break;
                // Both commands go through closeActivity, so the server is told the call ended.
                case "call-bye":
                case "call-timeout":
                    closeActivity();
                    break;
                // An incoming friend request shows only the agree panel and hides the other three
                // friend views.
                case "friend-apply":
                    acceptLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.VISIBLE);
                    friendStatusText.setVisibility(View.GONE);
                    applyLayout.setVisibility(View.GONE);
                    break;
                // Once accepted, only the friend-status text stays visible.
                case "friend-agree":
                    acceptLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);
                    applyLayout.setVisibility(View.GONE);
                    friendStatusText.setVisibility(View.VISIBLE);
                    break;
                // The banner is hidden first. Type "0" shows a toast and opens GifTestActivity
                // with the file URL. Any other type slides the banner in from 750 px to the left
                // over 500 ms and restarts its timer. Exceptions in this branch are caught and
                // logged.
                case "line-get-gift":
                    giftLayout.setVisibility(View.GONE);
                    try {
                        if (socketBean.getData().getType().equals("0")) {
                            ToastUtil.show(this, getString(R.string.nobility_upgrade_files));
                            String fileUrl = socketBean.getData().getFileUrl();
                            // 跳转页面
                            Intent playgiftIntent = new Intent(VideoCallActivity.this, GifTestActivity.class);
                            playgiftIntent.putExtra("fileUrl", fileUrl);
                            startActivity(playgiftIntent);
                        } else {
                            giftLayout.setVisibility(View.VISIBLE);
                            TranslateAnimation translateAnimation =
                                    new TranslateAnimation(-750f, 0f, 0f, 0f);
                            translateAnimation.setDuration(500);
                            giftLayout.startAnimation(translateAnimation);
                            // A new gift cancels the running timer and resets giftCount, so the
                            // six-tick window restarts. For example, a second gift arriving at
                            // tick 4 keeps the banner up about five more seconds rather than two.
                            if (giftTimer != null) {
                                giftTimer.cancel();
                                giftTimer = null;
                                giftCount = 0;
                            }
                            giftTimer = new Timer();
                            giftTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timerHandler.sendEmptyMessage(1003);
                                }
                            }, 0, 1000);
                            // Glide loads the gift cover into giftCoverView, and the count is
                            // shown with an "X" prefix, as in "X3".
                            Glide.with(VideoCallActivity.this).load(socketBean.getData().getCoverUrl()).into(giftCoverView);
                            giftCountText.setText("X" + socketBean.getData().getCount());
                            new StringBuilder().append(getString(R.string.give)).append(nickname);
                            throw null;
                        }
                    } catch (Exception ignored) {
                        Log.e("SENDGIFT", "ignored===>>>" + ignored);
                    }
                    break;
                // Shown only when the sender id equals friendId. The values read here are captured
                // by the dialog listener, and confirming sends a single gift of giftId with an
                // empty price string.
                case "line-will-gift":
                    socketBean.getData().getPrice();
                    String coverUrl = socketBean.getData().getCoverUrl();
                    String giftId = socketBean.getData().getGiftId();
                    String fileUrl2 = socketBean.getData().getFileUrl();
                    if (socketBean.getData().getId().equals(friendId)) {
                        GiftRequestDialog.show(this, new GiftRequestDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // 点击确认时的处理逻辑
                                sendGift(VideoCallActivity.this, giftId, fileUrl2, socketBean.getData().getType(), 1, "");
                            }
                        }, coverUrl);
                    }
                    break;
            }
        }

        // Type 13 handles a second set of commands, partly the same as type 11. Here kick, cancel
        // and bye store friendId, clear the busy/call flags and finish; the engine is left to
        // onDestroy.
        if (eventMessage.type == 13) {
            SocketBean socketBean = JSON.parseObject(eventMessage.content, SocketBean.class);
            String command = socketBean.getCmd();
            switch (command) {
                case "line-kick":
                case "line-cancel":
                    // As in type 11, the event counts only when its id matches the other party or
                    // this user.
                    if (socketBean.getData().getId().equals(friendId) || socketBean.getData().getId().equals(userId)) {
                        PrefsUtil.put(VideoCallActivity.this, "friendId", friendId);
                        PrefsUtil.put(VideoCallActivity.this, "isBusy", false);
                        PrefsUtil.put(VideoCallActivity.this, "isCall", false);
                        finish();
                    }
                    break;
                // Finishes with no id check.
                case "line-bye":
                    PrefsUtil.put(VideoCallActivity.this, "friendId", friendId);
                    PrefsUtil.put(VideoCallActivity.this, "isBusy", false);
                    PrefsUtil.put(VideoCallActivity.this, "isCall", false);
                    finish();
                    break;
                // Same gift handling as in type 11, except that exceptions are dropped without
                // logging.
                case "line-get-gift":
                    giftLayout.setVisibility(View.GONE);
                    try {
                        if (socketBean.getData().getType().equals("0")) {
                            ToastUtil.show(this, getString(R.string.nobility_upgrade_files));
                            String fileUrl = socketBean.getData().getFileUrl();
                            // 跳转页面
                            Intent playgiftIntent = new Intent(VideoCallActivity.this, GifTestActivity.class);
                            playgiftIntent.putExtra("fileUrl", fileUrl);
                            startActivity(playgiftIntent);
                        } else {
                            giftLayout.setVisibility(View.VISIBLE);
                            TranslateAnimation translateAnimation =
                                    new TranslateAnimation(-750f, 0f, 0f, 0f);
                            translateAnimation.setDuration(500);
                            giftLayout.startAnimation(translateAnimation);
                            if (giftTimer != null) {
                                giftTimer.cancel();
                                giftTimer = null;
                                giftCount = 0;
                            }
                            giftTimer = new Timer();
                            giftTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timerHandler.sendEmptyMessage(1003);
                                }
                            }, 0, 1000);
                            Glide.with(VideoCallActivity.this).load(socketBean.getData().getCoverUrl()).into(giftCoverView);
                            giftCountText.setText("X" + socketBean.getData().getCount());
                            new StringBuilder().append(getString(R.string.give)).append(nickname);
                            throw null;
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                // Same confirmation flow as in type 11.
                case "line-will-gift":
                    socketBean.getData().getPrice();
                    String coverUrl = socketBean.getData().getCoverUrl();
                    String giftId = socketBean.getData().getGiftId();
                    String fileUrl2 = socketBean.getData().getFileUrl();
                    if (socketBean.getData().getId().equals(friendId)) {
                        GiftRequestDialog.show(this, new GiftRequestDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // 点击确认时的处理逻辑
                                sendGift(VideoCallActivity.this, giftId, fileUrl2, socketBean.getData().getType(), 1, "");
                            }
                        }, coverUrl);
                    }
                    break;
                // Only stores tickCount in preferences; no view changes here.
                case "line-poor":
                    PrefsUtil.put(VideoCallActivity.this, "tickCount", socketBean.getData().getTickCount());
                    break;
            }
        }
    }

    /**
     * Once the microphone and camera are both granted, the screen is created again, so that
     * onCreate finds them granted, creates the engine and joins the channel.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 22 && ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    /**
     * Every touch is passed to the gesture detector, which drives VideoCallFlingListener, before
     * default handling; the detector's return value is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * super is never called, so the back key does nothing and the call can only be left through
     * the on-screen controls or a remote event.
     */
    @Override
    public void onBackPressed() {
    }

}
