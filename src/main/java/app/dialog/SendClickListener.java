/*
 * Send handler for ActionDialog. It reads the message id, magic id, sender and recipient from the
 * dialog's listener, posts them with ApiService.sendMagic and dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

import api.ApiService;
import api.RetrofitClient;
import app.listener.DeleteMessageCallback;
import app.listener.SendRequest;
import collect.MapBuilder;
import util.MapUtil;

public class SendClickListener implements View.OnClickListener {
    public final ActionDialog dialog;

    public SendClickListener(ActionDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        // The dialog's listener must be a SendRequest, or this cast throws ClassCastException.
        SendRequest client2 = (SendRequest) this.dialog.listener;
        RoomActivity activity = client2.activity;
        String msgId = client2.msgId;
        String magicId = client2.magicId;
        String from = client2.from;
        String to = client2.to;

        RetrofitClient.getRetrofit().create(ApiService.class)
                .sendMagic(MapUtil.put(MapBuilder.of("msgId", msgId, "from", from), "to", to, "magicId", magicId))
                .enqueue(new DeleteMessageCallback(activity, magicId));
        // Dismisses as soon as the call is queued; the reply goes to DeleteMessageCallback
        // together with the activity and the magic id.
        this.dialog.dismiss();
    }
}
