// Stand-in for PictureSelector 2.x LocalMedia (not linkable here): one picked file. The file the host hands
// back stands for the original, the cropped and the compressed copy alike.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
