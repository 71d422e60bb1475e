/*
 * Handles the reply to a comment-translation request on the my-comments-and-likes list. Code 0
 * writes the returned data as the trans text of every moment whose id matches targetId and
 * refreshes the list. Code 1221 opens the recharge dialog, and choosing a product there sends a
 * form request with that productId, shows a loading dialog and passes the reply to
 * MyOrderPayCallback. Other codes do nothing, and a null body or failure shows the
 * request-failed toast.
 */
package app.listener;

import app.dialog.LoadingDialogManager;
import app.dialog.RechargeTransDialog;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import api.ApiService;
import api.RetrofitClient;
import util.PrefsUtil;
import app.common.ToastUtil;
import com.dalbetix.R;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.bean.BaseBean;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentLikeCallback implements Callback<BaseBean> {

    public final MyCommentAndLikeActivity activity;
    /**
     * targetId is the moment id whose translation was requested. It is matched against
     * activity.moments by equals.
     */
    public final String targetId;


    public MyCommentLikeCallback(MyCommentAndLikeActivity activity, String targetId) {
        this.activity=activity;
        this.targetId=targetId;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable e) {

        ToastUtil.show(activity, activity.getString(R.string.request_failed));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(R.string.request_failed));
            return;
        } else if (response.body().getCode() == 0) {
            // Every matching moment is updated, so duplicate ids all get the same text. Moments
            // with a null id are skipped before equals is called.
            for (int i = 0; i < activity.moments.size(); i++) {
                if (activity.moments.get(i).getId() != null && activity.moments.get(i).getId().equals(targetId)) {
                    //点击回来的item更新
                    activity.moments.get(i).setTrans(response.body().getData().toString());
                }
            }
            // A full dataset refresh follows the loop, even when no moment matched.
            activity.momentAdapter.notifyDataSetChanged();
        } else if (response.body().getCode() == 1221) {
            RechargeTransDialog.create2(activity, new RechargeTransDialog.TransSelectListener() {
                @Override
                public void onTransSelected(String productNum, double scrollPosition) {
                    MyCommentAndLikeActivity activity = MyCommentLikeCallback.this.activity;
                    // The amount from the dialog is kept on the activity as ratio, the purchase
                    // value RechargeTransCallback2 logs.
                    activity.ratio = scrollPosition;
                    ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                    // 表单参数 productId=productNum，按表单编码规则编码
                    ArrayList names = new ArrayList<>();
                    ArrayList values = MessageFormatter.newListWith(productNum, "value");
                    HttpUrl.Companion companion = HttpUrl.Companion;
                    // The field name and the productNum value are both form-encoded with OkHttp's
                    // canonicalize before the call is built, so the characters in the set are
                    // escaped in the request.
                    names.add(companion.canonicalize$okhttp("productId", 0, "productId".length(),
                            " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
                    Call call = SpecialEffectsHelper.enqueueRequest(values,
                            companion.canonicalize$okhttp(productNum, 0, productNum.length(),
                                    " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null),
                            names, values, apiService);
                    // The loading dialog is stored on the activity so MyOrderPayCallback can
                    // close it when the reply arrives.
                    activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
                    call.enqueue(new MyOrderPayCallback(activity, productNum));
                }
            }, (int) PrefsUtil.get(activity, "transCount", 0));
        }
    }

}
