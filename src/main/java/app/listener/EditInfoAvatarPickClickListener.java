/*
 * When the bound view is clicked, opens the image picker of the profile edit screen; the work is
 * left to EditInfoActivity.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.EditInfoActivity;

public class EditInfoAvatarPickClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;
    public EditInfoAvatarPickClickListener(EditInfoActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {EditInfoActivity.openImagePicker(activity);}
}
