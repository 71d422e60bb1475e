/*
 * Takes the type of the tapped language label and stores it as the RoomActivity's transCode. It
 * also persists the type under "transCode" and closes the LanguageDialog.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.RoomActivity;

import app.listener.RoomActivityListener;
import util.PrefsUtil;

public class TransCodeSelectListener implements BaseQuickAdapter.OnItemClickListener {

    public final LanguageDialog owner;

    public TransCodeSelectListener(LanguageDialog v) {
        this.owner = v;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int id) {
        LanguageDialog dialog = this.owner;
        Object listener = dialog.listener;
        dialog.labels.get(id).getName();
        String type = this.owner.labels.get(id).getType();
        // The dialog's listener must be a RoomActivityListener with activity set, or this line
        // throws.
        RoomActivity activity = ((RoomActivityListener) listener).activity;
        activity.transCode = type;
        // Saved with the activity as context, so the choice outlives this dialog.
        PrefsUtil.put(activity, "transCode", type);
        this.owner.dismiss();
    }
}
