/*
 * Bottom dialog for picking interests from a fixed set of 29 labels, each pairing a localized name
 * with a fixed type key. The constructor builds labels and pre-checks the types found in the
 * comma-separated string s. onCreate shows them in a wrapping flexbox list through ChooseAdapter.
 * Item taps go to ActionListener with code 9, and the finish and cancel buttons go to
 * LabelChooseListener. LabelChooseListener reads labels, attempts and listener directly to build
 * and deliver the comma-joined result.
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
import java.util.Arrays;
import java.util.List;

import listener.ActionListener;
import util.StringUtils;

public class InterestDialog extends Dialog {

    public Context context;
    public String[] names;
    public String[] types;
    /**
     * One list shared by the adapter and LabelChooseListener, so checked state set by item taps is
     * what the finish button reads.
     */
    public List<LabelBean> labels = new ArrayList<>();
    /**
     * LabelChooseListener refuses to deliver a choice once this exceeds 5.
     */
    public int attempts;
    public ChooseAdapter adapter;
    public OnInterestSelectedListener listener;

    public InterestDialog(Context context, int dialogMine, String s) {
        super(context, dialogMine);
        new ArrayList<>();
        this.context = context;
        // s must be non-null for split. An empty s yields one empty token, which matches no type.
        List<String> list = Arrays.asList(s.split(","));
        names = new String[]{
                context.getString(R.string.label_travel), context.getString(R.string.label_cat),
                context.getString(R.string.label_dog), context.getString(R.string.label_anime),
                context.getString(R.string.label_read), context.getString(R.string.label_body),
                context.getString(R.string.label_basketball), context.getString(R.string.label_swim),
                context.getString(R.string.label_football), context.getString(R.string.label_outdoor),
                context.getString(R.string.label_run), context.getString(R.string.label_car),
                context.getString(R.string.label_game), context.getString(R.string.label_music),
                context.getString(R.string.label_movie), context.getString(R.string.label_dance),
                context.getString(R.string.label_stroll), context.getString(R.string.label_shopping),
                context.getString(R.string.label_bar), context.getString(R.string.label_foot),
                context.getString(R.string.label_photography), context.getString(R.string.label_coffee),
                context.getString(R.string.label_pingpong), context.getString(R.string.label_badminton),
                context.getString(R.string.label_ski), context.getString(R.string.label_ride),
                context.getString(R.string.label_fishing), context.getString(R.string.label_tea),
                context.getString(R.string.label_wine)};
        // Must stay index-aligned with names and at least as long, because the loop below reads
        // types[i] for every names index.
        types = new String[]{
                "Travel", "Cat", "Dog", "Cartoon", "Read", "Fitness", "Basketball", "Swim", "Football",
                "Outdoor", "Run", "Car", "Game", "Music", "Movie", "Dance", "Walk",
                "Shopping", "Nightclub", "Foot", "Photography", "Coffee", "Pingpong",
                "Badminton", "Ski", "Ride", "Fishing", "Tea", "Liquor"
        };
        labels.clear();
        for (int i = 0; i < names.length; i++) {
            LabelBean labelBean = new LabelBean();
            labelBean.setName(names[i]);
            labelBean.setType(types[i]);
            labels.add(labelBean);
            // Matching is exact and case-sensitive per token. The break keeps a match from being
            // overwritten by later tokens: with s = "Cat,Music", Cat matches at j = 0 and Music at
            // j = 1, while Dog matches neither and stays unchecked. A token such as " Music" with
            // a leading space would not match.
            for (int j = 0; j < list.size(); j++) {
                labelBean.setChecked(!StringUtils.isEmpty(s) && list.get(j).equals(types[i]));
                if (labelBean.isChecked()) break;
            }
        }
    }

    public interface OnInterestSelectedListener {
        void onSelected(String type);
    }
    /**
     * Displays first, then makes the window full width with wrapping height at the bottom, because
     * the window is only ready after show().
     */
    public static InterestDialog show(Context context, OnInterestSelectedListener listener, String s) {
        InterestDialog interestDialog = new InterestDialog(context, R.style.MyDialog, s);
        interestDialog.listener = listener;
        if (!interestDialog.isShowing()) {
            interestDialog.show();
            android.view.WindowManager.LayoutParams params = interestDialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            interestDialog.getWindow().setAttributes(params);
            interestDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return interestDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_interest, null);
        // Touches outside do not close it, so the buttons are the normal way to finish.
        setCanceledOnTouchOutside(false);
        TextView finishText = view.findViewById(R.id.dialog_interest_finish);
        ImageView cancelImg = view.findViewById(R.id.dialog_interest_cancel);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_interest_rv);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.CENTER);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseAdapter(labels, context);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(labels);
        // Item taps are handled by ActionListener with code 9.
        adapter.setOnItemClickListener(new ActionListener(this, 9));
        // Finish uses type 0, which collects the checked labels. Cancel uses type 1, which falls
        // to the default branch and reports null.
        finishText.setOnClickListener(new LabelChooseListener(this, 0));
        cancelImg.setOnClickListener(new LabelChooseListener(this, 1));
        setContentView(view);
    }
}
