/*
 * Reacts to a tap on the profile avatar, choosing by activity.isSelf alone. On the user's own
 * profile it opens a gallery picker to choose a new avatar. Otherwise it opens a full-screen
 * viewer for the current avatar URL.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.PhotoActivity;

import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;

public class InformationAvatarClickListener implements View.OnClickListener {
    public final InformationActivity activity;

    public InformationAvatarClickListener(InformationActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // The 7:7 aspect ratio gives a square crop, and compress(false) keeps the picked file as
        // it is; the result comes back to the activity's result handling under request code 188.
        if (activity.isSelf) {
            // own profile: pick a new avatar from the gallery (request code 188)
            MessageFormatter.configurePicker(SpecialEffectsHelper.configureSelection(PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage()),
                    100, 1, true, true), true, false, false, false)
                    .scaleEnabled(true).rotateEnabled(false).withAspectRatio(7, 7)
                    .compress(false).forResult(188);
        } else {
            Intent intent = new Intent(activity, PhotoActivity.class);
            // PhotoActivity gets the image to show in the "photo" extra.
            intent.putExtra("photo", activity.avatarUrl);
            activity.startActivity(intent);
        }
    }
}
