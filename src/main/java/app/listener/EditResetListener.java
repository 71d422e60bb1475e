/*
 * Reset handler that clears EditActivity's input and sets its counter back to zero.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.EditActivity;

public class EditResetListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditResetListener(EditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.editText.setText("");
        activity.inputLength = 0;
        // The count is shown as decimal text, so the view reads 0 after a reset.
        activity.countView.setText(activity.inputLength + "");
    }
}
