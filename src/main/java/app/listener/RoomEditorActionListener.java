/*
 * Sends the input field's trimmed text as a "txt" message when the editor reports action ID 4. Any
 * other action ID is ignored.
 */
package app.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dalbetix.activity.RoomActivity;

public final class RoomEditorActionListener implements TextView.OnEditorActionListener {
    public final RoomActivity activity;

    public RoomEditorActionListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != 4) return false;
        activity.initSocket("txt", activity.inputEdit.getText().toString().trim());
        // Returning false even after sending leaves the action unconsumed, so the default editor
        // handling for it still runs.
        return false;
    }
}
