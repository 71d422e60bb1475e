/*
 * Switches the remark screen into its label-picking mode. It hides the two leading layouts, sets
 * the activity's type to 2, and rebuilds the label list from the activity's label names. It then
 * shows the scroll view and bottom bar that hold the list.
 */
package app.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.dalbetix.activity.RemarkActivity;
import com.dalbetix.bean.LabelBean;

public class RemarkVoiceModeClickListener implements View.OnClickListener {
    public final RemarkActivity activity;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final NestedScrollView scrollView;
    public final RelativeLayout bottomLayout;

    public RemarkVoiceModeClickListener(RemarkActivity activity, LinearLayout firstLayout, LinearLayout secondLayout, NestedScrollView scrollView, RelativeLayout bottomLayout) {
        this.activity = activity;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public void onClick(View view) {
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);

        activity.type = 2;
        // The list is cleared first so that repeated clicks rebuild it rather than append
        // duplicates. Every rebuilt label starts unchecked, with an empty code and type.
        activity.labels.clear();

        for (String name : activity.labelNames) {
            LabelBean label = new LabelBean();
            label.setName(name);
            label.setCode("");
            label.setType("");
            label.setChecked(false);
            activity.labels.add(label);
        }

        activity.labelAdapter.setNewData(activity.labels);
        scrollView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }
}
