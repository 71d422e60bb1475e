/*
 * Single-choice selection for the report list. A tap checks the entry whose type equals the
 * adapter's item id for the tapped position, unchecks every other entry in the dialog's reports
 * list, and redraws the adapter.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

// 举报项点击监听器实现类
public class ReportItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    // 持有ReportReasonDialog实例的引用
    public final ReportReasonDialog dialog;

    // 构造函数
    public ReportItemClickListener(ReportReasonDialog dialog) {
        this.dialog = dialog;
    }

    // 处理举报项点击事件
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // 遍历举报列表，设置选中的举报项
        for (int i = 0; i < this.dialog.reports.size(); i++) {
            // 如果当前遍历到的举报项是被点击的项，设置为选中状态
            if (this.dialog.reports.get(i).getType() == adapter.getItemId(position)) {
                // ReportReasonDialog gives each entry a distinct type from 1 to 5, so at most one
                // entry ends up checked.
                this.dialog.reports.get(i).setChecked(true);
            } else {
                // 否则，设置为未选中状态
                this.dialog.reports.get(i).setChecked(false);
            }
        }
        // 通知适配器数据已更改
        adapter.notifyDataSetChanged();
    }
}
