// Stand-in for PictureSelector 2.x PictureMimeType (not linkable here): the media kinds a picker opens with.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
