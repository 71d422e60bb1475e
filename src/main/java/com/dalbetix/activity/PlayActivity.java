/*
 * Plays a video on demand from the "videoPath" extra, using Tencent's TXVodPlayer drawn into a
 * TXCloudVideoView. A loading dialog is shown at start and kept in the inherited dialog field.
 * Taps on the video go to PlayPauseClickListener and player events go to VodPlayListener, and both
 * receive this activity. onDestroy stops playback and then releases the view.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.util.Log;

import com.dalbetix.R;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalbetix.base.BaseActivity;

import app.tasks.ClickDispatcher;
import app.listener.PlayPauseClickListener;
import app.listener.VodPlayListener;
import app.dialog.LoadingDialogManager;

public class PlayActivity extends BaseActivity {
    public TXVodPlayer player;
    public String videoPath;

    // 默认值
    public static final int DEFAULT_VALUE = 0;

    public TXCloudVideoView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492925);
        dialog = LoadingDialogManager.getInstance().showLoading(this);

        videoPath = getIntent().getStringExtra("videoPath");
        Log.e("MSG", videoPath);

        playerView = findViewById(2131297556);
        // The play/pause listener gets the activity so it can reach the public player field.
        playerView.setOnClickListener(new PlayPauseClickListener(this));

        //返回按钮
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 14));

        // 点播播放
        player = new TXVodPlayer(this);
        // The view is attached before startVodPlay so the player has somewhere to draw from the
        // first frame.
        player.setPlayerView(playerView);
        player.startVodPlay(videoPath);
        //设置视频画面显示模式
        player.setRenderMode(1);
        //设置视频画面顺时针旋转角度 0为不旋转
        player.setRenderRotation(0);
        player.setVodListener(new VodPlayListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before the view's onDestroy, the reverse of the setup order.
        player.stopPlay(true);
        playerView.onDestroy();
    }
}
