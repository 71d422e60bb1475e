/*
 * Reports the tapped gold product to the RechargeGoldDialog listener as its product id and total,
 * then dismisses. position indexes tickList, so the list must match the adapter's data.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GoldItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RechargeGoldDialog dialog;

    public GoldItemClickListener(RechargeGoldDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dialog.listener.onPay(dialog.tickList.get(position).getProductId(), dialog.tickList.get(position).getTotal());
        dialog.dismiss();
    }
}
