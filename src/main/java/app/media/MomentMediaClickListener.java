/*
 * Opens a moment's media on click: the video player when the moment has a video path, otherwise
 * the photo viewer at the tapped image.
 */
package app.media;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalbetix.activity.PhotosActivity;
import com.dalbetix.activity.PlayActivity;
import com.dalbetix.adapter.MomentAdapter;

import util.StringUtils;

public class MomentMediaClickListener implements View.OnClickListener {
    public final MomentAdapter adapter;
    public final String videoPath;
    public final ImageView imageView;
    public final String urls;

    public MomentMediaClickListener(MomentAdapter adapter,
                                    String videoPath,
                                    ImageView imageView,
                                    String urls) {
        this.adapter = adapter;
        this.videoPath = videoPath;
        this.imageView = imageView;
        this.urls = urls;
    }

    @Override
    public void onClick(View view) {
        // Any non-empty videoPath takes precedence over the images and sends the click to
        // PlayActivity with that path.
        if (StringUtils.isEmpty(videoPath)) {
            // The position must be stored as an Integer tag under adapter.positionTagKey, since a missing
            // tag fails the unboxing cast; the photo intent uses the same fixed flags as the
            // moment photo listener.
            final int position = (int) imageView.getTag(adapter.positionTagKey);
            Intent intent = new Intent(adapter.context, PhotosActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("urls", urls);
            intent.setFlags(276824064);
            adapter.context.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.context, PlayActivity.class);
            intent.putExtra("videoPath", videoPath);
            adapter.context.startActivity(intent);
        }
    }
}
