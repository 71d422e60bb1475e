/*
 * Handles a tap on InformationActivity whose outcome depends on the stored tickCount. With a
 * positive count it asks for confirmation; once confirmed, it posts friendId and the encoded
 * current user id as magicId through submitForm and hands the reply to CallStartCallback. With none
 * left it shows the not_enough message and opens RechargeDialog with an InformationProgressListener.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.base.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialogManager;
import app.dialog.RechargeDialog;
import util.PrefsUtil;
import util.StringUtils;
import app.common.ToastUtil;
import okhttp3.FormBody;

public class TickClickListener implements View.OnClickListener {
    private final InformationActivity activity;

    public TickClickListener(InformationActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The cast expects an Integer under tickCount. A count of 0 or less, including a missing
        // key that yields 0, skips the dialog and goes to the recharge branch.
        if ((int) PrefsUtil.get(activity, "tickCount", 0) > 0) {
            Activity context = activity;
            ConfirmDialog.show(context,
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Disabling reportButton and storing the loading dialog in
                            // activity.dialog both happen before the request is queued, so the
                            // screen changes as soon as the user confirms.
                            activity.reportButton.setEnabled(false);
                            activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
                            ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
                            String friendId = activity.friendId;
                            // form-encode each field name and value
                            // magicId encodes BaseActivity.userId, not a field of this activity.
                            String magicId = StringUtils.encode(BaseActivity.userId);
                            Call call = apiService.submitForm(new FormBody.Builder().add("friendId", friendId).add("magicId", magicId).build());
                            call.enqueue(new CallStartCallback(activity));
                        }
                    },
                    context.getString(R.string.tick_confirm),
                    activity.getString(R.string.trans_title)
            );
        } else {
            ToastUtil.show(activity, activity.getString(R.string.not_enough));
            // The dialog is passed the same stored tickCount, which is 0 or less on this branch.
            RechargeDialog.show(activity, new InformationProgressListener(activity), (Integer) PrefsUtil.get(activity, "tickCount", 0));
        }
    }
}
