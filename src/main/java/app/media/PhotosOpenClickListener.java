/*
 * Closes the multi-photo viewer on click by asking ActivityInitializer to finish PhotosActivity;
 * the adapter passed in is not kept.
 */
package app.media;

import android.view.View;

import com.dalbetix.activity.PhotosActivity;
import com.dalbetix.adapter.PhotosAdapter;

import lifecycle.ActivityInitializer;

public class PhotosOpenClickListener implements View.OnClickListener {
    public PhotosOpenClickListener(PhotosAdapter adapter) {
    }
    @Override
    public void onClick(View view) {
        ActivityInitializer.finishActivity(PhotosActivity.class);
    }
}
