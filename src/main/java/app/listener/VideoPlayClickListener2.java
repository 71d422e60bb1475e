package app.listener;

import android.view.View;

import com.dalbetix.activity.VideoPlayActivity;

public class VideoPlayClickListener2 implements View.OnClickListener {

    public VideoPlayClickListener2(VideoPlayActivity activity) {
    }

    @Override
    public void onClick(View view) {

    }
}
