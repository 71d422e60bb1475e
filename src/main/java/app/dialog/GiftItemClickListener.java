/*
 * Selects a gift in the GiftDialog grid. It marks the gift checked, resets count to 1, copies the
 * gift's fields into the dialog, adjusts the price row and redraws the grid.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GiftItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final GiftDialog owner;

    public GiftItemClickListener(GiftDialog v) {
        this.owner = v;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int id) {
        // Clicks are ignored while the dialog is locked.
        if (this.owner.sending) {
            return;
        }
        for (int id2 = 0; id2 < this.owner.gifts.size(); id2++) {
            // Every gift whose id equals the clicked adapter item's id is checked and all others
            // are unchecked, so gifts sharing that id are all checked.
            this.owner.gifts.get(id2).setCheck(this.owner.gifts.get(id2).getId().equals(this.owner.giftAdapter.items.get(id).getId()));
        }

        this.owner.count = 1;

        // These copied fields are what GiftClickListener and GiftTimerClickListener pass to
        // onGiftSend.
        this.owner.roomId = this.owner.gifts.get(id).getId();
        this.owner.userId = this.owner.gifts.get(id).getFileUrl();
        this.owner.price = this.owner.gifts.get(id).getPrice();
        this.owner.giftCode = this.owner.gifts.get(id).getCoverUrl();
        this.owner.currency = this.owner.gifts.get(id).getType();
        this.owner.countLabel.setText("" + this.owner.count);
        // Only when mode is 0: a currency of "0" hides toggleButton and any other currency shows
        // it; other pay modes leave it as it was.
        if (this.owner.mode == 0) {
            if (this.owner.currency.equals("0")) {
                this.owner.toggleButton.setVisibility(View.GONE);
            } else {
                this.owner.toggleButton.setVisibility(View.VISIBLE);
            }
        }
        this.owner.goldLayout.setVisibility(View.GONE);
        // Needed so the adapter redraws the new check marks.
        adapter.notifyDataSetChanged();
    }
}
