/*
 * When the user picks a birth date, shows a loading dialog and sends the date to the editInfo API
 * as a single field named "val". The reply goes to EditInfoCallback, which is given the raw,
 * unencoded date to save and display.
 */
package app.listener;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.DateSelectDialog;
import app.dialog.LoadingDialogManager;
import com.dalbetix.activity.EditInfoActivity;

import java.util.ArrayList;

public class EditInfoDateListener implements DateSelectDialog.DateSelectListener {

    public final EditInfoActivity activity;

    public EditInfoDateListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String birth) {
        // Kept on the activity so EditInfoCallback can cancel it on both success and failure.
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // form-encode the field name and the selected date
        // The raw birth string, not the encoded one, goes to the callback, so it is what gets
        // stored and shown.
        apiService.editInfo(new okhttp3.FormBody.Builder().add("val", birth).build()).enqueue(new EditInfoCallback(activity, birth));
    }
}
