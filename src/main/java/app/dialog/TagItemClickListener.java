/*
 * On a tap in a LabelDialog, hands the chosen label's name and type to the dialog's listener
 * (SendMomentActivity shows the name and keeps the type) and dismisses.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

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
        dialog.listener.positive(name, type);
        dialog.dismiss();
    }
}
