/*
 * Does for the SVIP list what VipItemClickListener does for the VIP list. A click unchecks every
 * VIP item, checks only the clicked SVIP card and stores its product id and total as the choice,
 * so at most one item is checked across both lists.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.VipActivity;

public class VipCardClickListener implements BaseQuickAdapter.OnItemClickListener{
    public final VipActivity activity;
    public VipCardClickListener(VipActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < activity.vipItems.size(); i++) { activity.vipItems.get(i).setChecked(false); }
        for (int i = 0; i < activity.svipItems.size(); i++) {if (activity.svipItems.get(i).equals(adapter.getItem(position))) {activity.svipItems.get(i).setChecked(true);
                activity.selectedCode = activity.svipItems.get(i).getProductId();activity.price = activity.svipItems.get(i).getTotal();
            } else { activity.svipItems.get(i).setChecked(false); }
        }
        // Both adapters are refreshed because check states changed in both lists.
        activity.vipAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }
}
