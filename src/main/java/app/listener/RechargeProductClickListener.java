/*
 * Starts a recharge when a product in the list is tapped. It posts the product id as a URL-encoded
 * form, shows a loading dialog and lets OrderCallback handle the order reply. The tapped product's
 * total is saved on the activity as amount.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.RechargeTelActivity;
import okhttp3.HttpUrl;

import java.util.ArrayList;

import retrofit2.Call;

public class RechargeProductClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RechargeTelActivity activity;

    public RechargeProductClickListener(RechargeTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("RECHARGE", "点击的订单号===>>>" + activity.tickList.get(position).getProductId());
        String productId = activity.tickList.get(position).getProductId();
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
        // Form field names and values, URL-encoded before sending
        ArrayList names = new ArrayList<>();
        ArrayList values = MessageFormatter.newListWith(productId, "value");
        HttpUrl.Companion encoder = HttpUrl.Companion;
        // The field name and the product id are encoded with the same character set and options,
        // so name and value are escaped alike.
        names.add(encoder.canonicalize$okhttp("productId", 0, "productId".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        Call call = SpecialEffectsHelper.enqueueRequest(values,
                encoder.canonicalize$okhttp(productId, 0, productId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null),
                names, values, service);
        // The dialog is stored before enqueueing because OrderCallback cancels activity.dialog
        // when the reply or the failure arrives.
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        call.enqueue(new OrderCallback(activity, productId));
        activity.amount = activity.tickList.get(position).getTotal();
    }
}
