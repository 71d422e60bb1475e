/*
 * Collects the results of an image upload and a video upload for a new moment. It calls publishMoment
 * once both URLs are present, whichever upload finishes last: each callback stores its own URL on
 * the activity and then checks the other one.
 */
package app.listener;

import android.util.Log;

import com.dalbetix.activity.SendMomentActivity;
import util.StringUtils;
import util.UploadHelper;

public class SendMomentUploadListener implements UploadHelper.UploadListener {
    public final SendMomentActivity activity;

    @Override
    public void reportProgress(long progress, long total) {
        Log.e("UPLOAD", "zong--->>>" + total + "progress--->>>" + progress);
    }

    public SendMomentUploadListener(SendMomentActivity sendMomentActivity) {
        this.activity = sendMomentActivity;
    }

    @Override
    public void onImageUploaded(String str) {
        Log.e("UPLOAD", "img_url--->>>" + str);
        this.activity.uploadedUrls = str;
        // If the video URL is still empty, sending waits for onVideoUploaded; if the video
        // finished first, the moment is sent now.
        if (!StringUtils.isEmpty(this.activity.playUrl)) {
            this.activity.publishMoment();
        }
    }

    @Override
    public void onVideoUploaded(String str) {
        Log.e("UPLOAD", "video_url--->>>" + str);
        this.activity.playUrl = str;
        // This mirrors the image callback, so whichever upload finishes second triggers
        // publishMoment.
        if (!StringUtils.isEmpty(this.activity.uploadedUrls)) {
            this.activity.publishMoment();
        }
    }
}
