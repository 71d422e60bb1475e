/*
 * Submit text of InputDialog: hands the EditText's current text to the dialog's listener and
 * dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

public class IndexedClickListener implements View.OnClickListener {
    public final InputDialog dialog;
    public final EditText input;
    public final int index;

    public IndexedClickListener(InputDialog dialog, EditText input, int index) {
        this.dialog = dialog;
        this.input = input;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onInputConfirmed(input.getText().toString());
        dialog.dismiss();
    }
}
