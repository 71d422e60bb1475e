/*
 * Sends a report about friendId once ReportReasonDialog returns a type and an image URL. When the
 * reply arrives, code 0 toasts the server message and code 1020 calls BaseActivity.logout. An
 * empty body, any other code or a failed call shows nothing.
 */
package app.social;

import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ReportReasonDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class FriendSendCallback implements ReportReasonDialog.ReportListener {
    public final String friendId;
    public final MomentListFragment fragment;

    public FriendSendCallback(MomentListFragment fragment, String friedId) {
        this.fragment = fragment;
        this.friendId = friedId;
    }

    @Override
    public void onReportSelected(String type, String imageUrl) {
        ApiService tempService = RetrofitClient.getRetrofit().create(ApiService.class);
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add("friendId", friendId);
        // The type, concatenated into a string, and imageUrl are given with the keys "type" and
        // "content", next to the builder that already holds friendId.
        tempService.report(formBuilder.add("type", type + "").add("content", imageUrl).build()).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    ToastUtil.show(fragment.context, response.body().getMsg());
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(fragment.context, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable th) {
            }
        });
    }
}
