/*
 * Centered dialog that loads a cover image from url with Glide and counts down from 30 seconds,
 * closing itself at zero. A Timer started in onCreate runs GiftRequestCountdownTask every second,
 * and the task posts a message to handler, which decrements seconds and updates the label. The
 * timer field is shared with GiftRequestConfirmClickListener and GiftRequestCancelClickListener.
 * Each of them cancels the timer and sets it to null before dismissing, and that null also keeps a
 * second timer from starting.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Timer;

import com.bumptech.glide.Glide;
import com.dalbetix.R;

public class GiftRequestDialog extends Dialog {

    public Context context;
    public String url;
    public Timer timer;
    public OnConfirmListener listener;

    public LinearLayout layout;
    public TextView countdownView;

    /**
     * The first tick fires at once, so the label reads 29s right away, and 0 is reached about 29
     * seconds later.
     */
    public int seconds = 30;

    // Counts down once per tick and closes the dialog when it reaches zero
    @SuppressLint("SetTextI18n")
    public Handler handler = new Handler() {
        // msg.what is not checked, so every message posted to this handler counts as one tick.
        @Override
        public void handleMessage(@NonNull Message msg) {
            seconds--;
            countdownView.setText(seconds + "s");
            // Zero is checked only after a decrement. Cancelling the timer here stops any later
            // ticks from pushing seconds below zero.
            if (seconds == 0) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                dismiss();
            }
        }
    };

    public interface OnConfirmListener {
        void onConfirm();
    }

    public GiftRequestDialog(Context context, int theme, String url) {
        super(context, theme);
        this.context = context;
        this.url = url;
    }

    public static GiftRequestDialog show(Context context, OnConfirmListener listener, String url) {
        GiftRequestDialog countdownDialog = new GiftRequestDialog(context, R.style.MyDialog, url);
        countdownDialog.listener = listener;
        if (!countdownDialog.isShowing()) {
            countdownDialog.show();
            android.view.WindowManager.LayoutParams params = countdownDialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            countdownDialog.getWindow().setAttributes(params);
            countdownDialog.getWindow().setGravity(Gravity.CENTER);
        }
        return countdownDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Ticks go through the handler's message queue. When the dialog is created on the
        // handler's thread, countdownView is therefore assigned below before the first decrement
        // runs.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GiftRequestCountdownTask(this), 0, 1000);
        }
        View view = View.inflate(context, R.layout.dialog_conversation, null);
        TextView cancelText = view.findViewById(R.id.dialog_conversation_cancel);
        ImageView cover = view.findViewById(R.id.dialog_conversation_cover);
        layout = view.findViewById(R.id.dialog_conversation_layout);
        countdownView = view.findViewById(R.id.dialog_conversation_text);
        Glide.with(context).load(url).placeholder(R.drawable.img_no_cover).error(R.drawable.img_no_cover).into(cover);
        // A tap on the whole layout confirms, and the cancel text only stops and closes.
        layout.setOnClickListener(new GiftRequestConfirmClickListener(this));
        cancelText.setOnClickListener(new GiftRequestCancelClickListener(this));
        setContentView(view);
    }
}
