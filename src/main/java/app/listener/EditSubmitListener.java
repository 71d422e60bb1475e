/*
 * Submit handler for EditActivity. It checks the typed value, shows a loading dialog and sends the
 * value to updateValue as a single val field. EditSubmitCallback receives the typed text to handle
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
        String inputCount = activity.inputField.getText().toString();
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
        activity.loadingDialog = LoadingDialogManager.getInstance().showLoading(activity);
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // form-encode the field name and its value
        z7.t_2.b_2 urlCompanion = z7.t_2.l;
        // The key and the value are encoded with the same escape set and then paired by index in
        // the parallel lists.
        keys.add(z7.t_2.b_2.a(urlCompanion, "val", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        values.add(z7.t_2.b_2.a(urlCompanion, inputCount, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        apiService.updateValue(new z7.p_2(keys, values)).enqueue(new EditSubmitCallback(activity, inputCount));

    }
}
