/*
 * Copies the text of InformationActivity's idText to the system clipboard and confirms with
 * a toast.
 */
package app.listener;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.InformationActivity;

import app.common.ToastUtil;

public class CopyClickListener implements View.OnClickListener {
    public final InformationActivity activity;

    public CopyClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at click time, so this copies whatever the view shows now; setText
        // replaces any earlier clipboard content.
        clipboard.setText(activity.idText.getText().toString());
        ToastUtil.show(activity, activity.getString(R.string.copy_succeed));
    }
}
