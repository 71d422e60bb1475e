/*
 * Opens the gallery picker to add media to a MediaAdapter, limiting both the kind and the number
 * of items by what the adapter already holds.
 */
package app.media;

import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.Locale;

import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;

public class PhotoPickClickListener implements View.OnClickListener {
    public final MediaAdapter photoAdapter;

    public PhotoPickClickListener(MediaAdapter photoAdapter) {
        this.photoAdapter = photoAdapter;
    }

    @Override
    public void onClick(View view) {
        // With nothing picked, all media types are offered. Once the first path ends in .jpg or
        // .png (checked in lowercase), only images are offered; otherwise all types are. The cap
        // is 9 minus the count, so 3 held allows 6 more, and the result returns with request code
        // 188.
        MessageFormatter.configurePicker(SpecialEffectsHelper.configureSelection(PictureSelector.create(photoAdapter.activity).openGallery(photoAdapter.getPathCount() == 0 ? PictureMimeType.ofAll() :
                (!photoAdapter.paths.get(0).toLowerCase(Locale.ROOT).endsWith(".jpg") && !photoAdapter.paths.get(0).
                        toLowerCase(Locale.ROOT).endsWith(".png") ? PictureMimeType.ofAll() : PictureMimeType.ofImage())), 100,
                9 - photoAdapter.getPathCount(), false, true), true, false, false, false).
                scaleEnabled(true).videoQuality(0).videoMaxSecond(120).rotateEnabled(false).withAspectRatio(7, 7).compress(true).minimumCompressSize(80).isCamera(false).forResult(188);
    }
}
