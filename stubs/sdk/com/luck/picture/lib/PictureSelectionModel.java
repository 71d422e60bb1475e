// Stand-in for PictureSelector 2.x PictureSelectionModel (not linkable here): collects the picker's options
// and forResult(code) starts the system gallery (ACTION_GET_CONTENT, several files when maxSelectNum > 1)
// or camera (ACTION_IMAGE_CAPTURE) Intent for that request code. Crop, compress and UI options are
// kept but not applied: the host's result stands for the finished pick.
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private final boolean camera;
    private int maxSelectNum = 9;
    ImageEngine imageEngine;
    int selectionMode;
    boolean enableCrop, previewImage, circleDimmedLayer, showCropFrame, zoomAnim, showCropGrid, scaleEnabled,
            rotateEnabled, compress, isCamera;
    int aspectRatioX, aspectRatioY, videoQuality, videoMaxSecond, minimumCompressSize;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) { this.imageEngine = engine; return this; }

    public PictureSelectionModel selectionMode(int mode) { this.selectionMode = mode; return this; }

    public PictureSelectionModel maxSelectNum(int max) { this.maxSelectNum = max; return this; }

    public PictureSelectionModel isEnableCrop(boolean enable) { this.enableCrop = enable; return this; }

    public PictureSelectionModel previewImage(boolean enable) { this.previewImage = enable; return this; }

    public PictureSelectionModel circleDimmedLayer(boolean enable) { this.circleDimmedLayer = enable; return this; }

    public PictureSelectionModel showCropFrame(boolean show) { this.showCropFrame = show; return this; }

    public PictureSelectionModel isZoomAnim(boolean zoom) { this.zoomAnim = zoom; return this; }

    public PictureSelectionModel showCropGrid(boolean show) { this.showCropGrid = show; return this; }

    public PictureSelectionModel scaleEnabled(boolean enable) { this.scaleEnabled = enable; return this; }

    public PictureSelectionModel rotateEnabled(boolean enable) { this.rotateEnabled = enable; return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { this.aspectRatioX = x; this.aspectRatioY = y; return this; }

    public PictureSelectionModel compress(boolean compress) { this.compress = compress; return this; }

    public PictureSelectionModel videoQuality(int quality) { this.videoQuality = quality; return this; }

    public PictureSelectionModel videoMaxSecond(int seconds) { this.videoMaxSecond = seconds; return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { this.minimumCompressSize = kb; return this; }

    public PictureSelectionModel isCamera(boolean showCamera) { this.isCamera = showCamera; return this; }

    public void forResult(int requestCode) {
        Intent intent;
        // openCamera ignores chooseMode and always asks for a still photo, unlike the library,
        // which records video when opened for video.
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            // maxSelectNum only switches EXTRA_ALLOW_MULTIPLE on when above 1 and caps nothing, so
            // the system picker may return more files than the library, which stops selection at
            // that count, would allow; selectionMode is ignored.
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
