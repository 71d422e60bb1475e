/*
 * Handles the reply to a translation request for one comment. On success the translated text is
 * written onto every comment whose id matches, and the list is redrawn. When the server answers
 * 1221 it opens a recharge dialog, and the product chosen there starts an order request whose
 * result goes to OrderCallback2.
 */
package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.HudongActivity;
import com.dalbetix.bean.BaseBean;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.dialog.RechargeTransDialog;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;
import app.common.ToastUtil;

public class HudongTransCallback implements Callback<BaseBean> {
    
    public final HudongActivity activity;

    public final String id;

    public HudongTransCallback(HudongActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.showToast(activity, activity.getString(R.string.establish_connection_failed));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            ToastUtil.showToast(activity, activity.getString(R.string.establish_connection_failed));
            return;
        }
        if (response.body().getCode() == 0) {
            // All comments are scanned rather than stopping at the first match, so duplicate ids
            // each get the translation; comments with a null id are skipped.
            for (int i = 0; i < activity.comments.size(); i++) {
                if (activity.comments.get(i).getId() != null && activity.comments.get(i).getId().equals(id)) {
                    // The data object's toString() result is what gets stored as the translation
                    // text.
                    activity.comments.get(i).setTrans(response.body().getData().toString());
                }
            }
            activity.commentAdapter.notifyDataSetChanged();
        } else {
            // Non-zero codes other than 1221 are ignored silently.
            if (response.body().getCode() == 1221) {
                // The dialog also receives the stored translation count, which defaults to 0 when
                // nothing was saved.
                RechargeTransDialog.create2(activity, new RechargeTransDialog.TransSelectListener() {
                    @Override
                    public void onTransSelected(String productId, double transAmount) {
                        // The selected amount is stored on the activity before the order is sent.
                        activity.ratio = transAmount;
                        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                        ArrayList<String> keys = new ArrayList<>();
                        ArrayList<String> values = MessageFormatter.newListWith(productId, "value");
                        // The product id is form-encoded once so that its encoded name and value
                        // can be passed to the request builder along with the key and value lists.
                        okhttp3.FormBody encoded = new okhttp3.FormBody.Builder().add("productId", productId).build();
                        keys.add(encoded.encodedName(0));
                        Call call = SpecialEffectsHelper.enqueueRequest(values,
                                encoded.encodedValue(0), keys, values, apiService);
                        // A loading dialog is shown and kept on the activity before the request is
                        // enqueued.
                        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
                        call.enqueue(new OrderCallback2(activity, productId));
                    }
                }, (Integer) PrefsUtil.get(activity, "transCount", 0));
            }
        }

    }
}
