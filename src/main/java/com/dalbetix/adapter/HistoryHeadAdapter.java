/*
 * Binds history records to the head_working layout as circular avatars and draws a border around
 * the record whose isSelect is true. The caller's list is kept as items. Ids are parsed from each
 * record's id string with Long.parseLong.
 */
package com.dalbetix.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.HistoryBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HistoryHeadAdapter extends BaseQuickAdapter {
    public Context context;
    public List<HistoryBean.DataDTO> items = new ArrayList<>();

    public HistoryHeadAdapter(List arrayList, Context context2) {
        super(R.layout.head_working);
        this.items = arrayList;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return Long.parseLong(this.items.get(i).getId());
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        HistoryBean.DataDTO dataDTO = (HistoryBean.DataDTO) obj;
        CircleImageView circleImageView = baseViewHolder.getView(R.id.img_headAvatar);
        // The colour is always off_line; only the width reflects selection, 4 when selected and 0
        // otherwise. The width is set on every bind, so a recycled view never keeps the border of
        // its previous row.
        circleImageView.setBorderColor(this.context.getColor(R.color.off_line));
        if (dataDTO.isSelect()) {
            circleImageView.setBorderWidth(4);
        } else {
            circleImageView.setBorderWidth(0);
        }
        Glide.with(this.context).load(dataDTO.getAvatar()).error(R.drawable.default_avatar02).placeholder(R.drawable.default_avatar02).into(circleImageView);
    }
}
