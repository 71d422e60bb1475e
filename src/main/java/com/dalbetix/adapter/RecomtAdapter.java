/*
 * Binds recommended users from WorldBean entries: name, age on a gender-coloured badge, a country
 * flag and name looked up by code, the avatar with a rounded transform, and a network icon and
 * label. The constructor copies Country.ALL into its own countries list, which convert scans on
 * every bind. Tapping the content area goes to a RoomOpenClickListener holding this adapter and
 * the bound user.
 */
package com.dalbetix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.WorldBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import transform.CircleCropTransform;

import com.bumptech.glide.request.RequestOptions;

import app.media.RoomOpenClickListener;

import model.Country;

public class RecomtAdapter extends BaseQuickAdapter{
    public List<WorldBean.DataDTO> users = new ArrayList<>();
    public Context context;
    public List<Country> countries;
    public RecomtAdapter(List users, Context context) {
        super(R.layout.item_recomend);
        countries = new ArrayList<>();
        this.users = users;
        this.context = context;
        countries.addAll(Country.ALL);
    }

    @Override
    public void convert(BaseViewHolder helper, Object i) {
        WorldBean.DataDTO user = (WorldBean.DataDTO) i;
        ImageView headIcon = helper.getView(R.id.head_icon);
        TextView name = helper.getView(R.id.recomt_name);
        TextView age = helper.getView(R.id.recomt_age);
        ImageView countryIcon = helper.getView(R.id.country_icon);
        TextView countryName = helper.getView(R.id.country_name);
        ImageView netIocn  = helper.getView(R.id.netIocn);
        TextView netState  = helper.getView(R.id.netState);
        RelativeLayout cl_content = helper.getView(R.id.cl_content);
        // A new listener is made on every bind and carries the current user, so a recycled row
        // never opens the previous row's user.
        cl_content.setOnClickListener(new RoomOpenClickListener(this,user));

        name.setText(user.getName());
        // Appending "" makes a string; a bare int would be read as a string resource id.
        age.setText(user.getAge()+"");

        // Only gender 1 gets g_boy_icon; every other value gets g_girl_icon.
        if (user.getGender() == 1) {
            age.setBackgroundResource(R.drawable.g_boy_icon);
        }else{
            age.setBackgroundResource(R.drawable.g_girl_icon);
        }
        // Codes are lower-cased with Locale.ROOT so the device locale cannot change letters, as
        // Turkish does with "I". The loop has no break, so if several entries share a code the
        // last one wins, and with no match the flag and name are left empty.
        // getCountry must not be null.
        countryIcon.setImageDrawable(null);
        countryName.setText("");
        for (int j = 0; j < countries.size(); j++) {
            if (user.getCountry().toLowerCase(Locale.ROOT).equals(countries.get(j).countryCode.toLowerCase(Locale.ROOT))) {
                countryIcon.setImageResource(countries.get(j).flagResId);
                countryName.setText(countries.get(j).name);
            }
        }

        RequestBuilder<Drawable> request = Glide.with(context).load(user.getAvatar())
                .placeholder(context.getDrawable(R.drawable.default_img))
                .error(context.getDrawable(R.drawable.default_img));
        // The same chain MomentAdapter.roundedThumbnail builds, written inline here with radius 16
        // and headIcon's context.
        request.thumbnail(Glide.with(headIcon.getContext()).load(R.drawable.default_img)
                .apply(new RequestOptions().centerCrop().transform(new CircleCropTransform(16))));
        request.transform(new CircleCropTransform(16))
                .into(headIcon);
        //1-wifi 2-手机网络
        if(user.getNet()==1){
            netIocn.setImageDrawable(context.getDrawable(R.drawable.w_shelf_wifi));
            netState.setText(context.getString(R.string.wifi));
        }else if(user.getNet()==2){
            netIocn.setImageDrawable(context.getDrawable(R.drawable.wifi));
            netState.setText(context.getString(R.string._5g));
        }else{
            netIocn.setImageDrawable(context.getDrawable(R.drawable.q_shelf_lis));
            netState.setText(context.getString(R.string.islity));
        }
    }

    @Override
    public int getItemCount() {
        // Size of users; an empty list gives 0.
        return users.size()==0?0:users.size();
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }
}
