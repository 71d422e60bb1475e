/*
 * Renders world-feed users in item_world. convert writes the user's name and age, styles the age
 * badge by gender and toggles a VIP mark. It looks up the user's country code in a copy of
 * Country.all to show that country's flag and name, loads the avatar through Glide and picks a
 * status icon from the net value. Clicks on iv_ine are routed to the adapter's child click
 * listener.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.WorldBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Country;

public class WorldAdapter extends BaseQuickAdapter {
    public List<WorldBean.DataDTO> items = new ArrayList<>();
    public Context context;
    public List<Country> countries = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so that list must be non-null.
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        // The id string is parsed as an int, so ids follow the item rather than its position; a
        // non-numeric or out-of-range id throws NumberFormatException.
        return Integer.parseInt(items.get(position).getId());
    }

    public WorldAdapter(List items, Context context) {
        super(R.layout.item_world);
        this.items = items;
        this.context = context;
        countries.addAll(Country.all);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder holder, Object o) {
        WorldBean.DataDTO bean = (WorldBean.DataDTO) o;

        CircleImageView civAvatar = holder.getView(R.id.civ_world_avatar);
        TextView countryName = holder.getView(R.id.country_name);
        TextView title = holder.getView(R.id.world_title);
        TextView age = holder.getView(R.id.world_age);
        ImageView image = holder.getView(R.id.image);
        TextView content = holder.getView(R.id.content);
        ImageView ivStatus = holder.getView(R.id.iv_status);
        ImageView ivIne = holder.getView(R.id.iv_ine);
        ImageView ivVip = holder.getView(R.id.iv_world_vip);
        holder.addOnClickListener(R.id.iv_ine);

        // The view with id country_name receives the bean's name, while world_title receives the
        // country's name in the loop below.
        countryName.setText(bean.getName());
        age.setText(bean.getAge() + "");
        if (bean.getGender() == 1) {
            age.setBackgroundResource(R.drawable.bg_age1);
        } else {
            age.setBackgroundResource(R.drawable.bg_age);
        }

        if(bean.getVip() == 1){
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        // show flag and name of the user's country
        image.setImageDrawable(null);
        title.setText("");
        for (int i = 0; i < countries.size(); i++) {
            // Codes are compared lower-cased with Locale.ROOT, so "US" matches "us" whatever the
            // device locale. The loop does not stop at a match, so the last matching entry wins,
            // and with no match the flag and the title stay cleared.
            if (bean.getCountry().toLowerCase(Locale.ROOT).equals(countries.get(i).countryCode.toLowerCase(Locale.ROOT))) {
                image.setImageResource(countries.get(i).flag);
                title.setText(countries.get(i).name);
            }
        }
        Glide.with(context)
                .load(bean.getAvatar())
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .into(civAvatar);

        // A net value of 1 shows free_breakfast, 2 shows leg_megaphone, and any other value shows
        // lunch_dining.
        if (bean.getNet() == 1) {
            ivStatus.setImageDrawable(context.getDrawable(R.drawable.free_breakfast));
        } else if (bean.getNet() == 2) {
            ivStatus.setImageDrawable(context.getDrawable(R.drawable.leg_megaphone));
        } else {
            ivStatus.setImageDrawable(context.getDrawable(R.drawable.lunch_dining));
        }


    }

}
