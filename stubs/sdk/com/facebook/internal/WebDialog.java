// Stand-in for the Facebook SDK's WebDialog, as only app/tasks/ClickDispatcher (case 1) names it: a dialog.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class WebDialog extends Dialog {
    public WebDialog(Context context) {
        super(context);
    }
}
