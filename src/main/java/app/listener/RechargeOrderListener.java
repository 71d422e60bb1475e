/*
 * Handles a chosen recharge product on RemarkActivity. It stores the score, builds a form call
 * with productId set to the goods id, shows a loading dialog and sends the order.
 * RemarkOrderCallback receives the result together with the goods id.
 */
package app.listener;

import com.dalbetix.activity.RemarkActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.dialog.RechargeGoldDialog;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import retrofit2.Call;

public class RechargeOrderListener implements RechargeGoldDialog.OnRechargeGoldListener {

    private final RemarkActivity activity;

    public RechargeOrderListener(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String goods, double score) {
        // score is stored on the activity before any request is built.
        activity.amount = score;
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        ArrayList names = new ArrayList<>();
        ArrayList values = MessageFormatter.newListWith(goods, "value");
        okhttp3.FormBody encoded = new okhttp3.FormBody.Builder().add("productId", goods).build();
        // Form-encode the field name and its value
        names.add(encoded.encodedName(0));
        // The encoded goods value is handed to buildFormCall along with the names and values
        // lists, rather than being added to values here.
        Call call = SpecialEffectsHelper.enqueueRequest(values,
                encoded.encodedValue(0), names,
                values, apiService);
        // The loading dialog is stored in activity.dialog, replacing any earlier reference held
        // there.
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        // Enqueued after the dialog is shown, so the loading state is up before any result can
        // arrive.
        call.enqueue(new RemarkOrderCallback(activity, goods));
    }
}
