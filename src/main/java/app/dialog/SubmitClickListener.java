/*
 * Commits the FilterDialog's filterType. It sets the value as filterType on the fragment reached
 * through the listener, which must be a MainTabsCallback, posts it on the EventBus with code
 * 100001, and dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import event.EventMessage;
import app.social.MainTabsCallback;
import app.util.MessageFormatter;

public class SubmitClickListener implements View.OnClickListener {
    public final FilterDialog filter;

    public SubmitClickListener(FilterDialog v) {
        this.filter = v;
    }

    @Override
    public void onClick(View v) {
        FilterDialog.FilterListener listener2 = this.filter.listener;
        // The built string is both parsed back for gender and sent as the event payload; parseInt
        // throws NumberFormatException if it is not a plain integer.
        String str = MessageFormatter.appendIntAndString(new StringBuilder(), this.filter.filterType, "");
        ((MainTabsCallback) listener2).fragment.filterType = Integer.parseInt(str);
        EventBus.getDefault().post(new EventMessage(100001, str));
        this.filter.dismiss();
    }
}
