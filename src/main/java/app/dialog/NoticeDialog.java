/*
 * Notice dialog that cannot be dismissed by the back key or an outside tap. Its single button runs
 * RefreshClickListener, which needs listener to be a VideoFindListener, starts a new match request
 * and closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbetix.R;

public class NoticeDialog extends Dialog {
    public Context context;
    public OnNoticeListener listener;

    public NoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_notice, null);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView back = view.findViewById(R.id.tvBtTip);
        back.setOnClickListener(new RefreshClickListener(this));

        setContentView(view);
    }

    public interface OnNoticeListener {
    }
}
