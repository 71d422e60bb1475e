/*
 * Binds gift records to the item_giftdialog layout, showing each gift's price and cover image and
 * giving the checked gift a different border drawable. The caller's list is kept as items and sets
 * the row count; ids are row positions.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftDialogAdapter extends BaseQuickAdapter {
    public Context context;
    public List<GiftBean.DataDTO> items = new ArrayList<>();

    public GiftDialogAdapter(List arrayList, Context context2) {
        super(R.layout.item_giftdialog);
        this.items = arrayList;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // Because ids are positions, they move with the rows when the list is reordered.
        return (long) i;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        GiftBean.DataDTO dataDTO = (GiftBean.DataDTO) obj;
        // Concatenating with "" turns the price into its string form.
        baseViewHolder.setText(R.id.txt_money, "" + dataDTO.getPrice());
        ImageView imageView = baseViewHolder.getView(R.id.img_gift);
        LinearLayout linearLayout = baseViewHolder.getView(R.id.layout_gift);
        // The border follows isCheck on every bind, so rows must be rebound after check flags
        // change for the highlight to move.
        if (dataDTO.isCheck()) {
            linearLayout.setBackground(this.context.getDrawable(R.drawable.ovalborder));
        } else {
            linearLayout.setBackground(this.context.getDrawable(R.drawable.itemborder));
        }
        Glide.with(this.context).load(dataDTO.getCoverUrl()).placeholder(2131230918).error(2131230918).into(imageView);
    }
}
