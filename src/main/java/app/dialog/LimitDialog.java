/*
 * Dialog showing a translation limit as the minutes and characters passed to the constructor; its
 * cancel view closes it through CancelClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbetix.R;

public class LimitDialog extends Dialog {

    public Context context;
    public int minutes;
    public int characters;

    public LimitDialog(@NonNull Context context, int themeResId, int minutes, int characters) {
        super(context, themeResId);
        this.context = context;
        this.minutes = minutes;
        this.characters = characters;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps are ignored, but the back key can still cancel, since setCancelable is left
        // unchanged.
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_trans_limit, null);

        TextView duration = view.findViewById(R.id.tvDuration);
        TextView number = view.findViewById(R.id.tvNumber);

        // Builds English text by concatenation; 5 and 200 show "5 minutes" and "200 characters".
        duration.setText(minutes + " minutes");
        number.setText(characters + " characters");

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelClickListener(this));

        setContentView(view);
    }
}
