/*
 * Shows a two-button confirmation with a message. Confirm calls ConfirmListener.onConfirm and
 * dismisses through ConfirmDialogClickListener; cancel is routed through ClickDispatcher with code
 * 28. The static show method creates the dialog, sets its listener and displays it, then resizes
 * the window. Outside touches do not close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbetix.R;

import app.tasks.ClickDispatcher;

public class ConfirmDialog extends Dialog {
    public static final int DEFAULT = 0;
    public String message;
    public Context context;
    /**
     * Set by show before the dialog is displayed; ConfirmDialogClickListener calls it without a
     * null check.
     */
    public ConfirmListener listener;
    public String title;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context2, int theme, String title2, String message2) {
        super(context2, theme);
        this.context = context2;
        this.title = title2;
        this.message = message2;
    }

    /** Creates the dialog and shows it full screen, centered. */
    public static ConfirmDialog show(Context context2, ConfirmListener confirmListener, String title2, String message2) {
        // The window attributes are changed only after show(), because onCreate, which sets the
        // content view, runs during the first show.
        ConfirmDialog confirm = new ConfirmDialog(context2, R.style.loadInDialog, title2, message2);
        confirm.listener = confirmListener;
        // A newly built dialog is not showing yet, so this block runs on every call.
        if (!confirm.isShowing()) {
            confirm.show();
            WindowManager.LayoutParams layoutParams = confirm.getWindow().getAttributes();
            layoutParams.height = -1;
            layoutParams.width = -1;
            confirm.getWindow().setAttributes(layoutParams);
            confirm.getWindow().setGravity(17);
        }
        return confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this.context, R.layout.dialog_confirm, null);
        // Unlike the other dialogs here, outside touches do not cancel, so the user has to pick a
        // button.
        setCanceledOnTouchOutside(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        // The confirm button's label comes from title, while message fills the message view.
        confirm.setText(title);

        confirm.setOnClickListener(new ConfirmDialogClickListener(this));

        cancel.setOnClickListener(new ClickDispatcher(this, 28));
        setContentView(view);
    }
}
