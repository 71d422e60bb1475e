/*
 * Runs when a report reason is picked on the video call screen. It shows a loading dialog, then
 * posts friendId, type (the reason) and content to the report endpoint. On reply it closes the
 * dialog: code 0 toasts the server message, and 1020 logs the user out with that message. The
 * dialog lives on the activity so both callbacks can close it.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity2;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.dialog.ReportReasonDialog;
import app.common.ToastUtil;
import collect.MapBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallInviteListener implements ReportReasonDialog.ReportListener {
    private final VideoCallActivity2 activity;

    public VideoCallInviteListener(VideoCallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReportSelected(String reason, String content) {
        // Stored on the activity, replacing any dialog reference held before.
        activity.loadingDialog = LoadingDialogManager.getInstance().showLoading(activity);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add("friendId", activity.friendId);
        okhttp3.FormBody formBody = MapBuilder.addAndBuild(
                formBuilder, "type", reason + "", "content", content
        );

        apiService.report(
                formBody
        ).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // Checked for null and showing, so cancel only runs on a dialog that is still
                // displayed.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.cancel();
                }
                // With no body the dialog is already closed, and nothing is shown.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    ToastUtil.show(activity, response.body().getMsg());
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(activity, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // A transport failure only closes the dialog; the user gets no message.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.cancel();
                }
            }
        });
    }
}
