/*
 * Shows a one-button message dialog. The constructor stores the texts, and onCreate, which Dialog
 * runs on the first show, inflates dialog_tip, fills in the message and the button label, and
 * hands the button click to DismissClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbetix.R;

public class TipDialog extends Dialog {
    public Context context;
    public String confirmText;
    public String message;

    public TipDialog(@NonNull Context context, int themeResId, String confirmText, String message) {
        super(context, themeResId);
        this.context = context;
        this.confirmText = confirmText;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_tip, null);
        // Tapping outside the window also cancels the dialog, in addition to the button.
        setCanceledOnTouchOutside(true);

        TextView tvBtTip = view.findViewById(R.id.tvBtTip);
        TextView tvTip = view.findViewById(R.id.tvTip);

        tvTip.setText(message);
        tvBtTip.setText(confirmText);
        tvBtTip.setOnClickListener(new DismissClickListener(this));

        setContentView(view);
    }
}
