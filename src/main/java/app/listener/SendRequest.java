/*
 * ActionDialog's listener for one chat message of the current user: it carries the message's
 * msgId, magicId, sender and recipient, which SendClickListener posts to withdraw the message.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;

import app.dialog.ActionDialog;

public class SendRequest implements ActionDialog.OnActionListener {
    public final RoomActivity activity;
    public final String msgId;
    public final String magicId;
    public final String from;
    public final String to;

    public SendRequest(RoomActivity activity, String msgId, String magicId, String from, String to) {
        this.activity = activity;
        this.msgId = msgId;
        this.magicId = magicId;
        this.from = from;
        this.to = to;
    }
}
