/*
 * Binds friend records to rows of the item_friends layout, showing name, age, VIP badge, a
 * gender-based age background, country name and flag, and the avatar. The list given to the
 * constructor becomes items, which sets the row count and the ids. The base adapter calls convert
 * with each row's record. Country text and flag are first set through CountryHelper and then
 * replaced by any matching entry in the countries copy of Country.ALL.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.FriendsBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Country;
import helper.CountryHelper;

public class FriendsAdapter extends BaseQuickAdapter {
    public List<Country> countries;
    public Context context;
    public List<FriendsBean.DataDTO> items = new ArrayList<>();

    public FriendsAdapter(List items, Context context) {
        super(R.layout.item_friends);
        // The list is filled once here, so convert searches a snapshot of Country.ALL taken when
        // the adapter was built.
        this.countries = new ArrayList<>();
        // The caller's list is kept rather than copied, so later changes to it show on the next
        // count or bind; a null list makes getItemCount throw.
        this.items = items;
        this.context = context;
        this.countries.addAll(Country.ALL);
    }

    @Override
    public int getItemCount() {
        // Both branches give items.size(), so the count is the list size, and 0 when the list is
        // empty.
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id string is parsed as an int, so "1234" gives 1234L; a non-numeric id, or one
        // outside the int range, throws NumberFormatException.
        return (long) Integer.parseInt(this.items.get(i).getId());
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        FriendsBean.DataDTO dataDTO = (FriendsBean.DataDTO) obj;
        CircleImageView circleImageView = baseViewHolder.getView(R.id.item_avatar);
        ImageView imageView = baseViewHolder.getView(R.id.iconvip);
        // Only a vip value of exactly 1 shows the badge; GONE hides it without leaving space.
        if (dataDTO.getVip() == 1) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.item_name, dataDTO.getName());
        baseViewHolder.setText(R.id.btn_age, "" + dataDTO.getAge());
        baseViewHolder.setText(R.id.item_addr, CountryHelper.getName(dataDTO.getCountry()));
        baseViewHolder.setImageResource(R.id.img_flag, CountryHelper.getFlagResource(dataDTO.getCountry()));
        // Both codes are lowercased with Locale.ROOT, so "US" matches "us" whatever the device
        // locale is. The loop never breaks, so the last matching entry sets the text and flag.
        for (int i = 0; i < this.countries.size(); i++) {
            if (dataDTO.getCountry().toLowerCase(Locale.ROOT).equals(this.countries.get(i).countryCode.toLowerCase(Locale.ROOT))) {
                baseViewHolder.setText(R.id.item_addr, this.countries.get(i).name);
                baseViewHolder.setImageResource(R.id.img_flag, this.countries.get(i).flag);
            }
        }
        // Gender 1 picks the male background; every other value gets the female one.
        if (dataDTO.getGender() == 1) {
            baseViewHolder.setBackgroundRes(R.id.btn_age, R.drawable.gendermale02);
        } else {
            baseViewHolder.setBackgroundRes(R.id.btn_age, R.drawable.genderfamale02);
        }
        Glide.with(this.context).load(dataDTO.getAvatar()).error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).into(circleImageView);
    }
}
