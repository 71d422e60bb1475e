/*
 * Submit handler for EditActivity. It checks the typed value, shows a loading dialog and sends the
 * value to updateValue as a single val field. EditProfileCallback receives the typed text to handle
 * the reply.
 */
package app.listener;

import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.EditActivity;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import util.StringUtils;
import app.common.ToastUtil;

public class EditSubmitListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditSubmitListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        String inputCount = activity.editText.getText().toString();
        // Empty input and input longer than 12 characters are rejected with a toast before any
        // dialog or request is made; input of exactly 12 characters passes.
        if (StringUtils.isEmpty(inputCount)) {
            ToastUtil.show(activity, activity.getString(R.string.please_enter_person));
            return;
        }
        if (inputCount.length() > 12) {
            ToastUtil.show(activity, activity.getString(R.string.max_enter));
            return;
        }
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        // form-encode the field name and its value
        apiService.updateValue(new okhttp3.FormBody.Builder().add("val", inputCount).build()).enqueue(new EditProfileCallback(activity, inputCount));

    }
}
