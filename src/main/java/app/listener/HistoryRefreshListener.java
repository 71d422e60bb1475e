/*
 * After the user confirms a dialog, shows a loading dialog on HistoryActivity and requests history
 * for the activity's searchKeyword. The loading dialog is stored in activity.dialog before the
 * request starts, so it stays held by the activity while the request is in flight and the reply is
 * handled by HistoryRefreshCallback.
 */
package app.listener;

import com.dalbetix.activity.HistoryActivity;

import java.util.ArrayList;
import java.util.Objects;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialogManager;

public class HistoryRefreshListener implements ConfirmDialog.ConfirmListener {

    public final HistoryActivity activity;

    public HistoryRefreshListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        HistoryActivity activity = this.activity;
        int i = HistoryActivity.DEFAULT_TYPE;
        Objects.requireNonNull(activity);
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        ApiService service = RetrofitClient.retrofit().create(ApiService.class);
        ArrayList<String> paramNames2 = new ArrayList<>();
        ArrayList<String> paramValues = new ArrayList<>();
        String searchKeyword = activity.searchKeyword;
        x.h_2.j(searchKeyword, "value");
        // The searchKeyword is sent as the value of the friendId field; each list holds one entry
        // in matching order.
        paramNames2.add(z7.t_2.b_2.a(z7.t_2.l, "friendId", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        paramValues.add(z7.t_2.b_2.a(z7.t_2.l, searchKeyword, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        z7.p_2 sucessFormBody = new z7.p_2(paramNames2, paramValues);
        // Nothing here dismisses the loading dialog, so that is left to the work started by this
        // call.
        service.getHistory(sucessFormBody).enqueue(new HistoryRefreshCallback(activity));
    }
}
