/*
 * Shows the time left until an expiry stored in preferences and ticks it down each second.
 * onCreate computes remainingSeconds; each start of the dialog recomputes it and starts a Timer
 * whose CountdownTask posts message 1001 to handler, and each stop cancels it. The handler
 * decrements the count, updates the time text and stops the timer at zero.
 * Tapping the status text starts a checkAuthorization request through LoadClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbetix.R;

import util.DateUtils;
import util.PrefsUtil;

import java.util.Date;
import java.util.Timer;

public class CountdownDialog extends Dialog {
    public Context context;
    public Long remainingSeconds;
    public TextView timeText;
    public TextView statusText;
    public long expireTime;

    public Timer timer;

    public CountdownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_authorized, null);
        setCanceledOnTouchOutside(true);

        ImageView close = view.findViewById(R.id.ivClose);
        timeText = view.findViewById(R.id.tvTime);
        statusText = view.findViewById(R.id.tvCheck);

        // Get expiry time
        expireTime = Long.parseLong(PrefsUtil.getString(context, "authorTime", "0").toString());
        // Calculate remaining time
        remainingSeconds = expireTime - (new Date().getTime() / 1000);

        // The stored value must be whole epoch seconds, or parseLong throws. onStart starts the
        // timer, whose ticks run every 1000 ms with no initial delay.

        // Example: an expiry 90 seconds ahead gives 90 here, so the time text starts at 90 and the
        // first tick, sent at once, lowers it to 89. At 0 or less the task sends no ticks.
        if (remainingSeconds <= 0) {
            statusText.setText(context.getString(R.string.you_are_authorized_check_to_unlock_now));
        } else {
            statusText.setText(context.getString(R.string.time_left_to_authorized));
            timeText.setText(DateUtils.formatCountdown(remainingSeconds));
        }

        close.setOnClickListener(new CountdownCloseClickListener(this, 0));
        close.setOnClickListener(new CountdownCloseClickListener(this, 1));
        statusText.setOnClickListener(new LoadClickListener(this));

        setContentView(view);
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the dialog, so the timer's ticks
     * update views there rather than on the Timer thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    timeText.setText(DateUtils.formatCountdown(remainingSeconds));
                } else {
                    // Stop timer
                    if (timer != null) {
                        // Cancelling and nulling the timer means the status text switches only
                        // once; from 1, a tick lowers the count to 0 and lands in this branch.
                        timer.cancel();
                        timer = null;
                        statusText.setText(context.getString(R.string.you_are_authorized_check_to_unlock_now));
                    }
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (timer == null) {
            remainingSeconds = expireTime - (new Date().getTime() / 1000);
            if (remainingSeconds > 0) {
                timer = new Timer();
                timer.schedule(new CountdownTask(this), 0, 1000);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
