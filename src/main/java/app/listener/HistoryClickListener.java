/*
 * Handles the history screen's buttons through one listener chosen by the action fixed at
 * construction. Action 0 closes the screen, 1 shows a confirm dialog with HistoryRefreshListener,
 * 2 opens RoomActivity, and every other value opens VideoFindActivity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.dialog.ConfirmDialog;
import com.dalbetix.activity.HistoryActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.VideoFindActivity;

public final class HistoryClickListener implements View.OnClickListener {
    public final int action;
    public final HistoryActivity activity;

    public HistoryClickListener(HistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                HistoryActivity activity4 = this.activity;
                int i = HistoryActivity.defaultTab;
                activity4.finish();
                return;
            case 1:
                final HistoryActivity activity3 = this.activity;
                int i2 = HistoryActivity.defaultTab;
                // The dialog gets two resource strings and HistoryRefreshListener, bound to the
                // same activity.
                ConfirmDialog.show(activity3, new HistoryRefreshListener(activity3), activity3.getString(2131820794), activity3.getString(2131820799));
                return;
            case 2:
                HistoryActivity activity2 = this.activity;
                int i3 = HistoryActivity.defaultTab;
                // The room extras come from the fields searchKeyword, sortOrder and category, sent
                // under the friendId, avatar and name keys. Those fields must hold the matching
                // values when the button is pressed.
                Intent intent = new Intent(activity2, RoomActivity.class);
                intent.putExtra("friendId", activity2.searchKeyword);
                intent.putExtra("avatar", activity2.sortOrder);
                intent.putExtra("name", activity2.category);
                activity2.startActivity(intent);
                return;
            // Any value outside 0 to 2 lands here and opens VideoFindActivity with no extras.
            default:
                HistoryActivity activity5 = this.activity;
                int i4 = HistoryActivity.defaultTab;
                Intent intent2 = new Intent(activity5, VideoFindActivity.class);
                activity5.startActivity(intent2);
                return;
        }
    }
}
