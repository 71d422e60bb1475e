/*
 * Renders visit records in item_visitor_me from the user object of each VisitorListBean.DataDTO,
 * while the other visitor list reads the visiter object from the same bean and layout. Each row
 * gets the name, age, gender badge, VIP mark, formatted visit time and Glide avatar, and a tap on
 * ll_visitor is reported through the child click listener.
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
import com.dalbetix.bean.VisitorListBean;
import com.dalbetix.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter {
    public List<VisitorListBean.DataDTO> items = new ArrayList<>();
    public Context context;

    @Override
    public int getItemCount() {
        // The ternary always yields items.size(), so the list passed in must be non-null.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public VisitorAdapter(List items, Context context) {
        super(R.layout.item_visitor_me);
        this.items = items;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {

        VisitorListBean.DataDTO bean = (VisitorListBean.DataDTO) o;

        CircleImageView civAvatar = holder.getView(R.id.civ_avatar);
        TextView title = holder.getView(R.id.title);
        TextView age = holder.getView(R.id.age);
        ImageView vip = holder.getView(R.id.iv_vip);
        TextView time = holder.getView(R.id.tv_visit_time);

        holder.addOnClickListener(R.id.ll_visitor);

        title.setText(bean.getUser().getName());
        age.setText(bean.getUser().getAge() + "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // createTime must be a Date or a Number of epoch milliseconds for DateFormat.format; any
        // other type raises IllegalArgumentException.
        time.setText(simpleDateFormat.format(bean.getCreateTime()));

        // Only gender 1 gets bg_age1; every other value falls back to bg_age.
        if(bean.getUser().getGender() == 1){
            age.setBackgroundResource(R.drawable.bg_age1);
        } else{
            age.setBackgroundResource(R.drawable.bg_age);
        }

        // The VIP icon is visible only when vip equals 1 and is set to GONE otherwise, so reused
        // rows are reset.
        if(bean.getUser().getVip() == 1){
            vip.setVisibility(View.VISIBLE);
        }else{
            vip.setVisibility(View.GONE);
        }

        // Glide shows image_default as a placeholder and as the fallback when the avatar URL fails
        // to load.
        Glide.with(context)
                .load(bean.getUser().getAvatar())
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .into(civAvatar);

    }
}
