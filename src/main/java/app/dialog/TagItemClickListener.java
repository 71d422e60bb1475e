/*
 * On a tap in a LabelDialog, shows the chosen label on SendMomentActivity and dismisses. The
 * dialog's listener is cast to SendMomentActivity.LabelSelectListener, and its this$0 field gives
 * the activity. The activity's labelType is set, the hint is hidden and the label row shows "#"
 * followed by the name.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.SendMomentActivity;

public class TagItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final LabelDialog dialog;

    public TagItemClickListener(LabelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes dialog.labels, so that list must match the adapter's rows.
        String name = dialog.labels.get(position).getName();
        String type = dialog.labels.get(position).getType();
        SendMomentActivity.LabelSelectListener listener = (SendMomentActivity.LabelSelectListener) dialog.listener;
        // Shows the chosen label on the owning activity
        SendMomentActivity activity = listener.this$0;
        activity.labelType = type;
        activity.labelHint.setVisibility(View.GONE);
        activity.labelLayout.setVisibility(View.VISIBLE);
        activity.labelText.setText("#" + name);
        dialog.dismiss();
    }
}
