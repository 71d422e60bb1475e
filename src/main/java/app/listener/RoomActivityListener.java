/*
 * Ties a RoomActivity to the LanguageDialog selection interface. It adds no behaviour of its own
 * beyond holding that activity.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;

import app.dialog.LanguageDialog;

public class RoomActivityListener implements LanguageDialog.LanguageSelectListener {

    public final RoomActivity activity;

    public RoomActivityListener(RoomActivity activity) {
        this.activity = activity;
    }

}
