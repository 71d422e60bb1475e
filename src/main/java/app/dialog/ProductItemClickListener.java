/*
 * Item click handler for RechargeDialog's product list: it reports the tapped product's id and
 * total to the dialog's listener, then dismisses.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ProductItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RechargeDialog dialog;

    public ProductItemClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes tickList, which ProductCallback also hands to the adapter, so the two
        // stay aligned.
        dialog.listener.onPay(dialog.tickList.get(position).getProductId(), dialog.tickList.get(position).getTotal());
        dialog.dismiss();
    }
}
