/*
 * Sends a room report once the user picks a type and content in ReportReasonDialog. A loading dialog is
 * stored on RoomActivity, and the friend id, type and content go in the reportRoomMessage request,
 * whose reply RoomReportCallback handles.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;

import java.util.Objects;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.dialog.ReportReasonDialog;
import collect.MapBuilder;

public class RoomMessageSendListener implements ReportReasonDialog.ReportListener {
    public final RoomActivity activity;
    public RoomMessageSendListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }
    @Override
    public void onReportSelected(String str, String str2) {
        RoomActivity roomActivity = this.activity;
        Objects.requireNonNull(roomActivity);
        roomActivity.loadingDialog = LoadingDialogManager.getInstance().showLoading(roomActivity);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        okhttp3.FormBody.Builder add = new okhttp3.FormBody.Builder();
        add.add("friendId", roomActivity.friendId);
        // The type is turned into text by string concatenation, so a null type is sent as the word
        // null.
        apiService.reportRoomMessage(MapBuilder.addFields(add, "type", "" + str, "content", str2))
                .enqueue(new RoomReportCallback(roomActivity));
    }
}
