/*
 * On click, switches RemarkActivity to its label view. It hides two layouts, sets the activity's
 * type to 1, and rebuilds the label list from labelValues as unchecked LabelBeans with empty code
 * and type. It then gives the rebuilt list to the adapter and shows the scroll view and the target
 * layout.
 */
package app.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.dalbetix.activity.RemarkActivity;
import com.dalbetix.bean.LabelBean;

public class RemarkLabelClickListener implements View.OnClickListener {
    public final RemarkActivity activity;
    public final LinearLayout layoutHide;
    public final LinearLayout layoutHide2;
    public final NestedScrollView scrollView;
    public final RelativeLayout layoutShow;

    public RemarkLabelClickListener(RemarkActivity remarkActivity, LinearLayout linearLayout, LinearLayout linearLayout2,
                                NestedScrollView nestedScrollView, RelativeLayout relativeLayout) {
        this.activity = remarkActivity;
        this.layoutHide = linearLayout;
        this.layoutHide2 = linearLayout2;
        this.scrollView = nestedScrollView;
        this.layoutShow = relativeLayout;
    }

    @Override
    public void onClick(View view) {
        this.layoutHide.setVisibility(View.GONE);
        this.layoutHide2.setVisibility(View.GONE);
        RemarkActivity remarkActivity = this.activity;
        remarkActivity.type = 1;
        // Clearing first means repeated clicks rebuild the list instead of adding duplicates. An
        // empty labelValues leaves the adapter with an empty list.
        remarkActivity.labels.clear();
        for (String tmp_str : this.activity.labelValues) {
            LabelBean labelBean = new LabelBean();
            labelBean.setName(tmp_str);
            labelBean.setCode("");
            labelBean.setType("");
            labelBean.setChecked(false);
            this.activity.labels.add(labelBean);
        }

        RemarkActivity remarkActivity2 = this.activity;
        // setNewData receives the same list the loop just filled, so the adapter sees every label
        // added above.
        remarkActivity2.labelAdapter.setNewData(remarkActivity2.labels);
        this.scrollView.setVisibility(View.VISIBLE);
        this.layoutShow.setVisibility(View.VISIBLE);
    }
}
