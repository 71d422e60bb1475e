/*
 * Bottom dialog for choosing an occupation from 25 fixed labels, each pairing a localized name
 * with a type key. The constructor builds labels and pre-checks entries from the selected string.
 * onCreate lays them out in a wrapping flexbox list through ChooseAdapter. Item taps go to
 * ActionListener with code 10, and finish and cancel go to ChooseButtonListener. On finish,
 * ChooseButtonListener reads the public selected field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dalbetix.R;
import com.dalbetix.adapter.ChooseAdapter;
import com.dalbetix.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

import listener.ActionListener;
import util.StringUtils;

public class OccupationDialog extends Dialog {

    public String[] names;
    public String[] types;
    public Context context;
    public OnOccupationSelectedListener listener;
    /**
     * Read by ChooseButtonListener on finish.
     */
    public String selected;
    public List<LabelBean> labels = new ArrayList<>();
    public ChooseAdapter adapter;

    public OccupationDialog(Context context, int dialogMine, String selected) {
        super(context, dialogMine);
        this.context = context;
        this.selected = selected;
        names = new String[]{
                context.getString(R.string.label_business), context.getString(R.string.label_artistic), context.getString(R.string.label_agriculture),
                context.getString(R.string.label_medical), context.getString(R.string.label_civil), context.getString(R.string.label_solider),
                context.getString(R.string.label_police), context.getString(R.string.label_enforce), context.getString(R.string.label_technical),
                context.getString(R.string.label_performer), context.getString(R.string.label_singer), context.getString(R.string.label_developer),
                context.getString(R.string.label_sports), context.getString(R.string.label_nurse), context.getString(R.string.label_cook),
                context.getString(R.string.label_lawyer), context.getString(R.string.label_student), context.getString(R.string.label_teacher),
                context.getString(R.string.label_priest), context.getString(R.string.label_driver), context.getString(R.string.label_accountant),
                context.getString(R.string.label_painter), context.getString(R.string.label_analyst), context.getString(R.string.label_banker),
                context.getString(R.string.label_waiter)
        };
        // Must stay index-aligned with names and at least as long, since the loop reads types[i]
        // for every names index.
        types = new String[]{
                "Seller", "Designer", "Farmer", "Doctor", "Officeholder", "Soldier", "Police",
                "Officer", "Engineer", "Actor", "Singer", "Programmer", "Athlete", "Nurse",
                "Chef", "Lawyer", "Student", "Teacher", "Priest", "Driver", "Accounting",
                "Painter", "Data Analyst", "Banker", "Waiter"
        };
        labels.clear();
        for (int i = 0; i < names.length; i++) {
            LabelBean labelBean = new LabelBean();
            labelBean.setName(names[i]);
            labelBean.setCode("");
            labelBean.setType(types[i]);
            // Uses substring matching, not equality, so one type or a list of them both work.
            // "Police,Singer" checks Police and Singer, and any text that contains a type key also
            // checks that type.
            labelBean.setChecked(!StringUtils.isEmpty(selected) && selected.contains(types[i]));
            labels.add(labelBean);
        }
    }

    public interface OnOccupationSelectedListener {
        void onSelected(String type);
    }

    /**
     * Shows first, then sets full width, wrapping height and bottom gravity on the window that
     * exists only after show().
     */
    public static OccupationDialog show(Context context, OnOccupationSelectedListener listener, String occupation) {
        OccupationDialog occupationDialog = new OccupationDialog(context, R.style.MyDialog, occupation);
        occupationDialog.listener = listener;
        if (!occupationDialog.isShowing()) {
            occupationDialog.show();
            android.view.WindowManager.LayoutParams params = occupationDialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            occupationDialog.getWindow().setAttributes(params);
            occupationDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return occupationDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_occupation, null);
        // Outside touches do not close it, so the buttons end the normal flow.
        setCanceledOnTouchOutside(false);
        TextView finishText = view.findViewById(R.id.dialog_occupation_finish);
        ImageView cancelImg = view.findViewById(R.id.dialog_occupation_cancel);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_occupation_rv);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.CENTER);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseAdapter(labels, context);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(labels);
        // Item taps are handled by ActionListener with code 10.
        adapter.setOnItemClickListener(new ActionListener(this, 10));
        // Type 0 delivers selected, and type 1 falls to the default branch and delivers null.
        finishText.setOnClickListener(new ChooseButtonListener(this, 0));
        cancelImg.setOnClickListener(new ChooseButtonListener(this, 1));
        setContentView(view);
    }
}
