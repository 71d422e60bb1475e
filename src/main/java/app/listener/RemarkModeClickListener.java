/*
 * When clicked, puts the remark screen into type 3. Both the text and voice panels are hidden, the
 * keyboard icon is shown and the send button is enabled.
 */
package app.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetix.activity.RemarkActivity;

public class RemarkModeClickListener implements View.OnClickListener{

    private final RemarkActivity activity;

    private final LinearLayout textPanel;

    private final LinearLayout voicePanel;

    private final TextView keyboardIcon;

    private final TextView sendButton;

    public RemarkModeClickListener(RemarkActivity activity, LinearLayout textPanel, LinearLayout voicePanel, TextView keyboardIcon, TextView sendButton) {
        this.activity = activity;
        this.textPanel = textPanel;
        this.voicePanel = voicePanel;
        this.keyboardIcon = keyboardIcon;
        this.sendButton = sendButton;
    }

    @Override
    public void onClick(View v) {
        // The same views given to the constructor are changed on every click, so repeated clicks
        // leave the same state.
        textPanel.setVisibility(View.GONE);
        voicePanel.setVisibility(View.GONE);
        keyboardIcon.setVisibility(View.VISIBLE);
        sendButton.setEnabled(true);
        // type is set last, after the views. 3 is the value this listener stores for the state
        // where neither panel is visible.
        activity.type=3;
    }
}
