/*
 * Opens the photo viewer at the tapped image: the index is read from the ImageView's tag under the
 * activity's indexTagKey and is passed with the urls string to PhotosActivity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.PhotosActivity;

public class PhotoClickListener implements View.OnClickListener {
    
    public final MomentCommentActivity activity;

    public final ImageView imageView;

    public final String urls;

    public PhotoClickListener(MomentCommentActivity activity, ImageView imageView, String urls) {
        this.activity = activity;
        this.imageView = imageView;
        this.urls = urls;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer set before the click; a missing tag makes the unboxing
        // throw.
        int position = (Integer) imageView.getTag(activity.indexTagKey);
        Intent intent = new Intent(activity, PhotosActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("urls", urls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
}
