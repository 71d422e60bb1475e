/*
 * Removes one picked path from a MediaAdapter on click and refreshes the list.
 */
package app.media;

import android.view.View;

public class RemovePhotoClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;

    public RemovePhotoClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The index is fixed at construction, so it must still match the row when clicked;
        // otherwise a different path is removed or the index is out of range.
        adapter.paths.remove(position);
        adapter.notifyDataSetChanged();
    }
}
