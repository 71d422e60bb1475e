/*
 * Presents three filter options as text views, lets the user move the highlight between them, and
 * commits the choice with submit. The constructor's initialType picks the starting option.
 * onCreate binds the views, applies initialType through selectFilter, and attaches one listener
 * per option, plus SubmitClickListener and a TypedClickListener on back. selectFilter is the
 * single place that changes filterType, the highlight and the stored value. SubmitClickListener
 * later reads filterType.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetix.R;

import util.PrefsUtil;

/**
 * Dialog offering three filter options; the selected one is highlighted
 * and stored under "filterType".
 */
public class FilterDialog extends Dialog {

    public static final int DEFAULT = 0;
    public FilterListener listener;

    public Context context;
    /**
     * Holds the last value passed to selectFilter; the 0 here is replaced by initialType once
     * onCreate runs.
     */
    public int filterType = 0;
    /**
     * Only read in onCreate, so changing it after the dialog is created has no effect.
     */
    public int initialType;
    /**
     * Bound in onCreate; selectFilter uses all three option views, so it cannot run earlier.
     */
    public TextView firstOption;
    public TextView secondOption;
    public TextView thirdOption;

    public interface FilterListener {
    }

    public FilterDialog(Context context2, int theme, int initialType2) {
        super(context2, theme);
        this.context = context2;
        this.initialType = initialType2;
    }

    /**
     * Resets all three options to gradient_white with text_gray, stores the value, then highlights
     * only the matching option with gradient_blue and white text. A value outside 0 to 2 leaves
     * every option unhighlighted but is still stored and kept in filterType. Example:
     * selectFilter(1) highlights secondOption and writes 1.
     */
    public final void selectFilter(int filter) {
        this.filterType = filter;
        // Context.getDrawable(int) needs API 21, and Context.getColor(int) needs API 23.
        this.firstOption.setBackground(this.context.getDrawable(R.drawable.gradient_white));
        this.secondOption.setBackground(this.context.getDrawable(R.drawable.gradient_white));
        this.thirdOption.setBackground(this.context.getDrawable(R.drawable.gradient_white));
        this.firstOption.setTextColor(this.context.getColor(R.color.text_gray));
        this.secondOption.setTextColor(this.context.getColor(R.color.text_gray));
        this.thirdOption.setTextColor(this.context.getColor(R.color.text_gray));
        // Written on every selection, including the initial call from onCreate, not only on
        // submit.
        PrefsUtil.put(this.context, "filterType", Integer.valueOf(filter));
        if (filter != 0) {
            if (filter != 1) {
                if (filter == 2) {
                    this.thirdOption.setBackground(this.context.getDrawable(R.drawable.gradient_blue));
                    this.thirdOption.setTextColor(this.context.getColor(R.color.white));
                }
            } else {
                this.secondOption.setBackground(this.context.getDrawable(R.drawable.gradient_blue));
                this.secondOption.setTextColor(this.context.getColor(R.color.white));
            }
        } else {
            this.firstOption.setBackground(this.context.getDrawable(R.drawable.gradient_blue));
            this.firstOption.setTextColor(this.context.getColor(R.color.white));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this.context, R.layout.dialog_filter, null);
        setCanceledOnTouchOutside(true);
        ImageView imageView = view.findViewById(R.id.back);
        TextView submit = view.findViewById(R.id.submit);
        this.firstOption = view.findViewById(R.id.first_option);
        this.secondOption = view.findViewById(R.id.second_option);
        this.thirdOption = view.findViewById(R.id.third_option);
        TextView reset = view.findViewById(R.id.reset);
        // Must come after the three option lookups above.
        selectFilter(this.initialType);
        this.firstOption.setOnClickListener(new FilterFirstClickListener(this));
        this.secondOption.setOnClickListener(new FilterSecondClickListener(this));
        this.thirdOption.setOnClickListener(new FilterThirdClickListener(this));
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFilter(DEFAULT);
            }
        });
        submit.setOnClickListener(new SubmitClickListener(this));
        imageView.setOnClickListener(new TypedClickListener(this, 1));
        setContentView(view);
    }
}
