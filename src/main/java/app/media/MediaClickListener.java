/*
 * Opens a tapped media tile. The path at the stored position decides the screen: .jpg or .png
 * files go to PhotoActivity under the "photo" extra, and every other file goes to PlayActivity
 * under "videoPath".
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.PhotoActivity;
import com.dalbetix.activity.PlayActivity;

import java.util.Locale;

public class MediaClickListener implements View.OnClickListener {
    public final int position;
    public final MediaAdapter adapter;

    public MediaClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The path is lowercased with Locale.ROOT, so "A.PNG" counts as an image. The position is
        // fixed at bind time and is looked up in a fresh copy of the adapter's paths at click
        // time.
        if (adapter.getPaths().get(position).toLowerCase(Locale.ROOT).endsWith(".jpg") || adapter.getPaths().get(position).toLowerCase(Locale.ROOT).endsWith(".png")) {
            intent = new Intent(adapter.activity, PhotoActivity.class);
            intent.putExtra("photo", adapter.getPaths().get(position));
            adapter.activity.startActivity(intent);
        } else {
            intent = new Intent(adapter.activity, PlayActivity.class);
            intent.putExtra("videoPath", adapter.getPaths().get(position));
            adapter.activity.startActivity(intent);
        }
    }
}
