/*
 * A six-cell code entry view. It inflates a layout holding six digit TextViews, six cell views and
 * an EditText, then attaches a text watcher and a key listener to that EditText, passing them this
 * instance. The codes list holds the entered characters in order. getPhoneCode joins them into one
 * string, and fillDigits copies the first six into the digit cells, blanking the rest. The
 * listener given to setOnInputFinish is only stored here.
 */
package com.dalbetix.view;

import phonecode.PhoneCodeKeyListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetix.R;
import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入布局
 */

public class PhoneCode extends RelativeLayout {

    /**
     * Holds one entry per cell, in cell order; it is shared with the listeners attached in
     * initViews.
     */
    public List<String> codes = new ArrayList<>();

    public TextView digit1, digit2, digit3, digit4, digit5, digit6;

    public EditText codeInput;

    public Context context;

    public OnInputFinishListener inputFinishListener;

    public View cellView1, cellView2, cellView3, cellView4, cellView5, cellView6;

    public PhoneCode(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // find its children.
        View view = LayoutInflater.from(context).inflate(R.layout.phone_code, this);
        digit1 = view.findViewById(R.id.digit1_tv);
        digit2 = view.findViewById(R.id.digit2_tv);
        digit3 = view.findViewById(R.id.digit3_tv);
        digit4 = view.findViewById(R.id.digit4_tv);
        digit5 = view.findViewById(R.id.digit5_tv);
        digit6 = view.findViewById(R.id.digit6_tv);
        codeInput = view.findViewById(R.id.code_input);

        cellView1 = view.findViewById(R.id.cell_view_1);
        cellView2 = view.findViewById(R.id.cell_view_2);
        cellView3 = view.findViewById(R.id.cell_view_3);
        cellView4 = view.findViewById(R.id.cell_view_4);
        cellView5 = view.findViewById(R.id.cell_view_5);
        cellView6 = view.findViewById(R.id.cell_view_6);



        // Both listeners receive this instance, which gives them access to codes and the digit
        // views.
        codeInput.addTextChangedListener(new PhoneCodeTextWatcher(this));
        codeInput.setOnKeyListener(new PhoneCodeKeyListener(this));
    }

    /**
     * Returns an empty string when nothing has been entered.
     */
    public String getPhoneCode() {
        StringBuilder str = new StringBuilder();
        for (String e : codes) {
            str.append(e);
        }
        return str.toString();
    }

    /**
     * Rewrites all six cells on every call, so cells whose entries were removed are cleared. For
     * example, codes ["4", "7"] gives digit1 "4", digit2 "7" and empty text in the other four;
     * entries past the sixth are not shown.
     */
    public static void fillDigits(PhoneCode x) {
        String digit1 = "";
        if (x.codes.size() >= 1) {
            digit1 = x.codes.get(0);
        }

        String digit2 = "";
        if (x.codes.size() >= 2) {
            digit2 = x.codes.get(1);
        }

        String digit3 = "";
        if (x.codes.size() >= 3) {
            digit3 = x.codes.get(2);
        }

        String digit4 = "";
        if (x.codes.size() >= 4) {
            digit4 = x.codes.get(3);
        }

        String digit5 = "";
        if (x.codes.size() >= 5) {
            digit5 = x.codes.get(4);
        }

        String digit6 = "";
        if (x.codes.size() >= 6) {
            digit6 = x.codes.get(5);
        }

        x.digit1.setText(digit1);
        x.digit2.setText(digit2);
        x.digit3.setText(digit3);
        x.digit4.setText(digit4);
        x.digit5.setText(digit5);
        x.digit6.setText(digit6);

    }

    public void setOnInputFinish(OnInputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }


    /**
     * Receives the joined code string.
     */
    public interface OnInputFinishListener {
        void onInputFinish(String phoneCode);
    }


}
