package com.dalbetix.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listener.AcceptCallListener;
import app.listener.Call1V1CancelClickListener;
import app.listener.Call1V1ResponseCallback;
import app.listener.CallResponseCallback;
import app.listener.RefuseCallListener;

import api.ApiService;
import api.RetrofitClient;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.SocketBean;
import com.dalbetix.view.CircleImageView;

import java.util.Objects;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import helper.CountryHelper;

import event.EventMessage;

import util.PrefsUtil;
import util.StringUtils;
import app.common.ToastUtil;

public class Call1V1Activity extends BaseActivity {
    public CircleImageView avatarView;
    public RelativeLayout outgoingLayout;
    public LinearLayout cancelButton;
    public LinearLayout agreeButton;
    public LinearLayout refuseButton;
    public ImageView hangupIcon;
    public MediaPlayer ringtonePlayer;
    public TextView statusView;
    public ImageView voiceIcon;
    public RelativeLayout answerLayout;
    public RelativeLayout ringingLayout;
    public ImageView ringIcon;
    public Vibrator vibrator;
    public long[] vibratePattern;
    public TextView nameView;
    public String friendId = "";

    public int callType = 0;

    public static void sendCallAction(Call1V1Activity call1V1Activity, String str) {
        Objects.requireNonNull(call1V1Activity);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        String str2 = call1V1Activity.friendId;
        String strEncodeValue = StringUtils.encodeValue(BaseActivity.userId);
        FormBody formBody = new FormBody.Builder().add("friendId", str2).add("magicId", strEncodeValue).build();
        Call<BaseBean> callAgreeCall = null;
        switch (str) {
            case "agree":
                callAgreeCall = apiService.agreeCall(formBody);
                break;
            case "refuse":
                callAgreeCall = apiService.refuseCall(formBody);
                break;
            case "cancel":
                callAgreeCall = apiService.cancelCall(formBody);
                break;
        }
        callAgreeCall.enqueue(new CallResponseCallback(call1V1Activity));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492896);
        this.callType = getIntent().getIntExtra("callType", 0);
        this.friendId = getIntent().getStringExtra("id");
        ((Boolean) PrefsUtil.get(this, "isEnd", false)).booleanValue();
        PrefsUtil.put(this, "isBusy", true);
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        this.ringtonePlayer = MediaPlayer.create(this, 2131755010);
        this.vibratePattern = new long[]{1000, 1000, 1000, 1000};
        this.avatarView = findViewById(2131296412);
        this.nameView = findViewById(2131296413);
        this.statusView = findViewById(2131296410);
        this.voiceIcon = findViewById(2131296411);
        this.answerLayout = findViewById(2131296418);
        this.outgoingLayout = findViewById(2131296420);
        this.ringingLayout = findViewById(2131296416);
        this.cancelButton = findViewById(2131296417);
        this.agreeButton = findViewById(2131296419);
        this.refuseButton = findViewById(2131296415);
        this.ringIcon = findViewById(2131296414);
        this.hangupIcon = findViewById(2131296409);
        if (this.callType == 1) {
            this.outgoingLayout.setVisibility(8);
            this.ringingLayout.setVisibility(8);
            this.answerLayout.setVisibility(0);
        } else {
            this.outgoingLayout.setVisibility(0);
            this.ringingLayout.setVisibility(0);
            this.answerLayout.setVisibility(8);
            this.ringtonePlayer.start();
            this.ringtonePlayer.setLooping(true);
            this.ringtonePlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            this.vibrator.vibrate(this.vibratePattern, 2);
        }
        this.cancelButton.setOnClickListener(new Call1V1CancelClickListener(this));
        this.agreeButton.setOnClickListener(new RefuseCallListener(this));
        this.refuseButton.setOnClickListener(new AcceptCallListener(this));
        if (!isDestroyed()) {
            ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
            String str = this.friendId;
            apiService.getCallInfo(new FormBody.Builder().add("id", str).build()).enqueue(new Call1V1ResponseCallback(this));
        }
        if (((Integer) PrefsUtil.get(this, "callData", 0)).intValue() == 1) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefsUtil.put(this, "friendId", "");
        this.vibrator.cancel();
        this.ringtonePlayer.stop();
        this.ringtonePlayer.release();
        this.ringtonePlayer = null;
    }

    @Override // com.dalbetix.base.BaseActivity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.type != 13) {
            return;
        }
        SocketBean socketBean = JSON.parseObject(eventMessage.data, SocketBean.class);
        String cmd = socketBean.getCmd();
        Objects.requireNonNull(cmd);

        switch (cmd) {
            case "line-token":
                PrefsUtil.put(this, "isBusy", true);
                Intent intent = new Intent(this, VideoCallActivity2.class);
                intent.putExtra("id", socketBean.getData().getId());
                intent.putExtra("token", socketBean.getData().getToken());
                intent.putExtra("remoteRole", socketBean.getData().getRole());
                intent.putExtra("channel", socketBean.getData().getChannel());
                intent.putExtra("is1V1", true);
                intent.putExtra("nickname", socketBean.getData().getName());
                intent.putExtra("head", socketBean.getData().getAvatar());
                intent.putExtra("callType", this.callType);
                intent.putExtra("country", CountryHelper.getCountryName(socketBean.getData().getCountry()));
                intent.putExtra("flag", CountryHelper.getCountryFlag(socketBean.getData().getCountry()));
                SocketBean socketBean2 = new SocketBean();
                socketBean2.setReq("3");
                socketBean2.setCmd("line-token-ack");
                socketBean2.setSdk("ao");
                socketBean2.setData(socketBean.getData());
                String json = new Gson().toJson(socketBean2);
                EventBus.getDefault().post(new EventMessage(17, json));
                startActivityForResult(intent, 1001);
                finish();
                break;
            case "line-refuse":
            case "line-bye":
            case "line-cancel":
                PrefsUtil.put(this, "isBusy", false);
                finish();
                break;
            case "line-timeout":
                Log.e("CALL1V1", "连接超时了" + eventMessage.data);
                finish();
                break;
            case "line-busy":
                ToastUtil.show(this, getString(2131820716));
                PrefsUtil.put(this, "isBusy", false);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PrefsUtil.put(this, "friendId", this.friendId);
    }

    @Override
    public void onBackPressed() {
    }
}
