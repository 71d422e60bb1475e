/*
 * Shows a three-column grid of translation languages and marks the one that matches the code it
 * was built with. The constructor builds the label list, onCreate binds that list to an adapter,
 * and item clicks go to TransCodeSelectListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.R;
import com.dalbetix.adapter.TransDialogAdapter;
import com.dalbetix.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class LanguageDialog extends Dialog {
    public TransDialogAdapter adapter;
    public Context context;
    public LanguageSelectListener listener;
    public List<LabelBean> labels = new ArrayList<LabelBean>();
    public String[] names;
    public String[] codes;


    public LanguageDialog(@NonNull Context context, int themeResId, String code) {
        super(context, themeResId);
        this.context = context;

        // names and codes are parallel arrays: index i of one must describe index i of the other,
        // and the last pair offers the no-translation choice.
        names = new String[]{"English", "中文简体", "中文繁體", "Română", "ViệtName", "Filipino", "한국인",    "日本語",    "Español", "Italiano", context.getString(R.string.notrans)};
        codes = new String[]{"en", "zh-CN", "zh-TW", "rom", "vi", "tl", "ko", "ja", "es", "it","noTrans"};
        labels.clear();
        // Each label gets a display name, its code as type, and a checked mark only when the code
        // matches. A code not in the list leaves every label unchecked, and a null code throws
        // NullPointerException.
        for (int i = 0; i < names.length; i++)
        {
            LabelBean bean = new LabelBean();
            bean.setName(names[i]);
            bean.setType(codes[i]);
            if(code.equals(codes[i]))
                bean.setChecked(true);
            else
                bean.setChecked(false);
            labels.add(bean);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.ss_dialog_language, null);
        setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // Three spans, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        // The adapter receives the same labels list that the constructor filled.
        adapter = new TransDialogAdapter(labels, context);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(labels);
        adapter.setOnItemClickListener(new TransCodeSelectListener(this));

        setContentView(view);
    }

    // 接口
    public interface LanguageSelectListener {

    }
}
