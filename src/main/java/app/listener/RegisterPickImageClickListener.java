/*
 * Opens the image gallery from the registration screen with a picker set up through
 * SpecialEffectsHelper and MessageFormatter plus square crop settings. The result comes back under
 * request code 188.
 */
package app.listener;

import android.view.View;

import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.dalbetix.activity.RegisterActivity;

public class RegisterPickImageClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterPickImageClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        RegisterActivity registerActivity = this.activity;
        okhttp3.MediaType mediaType = RegisterActivity.PNG_TYPE;
        // withAspectRatio(7, 7) gives a 1:1 crop; scaling is on, rotation and compression are off.
        // RegisterActivity's result handling must check request code 188 to receive the picked
        // image.
        MessageFormatter.configurePicker(
                SpecialEffectsHelper.configureSelection(
                        PictureSelector.create(registerActivity).openGallery(PictureMimeType.ofImage()),
                        100, 1, true, true
                ),
                true, false, false, false
        )
        .scaleEnabled(true)
        .rotateEnabled(false)
        .withAspectRatio(7, 7)
        .compress(false)
        .forResult(188);
    }
}
