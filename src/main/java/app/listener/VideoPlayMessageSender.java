/*
 * Report-dialog listener for VideoPlayActivity that posts the chosen report type and content,
 * together with the viewed friendId, to the report endpoint. A loading dialog is shown while the
 * request runs and is dismissed on every reply or failure. Code 0 shows the server message as a
 * toast, and 1020 logs the user out.
 */
package app.listener;

import com.dalbetix.activity.VideoPlayActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.dialog.ReportReasonDialog;
import collect.MapBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.common.ToastUtil;

public class VideoPlayMessageSender implements ReportReasonDialog.ReportListener {
    public final VideoPlayActivity activity;

    public VideoPlayMessageSender(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReportSelected(String type, String content) {
        activity.loadingDialog = LoadingDialogManager.getInstance().showLoading(activity);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("friendId", activity.friendId);
        // The body carries three fields: friendId from the activity, then type and content from
        // the dialog.
        okhttp3.FormBody requestBody = MapBuilder.addAndBuild(builder, "type", type + "", "content", content);

        apiService.report(requestBody).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // activity.loadingDialog is reassigned by each report, so this cancels whichever
                // dialog is current when the reply arrives.
                activity.loadingDialog.cancel();
                if (response.body() == null) return;

                if (response.body().getCode() == 0) {
                    ToastUtil.show(activity, response.body().getMsg());
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(activity, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                activity.loadingDialog.cancel();
            }
        });
    }
}
