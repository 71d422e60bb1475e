/*
 * Lists visitors in item_visitor_me, filling each row from the visiter object of a
 * VisitorListBean.DataDTO: the name, the age with a gender-coloured badge, a VIP mark, the visit
 * time and an avatar loaded through Glide. A click on ll_visitor is registered so that it reaches
 * the adapter's item child click listener.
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

public class VisitMeAdapter extends BaseQuickAdapter {
    public List<VisitorListBean.DataDTO> items = new ArrayList<>();
    public Context context;

    @Override
    public int getItemCount() {
        // Both branches return items.size(), so the constructor's list must be non-null.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public VisitMeAdapter(List items, Context context) {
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

        title.setText(bean.getVisiter().getName());
        age.setText(bean.getVisiter().getAge() + "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // DateFormat.format accepts a Date or a Number taken as epoch milliseconds; a createTime
        // of any other type throws IllegalArgumentException.
        time.setText(simpleDateFormat.format(bean.getCreateTime()));

        // A gender of 1 picks bg_age1, and any other value, including 0, picks bg_age.
        if(bean.getVisiter().getGender() == 1){
            age.setBackgroundResource(R.drawable.bg_age1);
        } else{
            age.setBackgroundResource(R.drawable.bg_age);
        }

        // Only a vip value of 1 shows the badge; the GONE branch clears it when a row is recycled.
        if(bean.getVisiter().getVip() == 1){
            vip.setVisibility(View.VISIBLE);
        }else{
            vip.setVisibility(View.GONE);
        }

        // image_default shows while the avatar loads and stays if loading fails; Glide.with needs
        // the stored context to still be valid.
        Glide.with(context)
                .load(bean.getVisiter().getAvatar())
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .into(civAvatar);

    }
}
