/*
 * Uploads of a new moment's media. UploadListener hears an upload's progress and the address of
 * each uploaded image or video.
 */
package util;

public final class UploadHelper {

    public interface UploadListener {
        void reportProgress(long progress, long total);

        void onImageUploaded(String url);

        void onVideoUploaded(String url);
    }
}
