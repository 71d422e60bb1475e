/*
 * Binds like notifications to the item_hudong_like layout: liker avatar and name, relative time,
 * and the liked moment's text and thumbnail. The caller's list is kept as items, and ids are row
 * positions. Taps on the avatar and the moment area are passed to the base adapter's child-click
 * callbacks.
 */
package com.dalbetix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.LikeBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import util.DateUtils;
import util.StringUtils;

public class HudongLikeAdapter extends BaseQuickAdapter {
    public Context context;
    public List<LikeBean.DataDTO> items = new ArrayList<>();

    public HudongLikeAdapter(List arrayList, Context context2) {
        super(R.layout.item_hudong_like);
        this.items = arrayList;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        LikeBean.DataDTO dataDTO = (LikeBean.DataDTO) obj;
        CircleImageView circleImageView = baseViewHolder.getView(R.id.item_img_avatar);
        TextView textView = baseViewHolder.getView(R.id.txt_userName);
        ((TextView) baseViewHolder.getView(R.id.txt_CommentTime)).setText(DateUtils.formatRelative(Long.parseLong(dataDTO.getCreateTime())));
        ImageView imageView = baseViewHolder.getView(R.id.img_mainAvatar);
        ((TextView) baseViewHolder.getView(R.id.txt_momentContent)).setText(StringUtils.parseContent(dataDTO.getMomentContent(), this.context));
        textView.setText(dataDTO.getUserName());
        // A thumbnail is loaded only for a non-empty momentUrls, using the first address of the
        // comma-separated list.
        if (StringUtils.isEmpty(dataDTO.getMomentUrls())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(dataDTO.getMomentUrls().split(",")[0]).error(this.context.getDrawable(R.drawable.default_avatar02)).placeholder(this.context.getDrawable(R.drawable.default_avatar02)).into(imageView);
        }
        Glide.with(this.context).load(dataDTO.getAvatar()).error(this.context.getDrawable(R.drawable.default_avatar02)).placeholder(this.context.getDrawable(R.drawable.default_avatar02)).into(circleImageView);
        // Registered ids are reported through the base adapter's child-click callbacks, so the
        // host screen handles the taps.
        baseViewHolder.addOnClickListener(R.id.item_img_avatar);
        baseViewHolder.addOnClickListener(R.id.layout_moment);
    }
}
