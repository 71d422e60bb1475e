/*
 * Opens the date selection dialog when clicked. The chosen date goes to an EditInfoDateListener
 * bound to the same EditInfoActivity.
 */
package app.listener;

import android.view.View;

import app.dialog.DateSelectDialog;
import com.dalbetix.activity.EditInfoActivity;

public class EditInfoBirthClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;

    // Constructor
    public EditInfoBirthClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DateSelectDialog.create(activity, new EditInfoDateListener(activity));
    }
}
