/*
 * Reacts to a payment choice from RechargeGoldDialog on VideoPlayActivity by requesting the
 * product while a loading dialog is shown. onPay records the amount in activity.price, builds the
 * productId form field, gets the call from SpecialEffectsHelper.postForm, stores the loading
 * dialog in activity.dialog and queues the call with a VideoPlayOrderCallback that carries payType.
 */
package app.listener;

import com.dalbetix.activity.VideoPlayActivity;

import java.util.ArrayList;

import retrofit2.Call;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.dialog.RechargeGoldDialog;
import app.util.SpecialEffectsHelper;
import okhttp3.FormBody;

public class VideoPlaySliderListener implements RechargeGoldDialog.OnRechargeGoldListener {
    private final VideoPlayActivity activity;

    public VideoPlaySliderListener(VideoPlayActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPay(String payType, double amount) {
        activity.price = amount;
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        FormBody encoded = new FormBody.Builder().add("productId", payType).build();
        // form-encode the field name and its value
        names.add(encoded.encodedName(0));
        // The encoded payType takes the same slot where RechargeItemClick passes its encoded
        // productId.
        Call call = SpecialEffectsHelper.enqueueRequest(values,
                encoded.encodedValue(0),
                names, values, apiService);
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        call.enqueue(new VideoPlayOrderCallback(activity, payType));
    }
}
