/*
 * Makes the VIP list single-choice. The entry equal to the tapped adapter item is checked and its
 * product id and total are copied into remark and price. All other entries are unchecked, then
 * the adapter redraws.
 */
package app.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.SendVipActivity;

public class SendVipItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final SendVipActivity activity;

    public SendVipItemClickListener(SendVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < activity.vipBeans.size(); i++) {
            // Matching uses equals against the adapter item. If nothing matches, every entry ends
            // unchecked and remark and price keep their old values.
            if (activity.vipBeans.get(i).equals(adapter.getItem(position))) {
                activity.vipBeans.get(i).setChecked(true);
                activity.remark = activity.vipBeans.get(i).getProductId();
                activity.price = activity.vipBeans.get(i).getTotal();
            } else {
                activity.vipBeans.get(i).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
