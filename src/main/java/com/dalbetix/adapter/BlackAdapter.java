/*
 * Binds blocked-user entries (BlackBean.DataDTO) to item_blacklist rows, showing each name and
 * loading the avatar with Glide into a CircleImageView, with ic_default as the fallback drawable.
 * The tv_delete view is registered as a child click, so the hosting screen, not the adapter,
 * reacts to a delete tap.
 */
package com.dalbetix.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.BlackBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackAdapter extends BaseQuickAdapter {

    public Context context;

    public List<BlackBean.DataDTO> data = new ArrayList<>();

    public BlackAdapter(List<BlackBean.DataDTO> data, Context context) {
        super(R.layout.item_blacklist);
        this.data = data;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot rather than a particular entry and shifts
        // when entries move.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size() == 0 ? 0 : data.size();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        BlackBean.DataDTO mData = (BlackBean.DataDTO) o;

        CircleImageView ivAvatar = baseViewHolder.getView(R.id.iv_avatar);
        baseViewHolder.setText(R.id.tv_name, mData.getName());
        // The tap reaches BaseQuickAdapter's item-child click listener together with the row
        // position.
        baseViewHolder.addOnClickListener(R.id.tv_delete);

        Glide.with(context)
                .load(mData.getAvatar())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(ivAvatar);
    }
}
