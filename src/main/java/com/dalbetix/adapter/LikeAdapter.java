/*
 * Renders LikeBean.DataDTO records in the adapter_like layout as a user name, a formatted creation
 * time and a circular avatar loaded through Glide. The constructor fills the public list and
 * context fields, and the context also scopes each Glide load.
 */
package com.dalbetix.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.LikeBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tools.DateUtils;

public class LikeAdapter extends BaseQuickAdapter {


    public List<LikeBean.DataDTO> likes = new ArrayList<>();
    public Context context;

    public LikeAdapter(List likes, Context context) {
        super(R.layout.adapter_like);
        this.likes = likes;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item){
        LikeBean.DataDTO likeBean = (LikeBean.DataDTO) item;
        CircleImageView ivAvatar = baseViewHolder.getView(R.id.adapter_visitor_img_portrait);
        baseViewHolder.setText(R.id.adapter_visitor_tv_name,likeBean.getUserName());
        // createTime is a string that must parse as a long before DateUtils.formatTime receives
        // it. A non-numeric value makes Long.parseLong throw NumberFormatException in the middle
        // of binding.
        baseViewHolder.setText(R.id.adapter_visitor_tv_time, DateUtils.formatTime(Long.parseLong(likeBean.getCreateTime())));
        Glide.with(context).load(likeBean.getAvatar()).placeholder(R.drawable.portrait).error(R.drawable.portrait).into(ivAvatar);
    }


    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the record, so they shift when likes are inserted or
        // removed.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return likes.size() == 0 ? 0 : likes.size();
    }
}
