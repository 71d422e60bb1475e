// Stand-in for the Facebook SDK's FacebookButtonBase internals, as only app/tasks/ClickDispatcher (case 0)
// names them: the tap event name and the external and internal click listeners.
package com.facebook;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class FacebookButtonBase extends Button {
    public String analyticsButtonTappedEventName;
    public View.OnClickListener internalOnClickListener;
    public View.OnClickListener externalOnClickListener;

    public FacebookButtonBase(Context context) {
        super(context);
    }
}
