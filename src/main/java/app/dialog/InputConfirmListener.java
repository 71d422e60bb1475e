/*
 * Confirms the sticker dialog's text input. Empty text shows a toast and leaves the dialog open;
 * otherwise the text goes to the dialog's listener and the dialog closes.
 */
package app.dialog;

import android.view.View;

import util.StringUtils;
import app.common.ToastUtil;

import com.dalbetix.R;

public class InputConfirmListener implements View.OnClickListener {
    public final StickerDialog dialog;

    public InputConfirmListener(StickerDialog stickerDialog) {
        this.dialog = stickerDialog;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isEmpty(this.dialog.inputText.getText().toString())) {
            StickerDialog stickerDialog = this.dialog;
            ToastUtil.show(stickerDialog.context, stickerDialog.context.getString(R.string.ss_common_debugging_enter_the_name_of_the_localized_language_to_be_translated));
            return;
        }
        StickerDialog stickerDialog2 = this.dialog;
        // The field is read again here, so the listener gets the text as it stands at click time.
        stickerDialog2.listener.onSelected(stickerDialog2.inputText.getText().toString());
        this.dialog.dismiss();
    }
}
