/*
 * Opens the multi-photo viewer at the tapped image, passing its index and the moment's full url
 * string.
 */
package app.media;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalbetix.activity.PhotosActivity;
import com.dalbetix.adapter.InfoMomentAdapter;

public class MomentPhotoClickListener implements View.OnClickListener {
    public final InfoMomentAdapter adapter;
    public final ImageView imageView;
    public final String urls;

    public MomentPhotoClickListener(InfoMomentAdapter adapter,
                                    ImageView imageView,
                                    String urls) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.urls = urls;
    }

    @Override
    public void onClick(View view) {
        // The index comes from the ImageView's tag under adapter.tagKey, and the tag must hold an
        // Integer, since a missing tag makes the unboxing cast throw; a tag of 2 opens the viewer
        // at position 2.
        int position = (int) imageView.getTag(adapter.tagKey);
        Intent intent = new Intent(adapter.context, PhotosActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("urls", urls);
        intent.setFlags(276824064);
        adapter.context.startActivity(intent);
    }
}
