/*
 * Picks a send count from the GiftDialog's counts by grid position and shows it; does nothing
 * while the dialog is locked.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final GiftDialog owner;

    public GridItemClickListener(GiftDialog v) {
        this.owner = v;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int id) {
        if (this.owner.sending) {
            return;
        }
        GiftDialog giftDialog = this.owner;
        // The position indexes counts directly; for example, position 2 sets count to
        // counts.get(2), and an out-of-range position throws.
        giftDialog.count = giftDialog.counts.get(id).intValue();
        this.owner.countLabel.setText("" + this.owner.count);
        // Hides goldLayout once a count has been picked.
        this.owner.goldLayout.setVisibility(View.GONE);
    }
}
