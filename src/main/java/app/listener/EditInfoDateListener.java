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
        // The two lists are parallel: the name at index i pairs with the value at index i. Each
        // gets exactly one entry here.
        ArrayList<String> signData = new ArrayList<>();
        ArrayList<String> signData2 = new ArrayList<>();
        // form-encode the field name and the selected date
        z7.t_2.b_2 encoder = z7.t_2.l;
        signData.add(z7.t_2.b_2.a(encoder, "val", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        signData2.add(z7.t_2.b_2.a(encoder, birth, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        // The raw birth string, not the encoded one, goes to the callback, so it is what gets
        // stored and shown.
        apiService.editInfo(new z7.p_2(signData, signData2)).enqueue(new EditInfoCallback(activity, birth));
    }
}
