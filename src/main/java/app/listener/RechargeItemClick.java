/*
 * Starts a purchase of the tapped product on RechargeTransActivity. The tickList entry at position
 * supplies the productId, which is form-encoded and posted through SpecialEffectsHelper.postForm.
 * A loading dialog is stored in activity.dialog, and the call is queued with a RechargeOrderCallback
 * that carries the productId.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.RechargeTransActivity;

import java.util.ArrayList;

import retrofit2.Call;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.util.SpecialEffectsHelper;
import okhttp3.FormBody;

public class RechargeItemClick implements BaseQuickAdapter.OnItemClickListener {
    private final RechargeTransActivity activity;

    public RechargeItemClick(RechargeTransActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String productId = activity.tickList.get(position).getProductId();
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        FormBody encoded = new FormBody.Builder().add("productId", productId).build();
        // form-encode the field name and its value
        names.add(encoded.encodedName(0));
        Call trans = SpecialEffectsHelper.enqueueRequest(values,
                encoded.encodedValue(0),
                names, values, apiService);
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        trans.enqueue(new RechargeOrderCallback(activity, productId));
        // Retrofit on Android delivers callbacks on the main thread, which is running this click,
        // so amount is set from the item's total before RechargeOrderCallback can run.
        activity.amount = activity.tickList.get(position).getTotal();
    }
}
