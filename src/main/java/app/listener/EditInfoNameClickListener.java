/*
 * On click, starts EditActivity from the bound EditInfoActivity with a plain Intent that carries
 * no extras, so no current name is passed along.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.EditActivity;
import com.dalbetix.activity.EditInfoActivity;

public class EditInfoNameClickListener implements View.OnClickListener {
    
    public final EditInfoActivity activity;

    public EditInfoNameClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditActivity.class);
        activity.startActivity(intent);
    }
}
