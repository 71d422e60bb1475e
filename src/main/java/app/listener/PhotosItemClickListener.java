/*
 * Listens for item clicks on the photos list; the constructor keeps no reference to the activity,
 * and a click runs no code.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.PhotosActivity;

public class PhotosItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public PhotosItemClickListener(PhotosActivity activity) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
