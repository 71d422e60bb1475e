/*
 * Keeps one selection across the two lists on the VIP screen. A click on a VIP item unchecks every
 * SVIP item, checks only the clicked VIP item, and records its product id and total as the pending
 * choice.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.VipActivity;

public class VipItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VipActivity activity;
    public VipItemClickListener(VipActivity activity) {this.activity = activity;}

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < activity.svipItems.size(); i++) {
            activity.svipItems.get(i).setChecked(false);
        }
        // 遍历列表，更新选中状态
        for (int i = 0; i < activity.vipItems.size(); i++) {
            // 判断当前项是否是被点击的项
            if (activity.vipItems.get(i).equals(adapter.getItem(position))) {activity.vipItems.get(i).setChecked(true);
                // If no item equals the clicked one, selectedCode and price keep their
                // earlier values.
                activity.selectedCode = activity.vipItems.get(i).getProductId();
                activity.price = activity.vipItems.get(i).getTotal();
            } else {activity.vipItems.get(i).setChecked(false);} // 未选中状态
        }
        // Both adapters are refreshed because check states changed in both lists.
        activity.svipAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }
}
