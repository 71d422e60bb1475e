/*
 * Dialog whose close, cancel and cancel-order controls all route to OptionClickListener with
 * actions 0, 1 and 2. Only cancel-order reaches the listener's onConfirm, so listener must be set
 * before that control is tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbetix.R;

/**
 * Options to pop up
 */
public class OptionDialog extends Dialog {

    public Context context;
    public OnOptionListener listener;

    public OptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_option, null);
        // Outside taps do nothing; the back key still cancels without calling the listener.
        setCanceledOnTouchOutside(false);

        ImageView close = view.findViewById(R.id.ivClose);
        TextView cancel = view.findViewById(R.id.btCancel);
        TextView cancelOrder = view.findViewById(R.id.btCancelOrder);

        close.setOnClickListener(new OptionClickListener(this, 0));
        cancel.setOnClickListener(new OptionClickListener(this, 1));
        cancelOrder.setOnClickListener(new OptionClickListener(this, 2));

        setContentView(view);
    }

    public interface OnOptionListener {
        void onConfirm();
    }
}
