// Stand-in for PictureSelector 2.x's internal PictureImageGridAdapter, as only app/tasks/ClickDispatcher
// (cases 4, 5) names it: the grid's click bodies, c = a dialog button closes its dialog, a = the camera
// tile asks the picker to take a photo.
package com.luck.picture.lib.adapter;

import android.view.View;

import com.luck.picture.lib.dialog.PictureCustomDialog;

public class PictureImageGridAdapter {
    private final Runnable onTakePhoto;

    public PictureImageGridAdapter(Runnable onTakePhoto) {
        this.onTakePhoto = onTakePhoto;
    }

    public static void c(PictureCustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void a(PictureImageGridAdapter adapter, View view) {
        adapter.onTakePhoto.run();
    }
}
