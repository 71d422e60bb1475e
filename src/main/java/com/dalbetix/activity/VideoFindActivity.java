/*
 * Runs the random video-matching screen: it animates a search indicator, asks the server to join
 * the match pool, and reacts to socket commands relayed over EventBus. Event type 11 carries match
 * commands: match-ok fills the peer card, call-token or call-video opens a call or playback
 * screen, and the timeout commands reset the screen or show a dialog. Event type 13 carries an
 * incoming video invite, which replaces this screen. The peer fields written by these events are
 * read later by onActivityResult, which restarts matching or offers a paid call back to the same
 * peer.
 */
package com.dalbetix.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.SocketBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiService;
import api.RetrofitClient;

import app.common.ToastUtil;
import app.dialog.AvatarDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ContinueBackDialog;
import app.dialog.LoadingDialogManager;
import app.dialog.NoticeDialog;
import app.dialog.RechargeDialog;

import app.listener.StartFindListener;
import app.listener.StopFindListener;
import app.listener.VideoFindClickListener;
import app.listener.VideoFindListener;
import app.listener.VideoFindOrderCallback;
import app.listener.VideoFindResponseCallback;

import listener.ActionListener;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helper.CountryHelper;

import event.EventMessage;

import util.PrefsUtil;
import util.StringUtils;

public class VideoFindActivity extends BaseActivity {

    /**
     * Zero value used as the default gender filter in requestFilteredMatch and written to
     * "callData" when an invite arrives.
     */
    public static final int NONE = 0;

    public ImageView spinnerImage;
    public ImageView pulseImage;
    public LinearLayout actionLayout, matchingLayout, matchedLayout;
    public CircleImageView avatarView;
    public ImageView flagView;
    public TextView nameView;
    public TextView ageView;
    public TextView countryView;
    public TextView startButton;
    public TextView statusView;
    public TextView skipButton;
    public ImageView vipBadge;

    /**
     * Peer details copied from the latest match-ok command. peerId is overwritten by call-token
     * and call-video and later sent as friendId by the continue flow.
     */
    public String avatarUrl, userName, country, peerId;
    public int gender, age, countryFlagRes, vip2;

    /**
     * Endless spin for spinnerImage, built in onCreate.
     */
    public AnimationSet spinAnimation;
    public AlphaAnimation alphaAnimation = null;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so AUDIO_SERVICE is taken from the application context instead of
        // this activity's. The AudioManager then does not hold on to the activity. Every other
        // service name falls through to the normal lookup.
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
        setContentView(R.layout.activity_video_find);
        // Views are looked up once here, so every later method assumes onCreate has run and these
        // fields are non-null.
        spinnerImage = findViewById(R.id.imageview_search);
        pulseImage = findViewById(R.id.imageview_search2);
        actionLayout = findViewById(R.id.ll);
        matchingLayout = findViewById(R.id.matching_layout);
        matchedLayout = findViewById(R.id.matched_layout);
        avatarView = findViewById(R.id.imageview_avatar);
        flagView = findViewById(R.id.imageview1);
        nameView = findViewById(R.id.name_textview);
        ageView = findViewById(R.id.age_textview);
        countryView = findViewById(R.id.country_textview);
        startButton = findViewById(R.id.button_start);
        statusView = findViewById(R.id.found_status_textview);
        skipButton = findViewById(R.id.button_next);
        vipBadge = findViewById(R.id.vip_imageview);
        spinAnimation = new AnimationSet(true);
        // Pivots at 0.5 of the view's own width and height, so the image turns about its centre
        // from 0 to 359 degrees.
        RotateAnimation rotate = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A repeat count of -1 repeats forever. At 1000 ms per turn the spinner makes one full
        // revolution each second.
        rotate.setRepeatCount(-1);
        rotate.setStartOffset(0L);
        rotate.setDuration(1000L);
        LinearInterpolator interpolator = new LinearInterpolator();
        spinAnimation.setInterpolator(interpolator);
        spinAnimation.addAnimation(rotate);
        spinnerImage.startAnimation(spinAnimation);
        // Fades between 0.1 and 1.0 alpha. Because of REVERSE mode and infinite repeats, one
        // fade-in plus fade-out takes 2 seconds.
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.start();
        pulseImage.setAnimation(alphaAnimation);
        // Each click handler is given this activity so it can drive the matching calls and views
        // here.
        actionLayout.setOnClickListener(new StopFindListener(this));
        startButton.setOnClickListener(new StartFindListener(this));
        skipButton.setOnClickListener(new VideoFindClickListener(this));
        requestMatch();
    }

    /**
     * Joins the match pool with an empty form. Only when the server answers code 0 does it go on
     * to requestFilteredMatch, so a started search is always these two requests in order. Code
     * 1020 logs the user out with the server's message; a network failure is shown as a short
     * message, and other codes are dropped silently.
     */
    public final void requestMatch() {
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        Call<BaseBean> call = api.matchAction(new FormBody(keys, values));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) return;
                if (response.body().getCode() == 0) {
                    requestFilteredMatch();
                } else if (response.body().getCode() == 1020) {
                    logout(VideoFindActivity.this, response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                ToastUtil.show(VideoFindActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * Tells the server this user accepts the current match. It is called from the match-ok branch
     * when auto-connect is on; only code 1020, which logs out, changes anything here.
     */
    public final void reportMatchIn() {
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        Call<BaseBean> call = api.reportIn(new FormBody(keys, values));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) return;
                if (response.body().getCode() == 0) {

                } else if (response.body().getCode() == 1020) {
                    logout(VideoFindActivity.this, response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the same matchAction request as requestMatch with an empty form, but does nothing
     * further on success. It is used when leaving the screen, on wait-timeout and on an incoming
     * invite.
     */
    public final void leaveMatch() {
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        Call<BaseBean> call = api.matchAction(new FormBody(keys, values));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) return;
                if (response.body().getCode() == 0) {

                } else if (response.body().getCode() == 1020) {
                    logout(VideoFindActivity.this, response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Asks the server for a match limited by the saved gender filter.
     */
    public final void requestFilteredMatch() {
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        // The "filtrate" preference must hold an Integer, or the cast throws. For example, with
        // nothing stored the default NONE gives "0", and a stored 2 gives "2".
        String filtrate = ((Integer) PrefsUtil.get(this, "filtrate", NONE)).intValue() + "";
        FormBody form = new FormBody.Builder()
                .add("gender", filtrate)
                .build();
        // Code 0 needs no action because the result of the search arrives later as a socket
        // command handled in onEventMainThread.
        Call<BaseBean> call = api.filteredMatch(form);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) return;
                if (response.body().getCode() == 0) {
                } else if (response.body().getCode() == 1020) {
                    logout(VideoFindActivity.this, response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        matchingLayout.setVisibility(View.VISIBLE);
        matchedLayout.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        // When role is 1, matching restarts at once. Any other role is offered the choice of
        // calling the same peer again or moving on.
        if (role == 1) {
            requestMatch();
        } else {
            AvatarDialog.AvatarListener listener1 = new AvatarDialog.AvatarListener() {
                @Override
                public void onAction(String action) {
                    switch (action) {
                        // "continue" first asks the user to confirm the coin cost shown in the
                        // dialog text.
                        case "continue":
                            ConfirmDialog.show(VideoFindActivity.this, new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // With tickCount above zero the call goes straight to the last
                                    // peerId. Otherwise the user is sent to recharge, and the
                                    // order is placed for the chosen product.
                                    if (tickCount > 0) {
                                        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
                                        FormBody form = new FormBody.Builder()
                                                .add("friendId", peerId)
                                                .add("magicId", StringUtils.toText(BaseActivity.magicId))
                                                .build();
                                        api.callFriend(form).enqueue(new VideoFindResponseCallback(VideoFindActivity.this));
                                    } else {
                                        RechargeDialog.show(VideoFindActivity.this, new RechargeDialog.OnPayListener() {
                                            @Override
                                            public void onPay(String pid, double money) {
                                                price = money;
                                                ApiService api = RetrofitClient.getInstance().create(ApiService.class);
                                                FormBody form = new FormBody.Builder()
                                                        .add("productId", pid)
                                                        .build();
                                                Call call = api.createOrder(form);
                                                // The loading dialog is stored before the request is
                                                // queued, so VideoFindOrderCallback can find it when
                                                // the order answer comes back.
                                                dialog = LoadingDialogManager.getInstance().showLoading(VideoFindActivity.this);
                                                call.enqueue(new VideoFindOrderCallback(VideoFindActivity.this, pid));
                                            }
                                        }, 0);
                                    }
                                }
                            }, getString(R.string.coinl_cost_300_coin), getString(R.string.continued));
                            break;
                        // "next" skips the join step and goes straight to a filtered match.
                        case "next":
                            requestFilteredMatch();
                            break;
                    }
                }
            };
            AvatarDialog dlg1 = new AvatarDialog(this, R.style.BottomDialog, avatarUrl);
            dlg1.listener = listener1;
            if (!dlg1.isShowing()) {
                dlg1.show();
                // Once the dialog is shown, its window is stretched to fill the screen and
                // centred. The same pattern is used for the timeout dialogs below.
                WindowManager.LayoutParams lp = dlg1.getWindow().getAttributes();
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dlg1.getWindow().setAttributes(lp);
                dlg1.getWindow().setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the leave request is queued. It runs on its own and
        // does not wait for the activity to close.
        super.onBackPressed();
        leaveMatch();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)  
    public void onEventMainThread(EventMessage event) {
        // While "isBusy" is true, every relayed socket message is ignored, so nothing here can
        // change the screen or start a call.
        boolean connect = (boolean) PrefsUtil.get(this, "isBusy", false);
        if (connect) return;
        SocketBean bean;
        Intent intent1;
        Intent intent2;
        switch (event.type) {
            case 11:
                // The relayed text is parsed into a SocketBean, and its cmd picks the branch.
                // Commands not listed below are ignored.
                bean = JSON.parseObject(event.message, SocketBean.class);
                Log.e("WebSocket", "从MainActivity接收到消息..." + event.message);
                switch (bean.getCmd()) {
                    // On match-out or in-timeout, the card goes back to the searching layout and a
                    // new filtered match starts without rejoining the pool.
                    case "match-out":
                    case "in-timeout":
                        matchingLayout.setVisibility(View.VISIBLE);
                        matchedLayout.setVisibility(View.GONE);
                        startButton.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        requestFilteredMatch();
                        break;
                    case "match-ok":
                        // Only match-ok fills these peer fields. The continue flow in
                        // onActivityResult later shows and calls this peer.
                        userName = bean.getData().getName();
                        age = bean.getData().getAge();
                        gender = bean.getData().getGender();
                        country = CountryHelper.getName(bean.getData().getCountry());
                        countryFlagRes = CountryHelper.getFlagRes(bean.getData().getCountry());
                        avatarUrl = bean.getData().getAvatar();
                        vip2 = bean.getData().getVip();
                        matchingLayout.setVisibility(View.GONE);
                        matchedLayout.setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        nameView.setText(userName);
                        flagView.setImageResource(countryFlagRes);
                        // Only a vip value of 1 shows the badge. Likewise a gender of 1 picks the
                        // first age background, and every other value picks the second.
                        if (vip2 == 1) {
                            vipBadge.setVisibility(View.VISIBLE);
                        } else {
                            vipBadge.setVisibility(View.GONE);
                        }
                        if (gender == 1)
                            ageView.setBackground(getDrawable(R.drawable.custom_radio_sex1));
                        else
                            ageView.setBackground(getDrawable(R.drawable.custom_radio_sex2));
                        ageView.setText(age + "");
                        countryView.setText(country);
                        Glide.with(this)
                                .load(avatarUrl)
                                .placeholder(R.drawable.pic_avatar_default)
                                .error(R.drawable.pic_avatar_default)
                                .into(avatarView);
                        // With "connectType" set, the match is accepted automatically. The event
                        // posted with type 4 and "match-in" informs other subscribers, the server
                        // is told through reportMatchIn, and the start button gives way to the
                        // status text.
                        if ((boolean) PrefsUtil.get(this, "connectType", false)) {
                            EventBus.getDefault().post(new EventMessage(4, "match-in"));
                            reportMatchIn();
                            startButton.setVisibility(View.GONE);
                            statusView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "call-token":
                        // For call-token, the token, id and channel are passed to the call screen
                        // as a non-1v1 call. Its result comes back to onActivityResult.
                        intent1 = new Intent(this, VideoCallActivity.class);
                        peerId = bean.getData().getId();
                        intent1.putExtra("token", bean.getData().getToken());
                        intent1.putExtra("id", bean.getData().getId());
                        intent1.putExtra("channel", bean.getData().getChannel());
                        intent1.putExtra("is1V1", false);
                        startActivityForResult(intent1, 10001);
                        break;
                    case "call-video":
                        // For call-video, a video screen is opened for the given url instead of a
                        // live call. It returns through the same request code.
                        intent2 = new Intent(this, VideoPlayActivity.class);
                        peerId = bean.getData().getId();
                        intent2.putExtra("id", bean.getData().getId());
                        intent2.putExtra("url", bean.getData().getUrl());
                        startActivityForResult(intent2, 10001);
                        break;
                    case "match-timeout":
                        // The match-timeout dialog reports through an ActionListener built with
                        // this activity and the value 7.
                        ActionListener listener = new ActionListener(this, 7);
                        ContinueBackDialog dlg = new ContinueBackDialog(this, R.style.BottomDialog);
                        dlg.listener = listener;
                        if (!dlg.isShowing()) {
                            dlg.show();
                            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            dlg.getWindow().setAttributes(lp);
                            dlg.getWindow().setGravity(Gravity.CENTER);
                        }
                        break;
                    case "wait-timeout":
                        // A wait-timeout resets the card and leaves the pool before the notice
                        // dialog appears.
                        matchingLayout.setVisibility(View.VISIBLE);
                        matchedLayout.setVisibility(View.GONE);
                        startButton.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        leaveMatch();
                        VideoFindListener listener2 = new VideoFindListener(this);
                        NoticeDialog dlg2 = new NoticeDialog(this, R.style.BottomDialog);
                        dlg2.listener = listener2;
                        if (!dlg2.isShowing()) {
                            dlg2.show();
                            WindowManager.LayoutParams lp = dlg2.getWindow().getAttributes();
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            dlg2.getWindow().setAttributes(lp);
                            dlg2.getWindow().setGravity(Gravity.CENTER);
                        }
                        break;
                }
                break;
            case 13:
                bean = JSON.parseObject(event.message, SocketBean.class);
                // Only a "video-invite" is handled here. This screen leaves matching, resets
                // "callData" to NONE, opens the 1v1 screen as call type 2 for the inviter's id,
                // and closes itself.
                if (bean.getCmd().equals("video-invite")) {
                    leaveMatch();
                    PrefsUtil.put(this, "callData", NONE);
                    intent1 = new Intent(getApplicationContext(), Call1V1Activity.class);
                    intent1.putExtra("callType", 2);
                    intent1.putExtra("id", bean.getData().getId());
                    startActivity(intent1);
                    finish();
                }
                break;
        }
    }
}
