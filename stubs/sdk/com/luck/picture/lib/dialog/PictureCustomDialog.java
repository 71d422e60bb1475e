// Stand-in for PictureSelector 2.x's internal PictureCustomDialog, as only app/tasks/ClickDispatcher
// (case 4) names it: a plain dialog.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;

public class PictureCustomDialog extends Dialog {
    public PictureCustomDialog(Context context) {
        super(context);
    }
}
