/*
 * Applies the result of a translation request for one moment. On code 0 the returned data, as
 * text, is stored as the translation on every moment with a matching id, and the list is redrawn.
 * Code 1221 instead opens a recharge dialog with the stored transCount. Choosing a product records
 * its value, shows a loading dialog and sends an order request, whose reply goes to
 * RechargeOrderCallback to start billing.
 */
package app.social;

import android.app.Activity;

import api.ApiService;
import api.RetrofitClient;
import app.common.PrefsUtil;
import app.common.ToastUtil;
import app.dialog.LoadingDialogManager;
import app.dialog.RechargeTransDialog;
import app.util.SpecialEffectsHelper;
import com.dalbetix.bean.BaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//点击翻译的回调
public class TransactionCallback implements Callback<BaseBean> {
    public final MomentListFragment fragment;
    public final String momentId;

    public TransactionCallback(MomentListFragment fragment, String momentId) {
        this.fragment = fragment;
        this.momentId = momentId;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            ToastUtil.show(fragment.activity, fragment.getString(2131821058));
            return;
        }
        if (response.body().getCode() == 0) {
            for (int i = 0; i < fragment.moments.size(); i++) {
                // Matching by id instead of position finds the moment even if the list changed
                // while the request was in flight; moments with a null id are skipped.
                if (fragment.moments.get(i).getId() != null && fragment.moments.get(i).getId().equals(momentId)) {
                    fragment.moments.get(i).setTrans(response.body().getData().toString());
                }
            }
            fragment.momentAdapter.notifyDataSetChanged();
        } else if (response.body().getCode() == 1221) {
            Activity activity = fragment.activity;
            RechargeTransDialog.create2(activity, new RechargeTransDialog.TransSelectListener() {
                        @Override
                        public void onTransSelected(String productId, double value) {
                            // Kept on the fragment because RechargeResultCallback logs this value
                            // after the purchase is verified.
                            fragment.ratio = value;
                            ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<String> values = new ArrayList<>();
                            okhttp3.FormBody encoded = new okhttp3.FormBody.Builder().add("productId", productId).build();
                            //按表单编码规则转义参数名和值
                            names.add(encoded.encodedName(0));
                            //创建充值订单请求
                            Call orderCall = SpecialEffectsHelper.createOrderCall(values,
                                    encoded.encodedValue(0), names, values, apiService);
                            // The dialog handle is stored on the fragment because
                            // RechargeOrderCallback cancels it on both response and failure.
                            fragment.loadingDialog = LoadingDialogManager.getInstance().showLoading(fragment.activity);
                            orderCall.enqueue(new RechargeOrderCallback(fragment, productId));
                        }
                    },
                    (Integer) PrefsUtil.get(activity, "transCount", 0));
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(fragment.activity, fragment.getString(2131821058));
    }
}
