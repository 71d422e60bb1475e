/*
 * Reports the other party of a video call once a reason is picked in ReportReasonDialog. It shows a
 * loading dialog and posts friendId, type and content. On every reply or failure it dismisses the
 * dialog. Code 0 shows the server message and code 1020 logs the user out, while other codes and
 * network failures end silently.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import api.ApiService;
import api.RetrofitClient;
import app.common.ToastUtil;
import app.dialog.LoadingDialogManager;
import app.dialog.ReportReasonDialog;
import collect.MapBuilder;
import okhttp3.FormBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallReportListener implements ReportReasonDialog.ReportListener {
    public final VideoCallActivity activity;

    public VideoCallReportListener(VideoCallActivity a) {
        this.activity = a;
    }

    @Override
    public void onReportSelected(String id, String reason) {
        // The dialog is stored on the activity so both callback branches below can cancel it.
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);

        Call<BaseBean> call = RetrofitClient.getInstance().create(ApiService.class)
                .reportVideoCall(MapBuilder.addPairs(new FormBody.Builder()
                        .add("friendId", activity.friendId), "type", "" + id, "content", reason));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                activity.dialog.cancel();
            }

            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                activity.dialog.cancel();
                // A missing body, as on an HTTP error, returns after the dialog is gone and shows
                // no message.
                if (response.body() == null)
                    return;
                if (response.body().getCode() == 0) {
                    ToastUtil.show(activity, response.body().getMsg());
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(activity, response.body().getMsg());
                }
            }
        });
    }
}
