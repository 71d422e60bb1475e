/*
 * One click handler serves three buttons, chosen by the type given at construction: 0 closes the
 * screen, 1 publishes, and any other value opens the media picker. Publishing with media files
 * starts one upload per file: images go through SendMomentTask on background threads, and .mp4
 * files go through the video upload API.
 */
package app.listener;

import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.SendMomentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import api.ApiClientHolder;
import api.ApiService;
import app.common.ToastUtil;
import app.common.UploadState;
import app.common.VideoUploadCallback;
import config.AppConfig;
import app.dialog.LoadingDialogManager;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class SendMomentClickListener implements View.OnClickListener {
    private final SendMomentActivity activity;
    private final int actionType;

    public SendMomentClickListener(SendMomentActivity activity, int type) {
        this.actionType = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                activity.finish();
                break;

            case 1:
                // The list is cleared, then refilled, so a second click does not append duplicates
                // of earlier paths.
                activity.uploadedPaths.clear();
                activity.uploadedPaths.addAll(activity.imageAdapter.getPaths());

                // trim() makes text of only spaces count as empty; with no files but some text the
                // moment is published at once.
                if (activity.uploadedPaths.size() == 0 && activity.contentEdit.getText().toString().trim().equals("")) {
                    ToastUtil.show(activity, activity.getString(R.string.moment_content_empty));
                } else if (activity.uploadedPaths.size() > 0) {

                    // The counter is reset before any upload starts, so this batch counts from
                    // zero.
                    activity.uploadedCount = 0;
                    activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);

                    for (int i = 0; i < activity.uploadedPaths.size(); i++) {

                        String already = activity.uploadedPaths.get(i);
                        File itemFile = new File(already);

                        // The extension test ignores case; e.g. "IMG.JPG" is lowered to "img.jpg"
                        // and matches, while ".gif" falls to the unsupported branch.
                        if (already.toLowerCase(Locale.ROOT).matches(".*(jpg|jpeg|png|bmp)$")) {

                            final RequestBody type = RequestBody.create(SendMomentActivity.PNG_TYPE, itemFile);
                            MultipartBody.Builder builder = new MultipartBody.Builder();
                            builder.setType(MultipartBody.FORM);
                            // Every image, whatever its format, is sent with part name "file", the
                            // fixed filename "SampleImage.png" and PNG_TYPE.
                            builder.addFormDataPart("file", "SampleImage.png", type);
                            MultipartBody finalReqBody = builder.build();
                            Request.Builder builder1 = new Request.Builder();
                            builder1.url(AppConfig.baseUrl + "upload/talk");
                            builder1.method("POST", finalReqBody);
                            Request thisApiReq = builder1.build();
                            // Each image gets its own thread, so uploads run in parallel and
                            // finish in no set order.
                            new Thread(new SendMomentTask(activity, thisApiReq)).start();

                        } else if (already.toLowerCase(Locale.ROOT).endsWith(".mp4")) {
                            UploadState uploadState = new UploadState();
                            SendMomentUploadListener uploadListener = new SendMomentUploadListener(activity);
                            // Creates the shared client holder on first use.
                            if (ApiClientHolder.instance == null) {
                                ApiClientHolder.instance = new ApiClientHolder();
                            }
                            ApiService service = ApiClientHolder.instance.retrofit.create(ApiService.class);
                            service.submitVideo(new FormBody(new ArrayList<>(), new ArrayList<>()))
                                    .enqueue(new VideoUploadCallback(uploadState, already, activity, uploadListener));
                        } else {
                            // An unsupported file cancels the loading dialog and shows a toast,
                            // but the loop goes on over the remaining paths.
                            activity.dialog.cancel();
                            String formatNoSupportMsg = activity.getString(R.string.moment_format_no_support);
                            ToastUtil.show(activity, formatNoSupportMsg);
                        }
                    }

                } else {
                    activity.publishMoment();
                }
                break;
            default:
                activity.showPickerDialog();
                break;
        }
    }
}
