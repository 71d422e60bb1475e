/*
 * Turns a choice in the report dialog into a report request for one friend. The friend id, report
 * type and text are posted as a form. On a reply, code 0 shows the server message and 1020 logs
 * the user out with that message. Other codes, an empty body and network failures show nothing to
 * the user.
 */
package app.listener;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ReportReasonDialog;
import app.common.ToastUtil;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import okhttp3.FormBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentSendListener implements ReportReasonDialog.ReportListener {
    public final MyCommentAndLikeActivity activity;
    public final String friendId;

    public CommentSendListener(MyCommentAndLikeActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public void onReportSelected(String type, String content) {
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("friendId", friendId);
        // Concatenating with an empty string means a null type is sent as the text null.
        builder.add("type", type + "");
        builder.add("content", content);

        service.report(builder.build()).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) return;

                if (response.body().getCode() == 0) {
                    ToastUtil.show(activity, response.body().getMsg());
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(activity, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable e) {
            }
        });
    }
}
