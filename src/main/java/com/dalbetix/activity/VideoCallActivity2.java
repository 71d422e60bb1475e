/*
 * Runs one two-party video call on the Agora RtcEngine. onCreate reads the call details from the
 * intent, builds the screen with initView, and calls initRtcEngine to join the channel once both
 * audio and camera permissions are granted, at once or in onRequestPermissionsResult; the peer's
 * video is attached when the engine reports that they joined. Three java.util.Timer instances post
 * message codes to the main-thread Handler, which owns the low-balance countdown, the call-duration
 * display and how long the gift banner stays up. Socket events delivered through EventBus drive the
 * rest of the call: warnings, hang-ups and gifts. The shared prefs "isBusy" and "isCall" are set on
 * entry and cleared in onDestroy, which also cancels the timers.
 */
package com.dalbetix.activity;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listener.VideoCallCallback;
import app.listener.VideoCallGiftCallback;
import app.listener.VideoCallCostCallback;
import app.listener.VideoCallOrderCallback;
import app.listener.VideoCallResponseCallback;
import app.listener.VideoCall1V1ClickListener;

import retrofit2.Call;

import api.ApiService;
import api.RetrofitClient;

import app.dialog.GiftDialog;
import app.dialog.RechargeDialog;
import app.dialog.GiftRequestDialog;
import app.dialog.LoadingDialogManager;

import event.EventMessage;

import callback.SvgaCallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;

import util.PrefsUtil;
import util.StringUtils;
import app.common.ToastUtil;

public class VideoCallActivity2 extends BaseActivity {
    public boolean is1V1;
    public String friendId;
    public  String nickname,headUrl,country;
    public  int flagResId;
    /**
     * Decremented once per 1002 message. For example 179 formats as 179/60 = 2 and 179%60 = 59,
     * shown as "02:59".
     */
    public int durationSeconds = 180;
    public boolean running = true;
    /**
     * Reset to 0 when the duration reaches zero. While it equals 1, clicks on the gift2 layout do
     * nothing.
     */
    public int callState  = 0;
    public Timer countdownTimer,callTimer,giftTimer;
    /**
     * Reset to 60 by startCountdown. Each 1001 tick removes one second, and reaching 0 calls
     * closeActivity, which ends the call.
     */
    public int countdownSeconds = 60;
    public SVGAImageView giftAnimView;
    /**
     * Counts 1003 ticks for the current gift banner. It is zeroed whenever the banner timer is
     * cancelled, so a new gift never inherits an old count.
     */
    public int animationCount =0;
    public TextView countdownText,nicknameText,durationText,giftCountText;
    public FrameLayout remoteContainer,localContainer;
    public RtcEngine rtcEngine;
    public String appId = "YOUR_AGORA_APP_ID";
    public String channelName = "";
    public String token3 = "";
    public LinearLayout countdownLayout,giftLayout;
    public ImageView giftCoverView,speakerButton;
    public int callType = 0;
    public int remoteRole = 0;
    public SVGAParser svgaParser;
    public  CircleImageView avatarView;
    public String remark;

    /**
     * Agora delivers these callbacks off the main thread. Only onUserJoined does real work, and it
     * hops to the UI thread because it adds a view to remoteContainer.
     */
    public final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(final int uid, final int reason) {
            super.onUserOffline(uid, reason);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
        }

        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
        }
    };

    // 1001 余额倒计时, 1002 通话时长, 1003 礼物横幅计时, 1005 播放礼物动画
    public Handler handler = new Handler() {
        // The Handler is built with no Looper argument during field initialisation, so it is bound
        // to the main thread. The Timer threads therefore use it to hand every view update to the
        // UI thread.
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1001) {
                countdownSeconds--;
                // The timer starts with zero delay, so the first tick lands at once and the banner
                // reads 59s right away.
                countdownText.setText(getString(R.string.xdtzq) + countdownSeconds + "s");
                // closeActivity cancels countdownTimer, which stops further 1001 messages after
                // the call is ended.
                if (countdownSeconds == 0) {
                    closeActivity();
                }
            }
            if (message.what == 1002) {
                durationSeconds--;
                DecimalFormat format = new DecimalFormat("##.##");
                // Minutes are shown with a leading "0" because durationSeconds starts at 180, so
                // the minute value stays in the range 0 to 3.
                durationText.setText("0" + (int) Math.floor(durationSeconds / 60) + ":" + format.format(durationSeconds % 60));
                // At zero only the duration timer is stopped and callState returns to 0. The call
                // itself is not ended here.
                if (durationSeconds == 0) {
                    callTimer.cancel();
                    callTimer = null;
                    callState = 0;
                }
            }
            if (message.what == 1003) {
                // The counter is pre-incremented and the first tick arrives at once. Ticks at 0,
                // 1, 2, 3, 4 and 5 seconds bring it to 6, so the banner hides about five seconds
                // after the gift arrives.
                if (++animationCount == 6) {
                    giftTimer.cancel();
                    giftTimer = null;
                    animationCount = 0;
                    giftLayout.setVisibility(View.GONE);
                }
            }
            if (message.what == 1005) {
                try {
                    if (!giftAnimView.isAnimating()) {
                        // On success the parsed VideoItem is wrapped in a VideoItemDrawable with
                        // an empty DynamicItem, set on giftAnimView and started. A parse failure
                        // is dropped without any feedback.
                        svgaParser.decodeFromURL(new URL(null), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                                giftAnimView.setImageDrawable(drawable);
                                giftAnimView.startAnimation();
                            }

                            @Override
                            public void onError() {}
                        });
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 检查权限
    public final boolean checkPermission(String permission, int code) {
        // Whichever permission is checked, both PERMISSIONS are requested with the given code. A
        // false result means the request dialog has been started, not that the user refused.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, code);
            return false;
        }
        return true;
    }

    // 视频通话所需的权限
    public static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * The null guard makes repeated calls harmless. A countdown that is already running keeps its
     * current value rather than restarting at 60.
     */
    public final void startCountdown() {
        if (countdownTimer == null) {
            countdownSeconds = 60;
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1001;
                    handler.sendMessage(message);
                }
            }, 0, 1000);
        }
    }

    /**
     * Binds the views, wires up the gift, recharge and call-control buttons, and decides whether
     * the balance countdown is visible from the start. It must run before initRtcEngine, which
     * adds the local preview to localContainer bound here.
     */
    public final void initView() {
        avatarView = findViewById(R.id.head_view);
        ImageView flag = findViewById(R.id.flag);
        ImageView speakerButton2 = findViewById(R.id.speaker_button2);
        speakerButton = findViewById(R.id.speaker_button);
        ImageView speakerButton1 = findViewById(R.id.speaker_button1);
        ImageView actionButton = findViewById(R.id.btn_action);
        TextView nicknameView = findViewById(R.id.nickname);
        TextView country1 = findViewById(R.id.country);
        LinearLayout bt1 = findViewById(R.id.layout_speaker);
        nicknameText = findViewById(R.id.nickname_text);
        countdownText = findViewById(R.id.countdown_text);
        ImageView closeButton = findViewById(R.id.countdown_close);
        countdownLayout = findViewById(R.id.countdown_layout);
        TextView rechargeButton = findViewById(R.id.countdown_recharge);
        giftAnimView = findViewById(R.id.svgaImg);
        remoteContainer = findViewById(R.id.remote_container);
        localContainer = findViewById(R.id.local_container);
        ImageView gift1 = findViewById(R.id.gift_button);
        LinearLayout gift2 = findViewById(R.id.layout_gift);
        durationText = findViewById(R.id.duration_text);
        RelativeLayout controlsLayout = findViewById(R.id.controls_container);
        giftLayout = findViewById(R.id.gift_layout);
        giftCoverView = findViewById(R.id.gift_img);
        giftCountText = findViewById(R.id.count_text);

        // The gift-request entry (gift2) is shown only when role equals 1.
        if(role==1){
            gift2.setVisibility(View.VISIBLE);
        }else {
            gift2.setVisibility(View.GONE);
        }
        // svgaParser must exist before any 1005 message reaches the handler, which uses it for
        // decoding.
        svgaParser = new SVGAParser(this);
        giftAnimView.setCallback(new SvgaCallback(this));
        gift2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callState != 1){
                GiftDialog.createAndShow(VideoCallActivity2.this, new GiftDialog.GiftSendListener() {
                    @Override
                    public void onGiftSend(String giftName, String giftId, String coverUrl, String giftFileUrl, double price, String type, int count, int index) {
                        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                        // Asks the peer for the chosen gift by sending friendId, giftId, the price
                        // as text, coverUrl and type. The reply goes to VideoCallCallback, which
                        // also receives coverUrl.
                        apiService.askForGift(new FormBody.Builder()
                                .add("friendId", friendId)
                                .add("giftId", giftId)
                                .add("price", "" + price)
                                .add("coverUrl", coverUrl)
                                .add("type", type)
                                .build()
                        ).enqueue(new VideoCallCallback(VideoCallActivity2.this, coverUrl));
                    }
                }, goldCount,1,1);
                }
            }
        });
        gift1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same gift dialog with 0 in place of the request variant's 1. The
                // selection is handled by VideoCallGiftCallback, which receives this activity.
                GiftDialog.createAndShow(VideoCallActivity2.this, new VideoCallGiftCallback(VideoCallActivity2.this), goldCount,0,1);
            }
        });
        // The countdown is shown at start only for callType 1 when tickCount is zero or less.
        // Otherwise it appears later through a "line-poor" event.
        if(callType == 1 && tickCount<=0){
            countdownLayout.setVisibility(View.VISIBLE);
            startCountdown();
        }else {
            countdownLayout.setVisibility(View.GONE);
        }
        nicknameView.setText(nickname);
        Glide.with(this).load(headUrl).error(R.mipmap.ic_launcher_round).placeholder(R.mipmap.ic_launcher_round).into(avatarView);

        country1.setText(country);
        flag.setImageResource(flagResId);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RechargeDialog.show(VideoCallActivity2.this, new RechargeDialog.OnPayListener() {
                    @Override
                    public void onPay(String price, double cost) {
                        // The purchase kind and cost are stored on the activity before ordering,
                        // because the order callback receives only the activity and the product
                        // id.
                        pendingGiftType = "tick";
                        giftPrice = cost;
                        // The price string from the recharge dialog is sent as the productId of
                        // the order.
                        purchaseGift(VideoCallActivity2.this, price);
                    }
                },0);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the banner is hidden. countdownTimer keeps running, so the call still ends
                // when the count reaches zero.
                countdownLayout.setVisibility(View.GONE);
            }
        });
            // One listener class serves all four controls, and indexes 0 to 3 tell
            // VideoCall1V1ClickListener which button was pressed.
            actionButton.setOnClickListener(new VideoCall1V1ClickListener(this, 0));
            speakerButton1.setOnClickListener(new VideoCall1V1ClickListener(this, 1));
            speakerButton.setOnClickListener(new VideoCall1V1ClickListener(this, 2));
            speakerButton2.setOnClickListener(new VideoCall1V1ClickListener(this, 3));

    }
    /**
     * Set together with pendingGiftType just before purchaseGift so the order flow can tell a
     * recharge apart from other purchases.
     */
    public double giftPrice;
    public String pendingGiftType;
    /**
     * Shows a loading dialog, keeps it in activity.dialog, then posts a createOrder request with
     * giftId as productId. VideoCallOrderCallback handles the reply with the same activity and id.
     */
    public static void purchaseGift(VideoCallActivity2 activity, String giftId) {
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        Call call = apiService.createOrder(
                new FormBody.Builder()
                        .add("productId", giftId)
                        .build()
        );
        call.enqueue(new VideoCallOrderCallback(activity, giftId));
    }

    // 发送礼物记录
    public static void sendGiftRecord1(VideoCallActivity2 activity, final String giftId, final String giftFileUrl, final String type, final int count, final String giftName, int keepHit) {
        // Posts giftId, the peer as otherId, count and keepHit, with giftType fixed at "1". The
        // type, file URL, name and count go to VideoCallCostCallback. The "line-will-gift" confirm
        // path calls this with count 1, an empty name and keepHit 0.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.sendGift(new FormBody.Builder()
                        .add("giftId", giftId)
                        .add("otherId", activity.friendId)
                        .add("count", "" + count)
                        .add("keepHit", "" + keepHit)
                        .add("giftType", "1")
                        .build()
        ).enqueue(
                new VideoCallCostCallback(activity, type, giftFileUrl, giftName, count)
        );
    }

    // 初始化Agora引擎
    public final void initRtcEngine() {
        // A failed engine creation is rethrown as a RuntimeException, so the activity never goes
        // on with a null rtcEngine.
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), appId, rtcEventHandler);
        } catch (Exception e) {
            Log.e("VIDEOCALL", Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        // Video is enabled before the beauty and encoder settings are applied. The encoder is
        // fixed at 640x360, 15 fps and portrait orientation.
        rtcEngine.enableVideo();
        rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1,0.5f,0.5f,0.5f,0.5f));
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        );
        rtcEngine.setVideoEncoderConfiguration(configuration);

        // 设置本地视图
        SurfaceView localView = RtcEngine.CreateRendererView(getBaseContext());
        // Draws the local preview surface above the remote SurfaceView so the small window stays
        // visible.
        localView.setZOrderMediaOverlay(true);
        localContainer.addView(localView);
        // userId is parsed to an int uid, and a non-numeric id throws here. The same uid is passed
        // to joinChannel, so the local canvas matches this user's stream.
        VideoCanvas localVideoCanvas = new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(userId));
        rtcEngine.setupLocalVideo(localVideoCanvas);

        // Joins with the intent's token and channel and an empty info string. The peer's video is
        // attached later, in onUserJoined.
        rtcEngine.joinChannel(token3, channelName, "", Integer.parseInt(userId));
    }

    // 根据uid设置远程视频
    void setupRemoteVideo(int uid) {
        // The remote view is bound to the joining uid in hidden render mode, which crops the video
        // to fill the container.
        SurfaceView remoteView = new SurfaceView(getBaseContext());
        remoteContainer.addView(remoteView);
        VideoCanvas remoteVideoCanvas = new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        rtcEngine.setupRemoteVideo(remoteVideoCanvas);
    }

    // 生命周期方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call2);
        // Keeps the screen on for the whole call. FLAG_SECURE stops screenshots and screen
        // recording of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // 初始化参数
        token3 = getIntent().getStringExtra("token");
        channelName = getIntent().getStringExtra("channel");
        is1V1 = getIntent().getBooleanExtra("is1V1", false);
        friendId= getIntent().getStringExtra("id");
        remoteRole = getIntent().getIntExtra("remoteRole", 0);
        nickname = getIntent().getStringExtra("nickname");
        country = getIntent().getStringExtra("country");
        flagResId = getIntent().getIntExtra("flag", 0);
        headUrl = getIntent().getStringExtra("head");
        callType = getIntent().getIntExtra("callType", 0);
        // isBusy mirrors is1V1, while isCall stays true until onDestroy clears both flags.
        PrefsUtil.put(this,"isBusy",is1V1);
        PrefsUtil.put(this,"isCall",true);
        initView();

        // The && stops early, so if audio is not granted the camera is not checked and only one
        // request is raised. Without both permissions the engine is not started here.
        if (checkPermission(PERMISSIONS[0], 22) &&
                checkPermission(PERMISSIONS[1], 22)) {
            initRtcEngine();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        token3 = getIntent().getStringExtra("token");
        channelName = getIntent().getStringExtra("channel");
        is1V1 = getIntent().getBooleanExtra("is1V1", false);
        friendId= getIntent().getStringExtra("id");
        remoteRole = getIntent().getIntExtra("remoteRole", 0);
        nickname = getIntent().getStringExtra("nickname");
        country = getIntent().getStringExtra("country");
        flagResId = getIntent().getIntExtra("flag", 0);
        headUrl = getIntent().getStringExtra("head");
        callType = getIntent().getIntExtra("callType", 0);
        PrefsUtil.put(this,"isBusy",is1V1);
        PrefsUtil.put(this,"isCall",true);
        initView();

        if (checkPermission(PERMISSIONS[0], 22) &&
                checkPermission(PERMISSIONS[1], 22)) {
            initRtcEngine();
        }
    }

    /**
     * Joins the call once the user has granted both the microphone and the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 22 && ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            initRtcEngine();
        }
    }

    /**
     * Left empty so the back key cannot leave the call. It ends only through closeActivity or the
     * hang-up socket events.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // Leaves the channel if the engine exists, cancels the timers, clears the busy and call
        // flags, and releases the engine. When remoteRole is 1 it then opens RemarkActivity with the
        // peer's id, nickname and avatar.
        super.onDestroy();
        // 停止通话
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (callTimer != null) {
            callTimer.cancel();
        }
        if (giftTimer != null) {
            giftTimer.cancel();
        }
        PrefsUtil.put(this,"isBusy",false);
        PrefsUtil.put(this,"isCall",false);
        RtcEngine.destroy();
        if (giftAnimView.isAnimating()) {
            giftAnimView.stopAnimation(giftAnimView.getClearsAfterStop());
        }
        if(remoteRole == 1){
            Intent intent = new Intent(this,RemarkActivity.class);
            intent.putExtra("id",friendId);
            intent.putExtra("nickname",nickname);
            intent.putExtra("head",headUrl);
            startActivity(intent);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        if(message.code == 13){
            SocketBean socketBean = JSON.parseObject(message.data, SocketBean.class);
            switch (socketBean.getCmd()) {
                case "line-poor":
                    // Saves the tickCount from the event, shows the banner preset to "60s" and
                    // starts the countdown. If one is already running, the guard in startCountdown
                    // leaves it running and the next tick overwrites the text.
                    PrefsUtil.put(this,"tickCount",socketBean.getData().getTickCount());
                    countdownLayout.setVisibility(View.VISIBLE);
                    countdownText.setText(getString(R.string.xdtzq) + "60" + "s");
                    startCountdown();
                    break;
                case "line-bye":
                    // Remembers the peer and finishes without calling closeActivity, so no
                    // end-call request is sent from this path.
                    PrefsUtil.put(this,"friendId",friendId);
                    finish();
                    break;
                case "line-kick":
                case "line-cancel":
                    // Acts only when the event names the peer or this user, and cancels the
                    // countdown before finishing.
                    if(socketBean.getData().getId().equals(friendId) || socketBean.getData().getId().equals(userId)){
                        if(countdownTimer != null){
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        PrefsUtil.put(this,"friendId",friendId);
                        finish();
                    }
                    break;
                case "line-will-gift": {
                    socketBean.getData().getPrice();
                    String coverUrl = socketBean.getData().getCoverUrl();
                    String giftId = socketBean.getData().getGiftId();
                    String giftFileUrl = socketBean.getData().getFileUrl();
                    // Only requests from the current peer are offered. Confirming sends a single
                    // gift through sendGiftRecord1 with keepHit 0.
                    if(socketBean.getData().getId().equals(friendId)) {
                        GiftRequestDialog.show(this, new GiftRequestDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                sendGiftRecord1(VideoCallActivity2.this, giftId, giftFileUrl, socketBean.getData().getType(), 1, "", 0);
                            }
                        }, coverUrl);
                    }
                    break;
                }
                case "line-get-gift":
                    try {
                    // Type "0" shows a toast and opens GifTestActivity with the file URL. Every
                    // other type uses the in-call banner.
                    if (socketBean.getData().getType().equals("0")) {
                        ToastUtil.show(this,getString(R.string.hdltsy));
                        String fileUrl = socketBean.getData().getFileUrl();
                        Intent intent1 = new Intent(this, GifTestActivity.class);
                        intent1.putExtra("fileUrl", fileUrl);
                        startActivity(intent1);
                    } else {
                        // A keepHit of 1 or less is a new gift, so the banner slides in from -750
                        // px over 500 ms. Higher keepHit values only keep the banner visible and
                        // do not replay the slide.
                        if(socketBean.getData().getKeepHit() <= 1) {
                            giftLayout.setVisibility(View.GONE);
                            giftLayout.setVisibility(View.VISIBLE);
                            TranslateAnimation translateAnimation = new TranslateAnimation(-750, 0, 0, 0);
                            translateAnimation.setDuration(500);
                            giftLayout.startAnimation(translateAnimation);
                        }else {
                            giftLayout.setVisibility(View.VISIBLE);
                        }
                        // Any running banner timer is cancelled and its count zeroed, so each gift
                        // restarts the full six-tick display.
                        if (giftTimer != null) {
                            giftTimer.cancel();
                            giftTimer = null;
                            animationCount = 0;
                        }
                        giftTimer = new Timer();
                        giftTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1003);
                            }
                        }, 0, 1000);
                        Glide.with(this).load(socketBean.getData().getCoverUrl()).into(giftCoverView);
                        // The shown total is count times keepHit, so 3 × 5 gives "X15".
                        giftCountText.setText("X" + socketBean.getData().getCount() * socketBean.getData().getKeepHit());
                        nicknameText.setText(getString(R.string.songhe)+nickname);
                        // The total picks the colour: below 20 is white, 20 to 59 uses
                        // calloftext2, and 60 or more uses calloftext. For example 15, 30 and 60
                        // land in each band in turn.
                        if (socketBean.getData().getCount() * socketBean.getData().getKeepHit() < 20) {
                            giftCountText.setTextColor(getColor(R.color.white));
                        } else if (socketBean.getData().getCount() * socketBean.getData().getKeepHit() < 60) {
                            giftCountText.setTextColor(getColor(R.color.calloftext2));
                        } else {
                            giftCountText.setTextColor(getColor(R.color.calloftext));
                        }
                    }
                    }catch (Exception e){

                    }
                    break;
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so AUDIO_SERVICE comes from the application context. The
        // AudioManager is then not tied to this activity's context, and every other service is
        // looked up as usual.
        Context wrappedContext = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(wrappedContext);
    }



    /**
     * Stops the countdown and remembers the peer. It then sends the end request: endOneToOneCall
     * when is1V1, otherwise endCall, plus result code 10001 carrying friendId. The body carries
     * friendId and a magicId derived from userId.
     */
    public final void closeActivity() {
        // 清除计时任务
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        PrefsUtil.put(this,"friendId",friendId);
        boolean endCall = this.is1V1;
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        Call<BaseBean> call;
        FormBody formBody = new FormBody.Builder()
                .add("friendId", friendId)
                .add("magicId", StringUtils.getMagicId(userId))
                .build();
        if (endCall) {
            call = apiService.endOneToOneCall(formBody);
        } else {
            call = apiService.endCall(formBody);
            Intent result = new Intent();
            result.putExtra("friendId", friendId);
            setResult(10001, result);
        }
        // finish runs straight after enqueueing, without waiting for the reply, which
        // VideoCallResponseCallback handles.
        call.enqueue(new VideoCallResponseCallback(this));
        finish();
    }
}
