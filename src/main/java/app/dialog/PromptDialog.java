/*
 * Builds a dialog from the dialog_prompt layout that closes on an outside touch, and hands its del
 * row to a DeleteFriendClickListener that holds this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalbetix.R;

public class PromptDialog extends Dialog {
    public PromptListener listener;
    public Context context;

    public interface PromptListener {
    }

    public PromptDialog(Context context2, int theme) {
        super(context2, theme);
        this.context = context2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the context saved by the constructor, not the dialog's own context.
        View view = View.inflate(this.context, R.layout.dialog_prompt, null);
        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.del).setOnClickListener(new DeleteFriendClickListener(this));
        setContentView(view);
    }
}
