/*
 * One video upload of a new moment: the upload signature the server handed out for it
 * (api/moment/videoSign) and the addresses of the uploaded video and of its cover frame.
 */
package app.common;

public class UploadState {
    public String signature;
    public String videoUrl;
    public String coverUrl = "";
}
