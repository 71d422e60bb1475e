/*
 * Shows the dialog_buy layout with close, no and buy controls. A choice of buy is reported through
 * the listener field, so that field must be set before the buy button is tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetix.R;

import app.tasks.ClickDispatcher;

public class BuyDialog extends Dialog {
    public static final int DEFAULT = 0;
    public Context context;
    /**
     * Read by BuyClickListener and NoClickListener.
     */
    public BuyListener listener;

    public interface BuyListener {
        void onSelect(String select);
    }

    public BuyDialog(Context context2, int theme) {
        super(context2, theme);
        this.context = context2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this.context, R.layout.dialog_buy, null);
        // An outside touch cancels the dialog without going through the no or buy handlers.
        setCanceledOnTouchOutside(true);
        TextView no = (TextView) view.findViewById(R.id.no);
        TextView buy = (TextView) view.findViewById(R.id.buy);
        ((ImageView) view.findViewById(R.id.close)).setOnClickListener(new ClickDispatcher(this, 27));
        no.setOnClickListener(new NoClickListener(this));
        buy.setOnClickListener(new BuyClickListener(this));
        setContentView(view);
    }
}
