/*
 * Retrofit callback for a MomentCommentActivity request, where the constructor's type decides
 * where the returned string goes. A null body or a network failure shows a failed-request toast.
 * Code 1221 opens a RechargeTransDialog seeded with the stored transCount.
 */
package app.listener;

import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.BaseBean;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.RechargeTransDialog;
import okhttp3.FormBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;
import app.common.ToastUtil;

public class MomentCommentTransCallback implements Callback<BaseBean> {
    public final MomentCommentActivity activity;
    public final int type;
    public final int position;

    public MomentCommentTransCallback(MomentCommentActivity activity, int type, int position) {
        this.activity = activity;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(R.string.failed_request));
            return;
        }
        if (response.body().getCode() == 0) {
            // Type 0 writes the data into praiseCountView and shows the header and report layouts.
            // Type 1 stores the data as the translation of the comment at position and refreshes
            // the whole list. Any other type does nothing.
            switch (type) {
                case 0 -> {
                    activity.praiseCountView.setText(response.body().getData().toString());
                    activity.headerLayout.setVisibility(View.VISIBLE);
                    activity.reportLayout.setVisibility(View.VISIBLE);
                }
                case 1 -> {
                    // position must still be a valid index into activity.comments when the reply
                    // arrives.
                    activity.comments.get(position).setTrans(response.body().getData().toString());
                    activity.commentAdapter.notifyDataSetChanged();
                }
            }

        } else if (response.body().getCode() == 1221) {
            // transCount is read from preferences with a default of 0 and cast to int.
            RechargeTransDialog.create2(activity, new RechargeTransDialog.TransSelectListener() {
                @Override
                public void onTransSelected(String tid, double amount) {
                    activity.ratio = amount;
                    RetrofitClient.getInstance().create(ApiService.class).createOrder(new FormBody.Builder().add("productId", tid).build())
                            .enqueue(new MomentOrderCallback(activity, tid));
                }
            }, (int) PrefsUtil.get(activity, "transCount", 0));
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(activity, activity.getString(R.string.failed_request));
    }
}
