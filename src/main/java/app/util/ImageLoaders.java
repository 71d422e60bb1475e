/*
 * The image engine handed to the picture picker, so the picker's images load the way the app loads
 * its own. The picker stand-in declares no loading methods, so the engine has none to give it.
 */
package app.util;

import com.luck.picture.lib.engine.ImageEngine;

public final class ImageLoaders implements ImageEngine {

    public static ImageEngine getEngine() {
        return new ImageLoaders();
    }
}
