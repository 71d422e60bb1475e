/*
 * Ties a FiltrateDialog listener to a VideoFindFragment; the class only stores that fragment
 * reference.
 */
package app.social;

import app.dialog.FiltrateDialog;

public class VideoFindCallback implements FiltrateDialog.FiltrateListener {
    public final VideoFindFragment fragment;

    public VideoFindCallback(VideoFindFragment fragment) {
        this.fragment = fragment;
    }
}
