/*
 * Bottom sheet for picking a translation language. The constructor builds one LabelBean per
 * language from the parallel names and codes arrays and checks the one whose code equals from.
 * onCreate shows them in a three-column grid through TransDialogAdapter, with taps handled by
 * LanguageItemClickListener. The static show sets listener and docks the window full width at the
 * bottom.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.R;
import com.dalbetix.adapter.TransDialogAdapter;
import com.dalbetix.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Translation language selection pop up
 */
public class TranslateLanguageDialog extends Dialog {

    public String[] names;
    public String[] codes;
    public Context context;
    public List<LabelBean> labels = new ArrayList<>();
    public TransDialogAdapter adapter;
    public OnLanguageSelectedListener listener;

    public TranslateLanguageDialog(Context context, int themeResId, String from) {
        super(context, themeResId);
        this.context = context;

        // Names and codes are paired by index, so both arrays must keep the same length and order;
        // "Español" at index 8 pairs with "es".
        names = new String[]{"English", "中文简体", "中文繁體", "Română", "ViệtName",
                "Filipino", "한국인", "日本語", "Español", "Italiano"};

        codes = new String[]{"en", "zh-CN", "zh-TW", "rom", "vi",
                "tl", "ko", "ja", "es", "it"};

        labels.clear();
        for (int i = 0; i < names.length; i++) {
            LabelBean labelBean = new LabelBean();
            labelBean.setName(names[i]);
            labelBean.setType(codes[i]);
            // from must not be null, or equals throws. If it matches no code, no entry starts
            // checked; from "ja" checks only 日本語.
            if (from.equals(codes[i])) {
                labelBean.setChecked(true);
            } else {
                labelBean.setChecked(false);
            }
            labels.add(labelBean);
        }
    }

    /**
     * The list is built in the constructor, so from is fixed at creation. listener is assigned
     * before show() so it exists when onCreate wires the item clicks.
     */
    public static TranslateLanguageDialog show(Context context, OnLanguageSelectedListener listener, String from) {
        TranslateLanguageDialog dialog = new TranslateLanguageDialog(context, R.style.Application_Dialog, from);
        dialog.listener = listener;
        if (!dialog.isShowing()) {
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_language2, null);
        setCanceledOnTouchOutside(true);

        RecyclerView language = view.findViewById(R.id.rvLanguage);
        language.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new TransDialogAdapter(labels, context);
        language.setAdapter(adapter);

        adapter.setNewData(labels);
        adapter.setOnItemClickListener(new LanguageItemClickListener(this));

        setContentView(view);
    }

    public interface OnLanguageSelectedListener {
        void onSelect(String code, String item);
    }
}
