/*
 * Takes the server's answer to api/moment/videoSign for a picked .mp4. With the signature it
 * uploads the video, then a cover frame taken from it, to upload/talk on a worker thread, and hands
 * both addresses to the upload listener on the main thread, video first: the listener publishes the
 * moment once both are in. A refused signature or a failed upload closes the loading dialog with a
 * toast.
 */
package app.common;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.alibaba.fastjson.JSON;
import com.dalbetix.R;
import com.dalbetix.activity.SendMomentActivity;
import com.dalbetix.bean.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import config.AppConfig;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.UploadHelper;

/**
 * Acts as both the Retrofit callback for the signature request and the Runnable it starts on a new
 * thread, and shares state with the caller so the signature and addresses stay readable there.
 */
public class VideoUploadCallback implements Callback<BaseBean>, Runnable {
    private final UploadState state;
    private final String path;
    private final SendMomentActivity activity;
    private final UploadHelper.UploadListener listener;

    public VideoUploadCallback(UploadState state, String path, SendMomentActivity activity, UploadHelper.UploadListener listener) {
        this.state = state;
        this.path = path;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // Retrofit leaves the body null for a non-2xx reply or an empty body, so that case gets
        // the generic server error.
        if (response.body() == null) {
            fail(activity.getString(R.string.server_error));
        } else if (response.body().getCode() != 0) {
            fail(response.body().getMsg());
        } else {
            // Stored before the thread starts so that upload() can read it for both parts.
            state.signature = String.valueOf(response.body().getData());
            // The uploads make blocking execute() calls, so they run on their own thread rather
            // than in this callback.
            new Thread(this).start();
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        fail(activity.getString(R.string.network_failure));
    }

    @Override
    public void run() {
        try {
            File file = new File(path);
            state.videoUrl = upload(RequestBody.create(MediaType.parse("video/mp4"), file), file.getName());
            // Progress is reported only once, as complete, after the whole video is in.
            listener.reportProgress(file.length(), file.length());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frame;
            try {
                retriever.setDataSource(path);
                frame = retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
            // Without a frame, coverUrl keeps its current value ("" for a new UploadState), and
            // the listener still receives it.
            if (frame != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                state.coverUrl = upload(RequestBody.create(SendMomentActivity.PNG_TYPE, out.toByteArray()), "cover.png");
            }
            // Both calls are in one posted runnable, so the video address always reaches the
            // listener before the cover address.
            activity.runOnUiThread(() -> {
                listener.onVideoUploaded(state.videoUrl);
                listener.onImageUploaded(state.coverUrl);
            });
        } catch (Exception e) {
            // fail() touches the dialog and shows a toast, so it is posted to the UI thread.
            activity.runOnUiThread(() -> fail(activity.getString(R.string.network_failure)));
        }
    }

    private String upload(RequestBody file, String name) throws IOException {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", state.signature)
                .addFormDataPart("file", name, file).build();
        Request request = new Request.Builder().url(AppConfig.baseUrl + "upload/talk").post(body).build();
        // The server returns the uploaded file's address in the msg field when code is 0.
        BaseBean bean = JSON.parseObject(activity.client.newCall(request).execute().body().string(), BaseBean.class);
        // A refusal becomes an IOException, which run() catches and reports as a network failure.
        if (bean.getCode() != 0) throw new IOException(bean.getMsg());
        return bean.getMsg();
    }

    private void fail(String msg) {
        // This is checked first, so fail() also works when no loading dialog is open.
        if (activity.dialog != null && activity.dialog.isShowing()) activity.dialog.cancel();
        ToastUtil.show(activity, msg);
    }
}
