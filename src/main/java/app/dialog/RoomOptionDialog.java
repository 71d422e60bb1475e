/*
 * Dialog with two option rows and a cancel text, and a tap outside closes it. The two row
 * listeners report the row to listener, so it must be set before a row is tapped. The cancel text is
 * handed to ClickDispatcher with code 23.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetix.R;

import app.tasks.ClickDispatcher;

public class RoomOptionDialog extends Dialog {

    public static final int DEFAULT_TYPE = 0;

    public Context context;
    public OnOptionListener listener;

    public RoomOptionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public interface OnOptionListener {
        void onOptionSelected(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_room_option, null);
        setCanceledOnTouchOutside(true);
        LinearLayout zeroLayout = view.findViewById(R.id.dialog_room_option_layout_0);
        LinearLayout oneLayout = view.findViewById(R.id.dialog_room_option_layout_1);
        TextView cancelText = view.findViewById(R.id.dialog_room_option_cancel);
        zeroLayout.setOnClickListener(new RoomOptionZeroListener(this));
        oneLayout.setOnClickListener(new RoomOptionOneListener(this));
        // Cancel is routed through ClickDispatcher with code 23.
        cancelText.setOnClickListener(new ClickDispatcher(this, 23));
        setContentView(view);
    }
}
