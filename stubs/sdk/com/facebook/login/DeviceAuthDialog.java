// Stand-in for the Facebook SDK's DeviceAuthDialog, as only app/tasks/ClickDispatcher (case 2) names it:
// cancelling closes the dialog.
package com.facebook.login;

import android.app.Dialog;
import android.content.Context;

public class DeviceAuthDialog extends Dialog {
    public DeviceAuthDialog(Context context) {
        super(context);
    }

    public void onCancel() {
        dismiss();
    }
}
