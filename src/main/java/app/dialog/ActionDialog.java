/*
 * Dialog with a single send row inflated from dialog_video_call. The click goes to
 * SendClickListener, which needs listener set to a SendRequest before the user taps.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalbetix.R;

public class ActionDialog extends Dialog {
    public Context context;
    public OnActionListener listener;

    public ActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_video_call, null);

        setCanceledOnTouchOutside(true);

        LinearLayout back = view.findViewById(R.id.send);
        back.setOnClickListener(new SendClickListener(this));

        setContentView(view);
    }

    /**
     * Has no methods, so callers pass implementing objects that SendClickListener then casts to
     * SendRequest.
     */
    public interface OnActionListener {
    }
}
