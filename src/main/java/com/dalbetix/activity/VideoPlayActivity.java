/*
 * Shows a screen that plays a remote video from the "url" extra while a camera preview runs, with
 * the friend id from the "id" extra used for the user-info lookup, hang-up reports and gift
 * requests. onCreate wires the player, camera future, buttons and gesture detector, then fetches
 * the friend's profile. Socket messages arrive through onEventMainThread and, depending on their
 * type and cmd, change the invite/apply/refuse panels, show gift dialogs or leave the screen.
 * Every exit goes through closeActivity, which saves the friend id, reports the hang-up (which
 * also sets the activity result) and only then finishes.
 */
package com.dalbetix.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.alibaba.fastjson.JSON;
import com.google.common.util.concurrent.ListenableFuture;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.SocketBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import api.ApiService;
import api.RetrofitClient;

import app.dialog.GiftRequestDialog;

import event.EventMessage;

import app.listener.VideoPlayClickListener;
import app.listener.VideoPlayNoopClickListener;
import app.listener.VideoPlayActionClickListener;
import app.listener.VideoPlayGiftClickListener;
import app.listener.VideoPlayCostCallback;
import app.listener.VideoPlayFlingListener;
import app.listener.VideoPlayInfoCallback;
import app.listener.VideoPlayListener;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.PrefsUtil;
import app.common.ToastUtil;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;


import okhttp3.FormBody;

public class VideoPlayActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public ImageView hangupButton;
    public String friendId = "";
    public TXVodPlayer vodPlayer;
    public ImageView backButton;
    public LinearLayout inviteLayout;
    public ImageView micButton;
    public CircleImageView avatarView;
    public ImageView flipCameraButton;
    public ImageView speakerButton;
    public TextView nicknameText;
    public LinearLayout refuseLayout;
    public ImageView coverImage;
    public LinearLayout applyLayout;
    public ImageView beautyButton;
    public boolean autoPlay = true;
    public PreviewView previewView;
    public TextView statusText;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public double price;
    public String videoUrl = "";
    public TXCloudVideoView videoView;
    public GestureDetector gestureDetector;
    public TextView nameText;

    /**
     * Sends one gift request to the friend held in activity.friendId with giftType fixed at "1";
     * quantity is turned into its decimal string, so a call with 1 sends count "1".
     * VideoPlayCostCallback receives value and fileUrl untouched and handles the reply. Being
     * static, it takes the activity explicitly so it can run from the anonymous dialog listener.
     */
    public static void sendGift(VideoPlayActivity activity, String giftId, String fileUrl,
                         String value, int quantity) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("giftId", giftId);
        builder.add("otherId", activity.friendId);
        apiService.giveGift(builder.add("count", quantity + "").add("giftType", "1").build())
                .enqueue(new VideoPlayCostCallback(activity, value, fileUrl));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so that AUDIO_SERVICE lookups are answered by the application
        // context, while every other service name is passed to the wrapped context unchanged.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Single exit path for this screen. friendId is written to prefs first, then reportHangUp
     * runs, because it calls setResult and that result must be in place before finish() delivers
     * it to the caller.
     */
    public final void closeActivity() {
        PrefsUtil.put(this, "friendId", this.friendId);
        reportHangUp();
        finish();
    }

    /**
     * Binds a preview use case to this activity's lifecycle, so the camera is released by the
     * library when the activity is destroyed. It takes the same provider type that
     * cameraProviderFuture yields. The selector is the front camera (lens facing 0).
     */
    public void bindCamera(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
        // The surface provider must be set on the preview before binding so frames go to
        // previewView.
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.bindToLifecycle(this, cameraSelector, preview);
    }

    /**
     * Posts friendId and the current userId (as "magicId") as an encoded form. The result (code
     * 10001 with the friendId extra) is set synchronously, before the request completes, so it
     * holds even when the network call fails or never returns.
     */
    public final void reportHangUp() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // url-encoded form fields
        String friendId = this.friendId;
        String userId = BaseActivity.userId;
        Call<BaseBean> call = apiService.hangUp(new FormBody.Builder().add("friendId", friendId).add("magicId", userId).build());
        Intent intent = new Intent();
        intent.putExtra("friendId", this.friendId);
        setResult(10001, intent);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A missing body, a failure and any nonzero code other than 1020 are silently
                // ignored; only 1020 triggers a logout with the server message.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() != 0) {
                    int code = response.body().getCode();
                    if (code == 1020) {
                        BaseActivity.logout(VideoPlayActivity.this, response.body().getMsg());
                        return;
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable th) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getWindow().addFlags(128);
        getWindow().setFlags(8192, 8192);
        // Either extra may be absent, leaving the field null rather than the "" default.
        this.friendId = getIntent().getStringExtra("id");
        this.videoUrl = getIntent().getStringExtra("url");
        Log.e("VIDEOPLAY", new StringBuilder("videoPath===>>>")
                .append(this.videoUrl)
                .toString());
        this.avatarView = findViewById(R.id.iv_head);
        this.coverImage = findViewById(R.id.iv_video_cover);
        this.hangupButton = findViewById(R.id.iv_hang_up);
        this.micButton = findViewById(R.id.iv_mic);
        this.speakerButton = findViewById(R.id.iv_speaker);
        this.backButton = findViewById(R.id.iv_back);
        this.nameText = findViewById(R.id.tv_name);
        this.nicknameText = findViewById(R.id.tv_nickname);
        this.inviteLayout = findViewById(R.id.layout_invite);
        this.refuseLayout = findViewById(R.id.layout_refuse);
        this.statusText = findViewById(R.id.tv_status);
        this.applyLayout = findViewById(R.id.layout_agree);
        this.beautyButton = findViewById(R.id.iv_beauty);
        this.flipCameraButton = findViewById(R.id.iv_flip);
        this.previewView = findViewById(R.id.preView);
        this.videoView = findViewById(R.id.play_view);

        ((ImageView) findViewById(R.id.iv_bring_it)).setOnClickListener(new VideoPlayGiftClickListener(this));
        // Playback starts right after the view is attached; render mode, rotation and listener are
        // set after startVodPlay has already been called.
        TXVodPlayer tXLivePlayer = new TXVodPlayer(this);
        this.vodPlayer = tXLivePlayer;
        tXLivePlayer.setPlayerView(this.videoView);
        this.vodPlayer.startVodPlay(this.videoUrl);
        this.vodPlayer.setRenderMode(DEFAULT_FLAG);
        this.vodPlayer.setRenderRotation(DEFAULT_FLAG);
        this.vodPlayer.setVodListener(new VideoPlayListener(this));
        // The provider future resolves asynchronously. Its listener is run on the main executor so
        // camera binding happens on the UI thread.
        this.cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        this.cameraProviderFuture.addListener(() -> {
            try {
                bindCamera(cameraProviderFuture.get());
            } catch (java.util.concurrent.ExecutionException | InterruptedException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }, androidx.core.content.ContextCompat.getMainExecutor(this));
        // One VideoPlayActionClickListener class serves five buttons; the integer (0 back, 1 speaker, 2
        // mic, 3 invite, 4 hang-up) selects the action.
        this.backButton.setOnClickListener(new VideoPlayActionClickListener(this, 0));
        this.speakerButton.setOnClickListener(new VideoPlayActionClickListener(this, 1));
        this.micButton.setOnClickListener(new VideoPlayActionClickListener(this, 2));
        this.inviteLayout.setOnClickListener(new VideoPlayActionClickListener(this, 3));
        this.beautyButton.setOnClickListener(new VideoPlayClickListener(this));
        this.flipCameraButton.setOnClickListener(new VideoPlayNoopClickListener(this));
        this.hangupButton.setOnClickListener(new VideoPlayActionClickListener(this, 4));
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // url-encoded form fields
        String friendId = this.friendId;
        // The profile request uses form field "id" with the same friendId; VideoPlayInfoCallback
        // fills the views found above.
        apiService.getUserInfo(new FormBody.Builder().add("id", friendId).build()).enqueue(new VideoPlayInfoCallback(this));
        // The detector only sees events that reach onTouchEvent, so gestures consumed by child
        // views never reach VideoPlayFlingListener.
        gestureDetector = new GestureDetector(
                VideoPlayActivity.this,
                new VideoPlayFlingListener(this)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player and releases the video view after the superclass teardown.
        this.vodPlayer.stopPlay(true);
        this.videoView.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // i2 defaults to 3, which is the value "line-refuse" keeps in the type 13 block below.
        int i = eventMessage.type;
        int i2 = 3;
        if (i == 11) {
            // Type 11 messages are parsed into SocketBean and dispatched on cmd. A null cmd throws
            // from requireNonNull, and a cmd not listed here falls through and does nothing.
            final SocketBean socketBean = JSON.parseObject(eventMessage.json, SocketBean.class);
            String cmd = socketBean.getCmd();
            Objects.requireNonNull(cmd);
            switch (cmd) {
                case "call-bye":
                    Log.e("VIDEOCALL", "对方挂断");
                    closeActivity();
                    break;
                case "line-get-gift": // 收到礼物
                    ToastUtil.show(this, getString(R.string.get_gift));
                    try {
                        // Only type "0" gifts open GifTestActivity with the file URL. Any
                        // exception, including a null data or type, is swallowed after the toast
                        // has already shown.
                        if (socketBean.getData().getType().equals("0")) {
                            String fileUrl = socketBean.getData().getFileUrl();
                            Intent intent = new Intent(this, GifTestActivity.class);
                            intent.putExtra("fileUrl", fileUrl);
                            startActivity(intent);
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                case "friend-agree":
                    // Accepting hides all three request panels and shows statusText, using the
                    // same visibility codes as the apply case below.
                    this.inviteLayout.setVisibility(8);
                    this.applyLayout.setVisibility(8);
                    this.refuseLayout.setVisibility(8);
                    this.statusText.setVisibility(0);
                    break;
                case "friend-apply": // 好友申请
                    Log.e("VIDEOCALL", "好友申请");
                    this.inviteLayout.setVisibility(8);
                    this.applyLayout.setVisibility(0);
                    this.refuseLayout.setVisibility(8);
                    this.statusText.setVisibility(8);
                    break;
                case "call-timeout":
                    closeActivity();
                    break;
                case "line-kick":
                    // Closes when the kicked id is either the friend or the current user; any
                    // other id is ignored.
                    if (socketBean.getData().getId().equals(this.friendId) || socketBean.getData().getId().equals(userId)) {
                        closeActivity();
                        break;
                    }
                    break;
                case "line-will-gift":
                    // The gift details are read now but only used when the user confirms the
                    // countdown dialog. The dialog is shown only when the sender id equals
                    // friendId.
                    socketBean.getData().getPrice();
                    String coverUrl = socketBean.getData().getCoverUrl();
                    String giftId = socketBean.getData().getGiftId();
                    String fileUrl = socketBean.getData().getFileUrl();
                    if (socketBean.getData().getId().equals(this.friendId)) {
                        GiftRequestDialog.show(this, new GiftRequestDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The confirm callback re-reads the gift type from socketBean
                                // rather than using a value captured earlier; the quantity is
                                // always 1.
                                sendGift(VideoPlayActivity.this, giftId, fileUrl, socketBean.getData().getType(), 1);
                            }
                        }, coverUrl);
                        return;
                    }
                    return;
            }
        }
        // Type 13 cmds are first mapped to a code (line-bye 0, line-invite 1, line-token 2,
        // line-refuse 3, anything else -1). Only 0 and 2 lead to an action, and 1 only logs.
        if (eventMessage.type == 13) {
            SocketBean parseObject = JSON.parseObject(eventMessage.json, SocketBean.class);
            String cmd2 = parseObject.getCmd();
            switch (cmd2) {
                case "line-token":
                    i2 = 2;
                    break;
                case "line-invite":
                    i2 = 1;
                    break;
                case "line-refuse":
                    break;
                case "line-bye":
                    i2 = 0;
                    break;
                default:
                    i2 = -1;
                    break;
            }
            if (i2 != 0) {
                if (i2 != 1) {
                    if (i2 == 2) {
                        // Marks the user busy and leaves this screen before starting
                        // VideoCallActivity2 with the token, id and channel from the message, with
                        // is1V1 set to true.
                        PrefsUtil.put(this, "isBusy", Boolean.TRUE);
                        reportHangUp();
                        closeActivity();
                        Intent intent = new Intent(this, VideoCallActivity2.class);
                        intent.putExtra("token", parseObject.getData().getToken());
                        intent.putExtra("id", parseObject.getData().getId());
                        intent.putExtra("channel", parseObject.getData().getChannel());
                        intent.putExtra("channel", parseObject.getData().getChannel());
                        intent.putExtra("is1V1", true);
                        startActivity(intent);
                    }
                } else { // 有人打电话
                    Log.e("WebSocket", "有人打电话了");
                }
            } else {
                closeActivity();
            }
        }
        // Type 10011 closes the screen with no payload parsed.
        if (eventMessage.type == 10011) {
            closeActivity();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The detector is fed every event, but the return value always comes from super, so the
        // detector's result never decides consumption.
        this.gestureDetector.onTouchEvent(motionEvent);
        return super.onTouchEvent(motionEvent);
    }
}
