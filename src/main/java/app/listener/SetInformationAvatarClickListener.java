/*
 * Opens the image gallery when the avatar is tapped and sends the picked image back to
 * SetInformationActivity with request code 188, which that activity must handle in its result
 * handling.
 */
package app.listener;

import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.dalbetix.activity.SetInformationActivity;

import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;

public class SetInformationAvatarClickListener implements View.OnClickListener {
    
    public final SetInformationActivity activity;

    public SetInformationAvatarClickListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Two helper calls configure the selector before the chained options, and compression is
        // turned off, so the image comes back uncompressed.
        MessageFormatter.configurePicker(
                SpecialEffectsHelper.configureSelection(
                        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()), 100, 1, true, true),
                true, false, false, false)
                .scaleEnabled(true)
                .rotateEnabled(false)
                .withAspectRatio(7, 7)
                .compress(false)
                .forResult(188);
    }
}
