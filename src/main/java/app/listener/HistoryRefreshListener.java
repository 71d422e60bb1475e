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
        int i = HistoryActivity.defaultTab;
        Objects.requireNonNull(activity);
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        ApiService service = RetrofitClient.retrofit().create(ApiService.class);
        String searchKeyword = activity.searchKeyword;
        // The searchKeyword is sent as the value of the friendId field.
        okhttp3.FormBody sucessFormBody = new okhttp3.FormBody.Builder().add("friendId", searchKeyword).build();
        // Nothing here dismisses the loading dialog, so that is left to the work started by this
        // call.
        service.getHistory(sucessFormBody).enqueue(new HistoryRefreshCallback(activity));
    }
}
