// Stand-in for PictureSelector 2.x ImageEngine (not linkable here): the image loader handed to the picker.
// The stand-in's picker draws no thumbnails, so it calls none of its methods.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
