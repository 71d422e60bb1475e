/*
 * Builds the membership-benefit banner cards in item_banner_vip2. Each VipBannerBean contributes
 * only its type. convert maps types 1 to 4 to a fixed card background, icon, title-strip
 * background, title and description, all taken from resources. The constructor keeps the given
 * list and context and copies Country.all into countries.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.VipBannerBean;

import java.util.ArrayList;
import java.util.List;

import model.Country;

public class VipBenefitBannerAdapter extends BaseQuickAdapter {
    public List<VipBannerBean> items = new ArrayList<>();
    public List<Country> countries = new ArrayList<>();
    public Context context;

    @Override
    public int getItemCount() {
        // Both branches yield items.size(), so the list given to the constructor must be non-null.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public VipBenefitBannerAdapter(List items, Context context) {
        super(R.layout.item_banner_vip2);
        this.items = items;
        // The context must be non-null, because every convert call loads drawables from it.
        this.context = context;
        this.countries.addAll(Country.all);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(BaseViewHolder holder, Object o) {

        VipBannerBean bean = (VipBannerBean) o;

        ImageView icon = holder.getView(R.id.iv_icon);
        TextView title = holder.getView(R.id.tv_banner_title);
        TextView content = holder.getView(R.id.tv_banner_content);
        LinearLayout more = holder.getView(R.id.ll_more);
        RelativeLayout rlTitle = holder.getView(R.id.rl_title);

        // The bean's own title and content are never read. Every case sets all five views, so a
        // recycled card fully takes on the new type's look. Only type 1 uses bg_17_10 for the more
        // block; types 2 to 4 share bg_17_11.
        switch (bean.getType()) {
            case 1:
                more.setBackground(context.getDrawable(R.mipmap.bg_17_10));
                icon.setImageDrawable(context.getDrawable(R.mipmap.adjust_chat_top_fill0_wght30));
                rlTitle.setBackground(context.getDrawable(R.mipmap.bg_7_5));
                title.setText(R.string.unlimited_match);
                content.setText(R.string.unlimited_match_);
                break;
            case 2:
                more.setBackground(context.getDrawable(R.mipmap.bg_17_11));
                icon.setImageDrawable(context.getDrawable(R.mipmap.asset_40));
                rlTitle.setBackground(context.getDrawable(R.mipmap.bg_5_4));
                title.setText(R.string.see_who_likes);
                content.setText(R.string.see_who_likes_who_like);
                break;
            case 3:
                more.setBackground(context.getDrawable(R.mipmap.bg_17_11));
                icon.setImageDrawable(context.getDrawable(R.mipmap.adjust_chat_top_fill1_wght40_1));
                rlTitle.setBackground(context.getDrawable(R.mipmap.bg_6_6));
                title.setText(R.string.no_ads);
                content.setText(R.string.enjoy_the_missage);
                break;
            case 4:
                more.setBackground(context.getDrawable(R.mipmap.bg_17_11));
                icon.setImageDrawable(context.getDrawable(R.mipmap.you_can_add_multiple));
                rlTitle.setBackground(context.getDrawable(R.mipmap.bg_8_7));
                title.setText(R.string.more_country);
                content.setText(R.string.you_can_add_multiple_coun);
                break;
            // Any type outside 1 to 4 throws IllegalStateException, so the list must hold only
            // those types; type 5, for example, throws with "Unexpected value: 5".
            default:
                throw new IllegalStateException("Unexpected value: " + bean.getType());
        }

    }


}
