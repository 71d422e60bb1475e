/*
 * Binds history records to the item_history layout, showing avatar, VIP badge, name, age, country
 * and creation time. Country starts as the record's raw code and is replaced by the name of a
 * matching entry in the countries copy of Country.ALL that the constructor makes. The avatar
 * request and the default-avatar request set as its thumbnail both get a CircleCropTransform
 * built from 16.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import transform.CircleCropTransform;

import com.bumptech.glide.request.RequestOptions;

import model.Country;

public class HistoryPageAdapter extends BaseQuickAdapter {
    public List<Country> countries;
    public Context context;
    public List<HistoryBean.DataDTO> items = new ArrayList<>();

    public HistoryPageAdapter(List arrayList, Context context2) {
        super(R.layout.item_history);
        this.countries = new ArrayList<>();
        this.items = arrayList;
        this.context = context2;
        // The copy is taken once, so countries added to Country.ALL later are not matched.
        this.countries.addAll(Country.ALL);
    }

    @Override
    public int getItemCount() {
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // Long.parseLong also accepts ids beyond the int range, such as "9876543210"; a
        // non-numeric id throws NumberFormatException.
        return Long.parseLong(this.items.get(i).getId());
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        HistoryBean.DataDTO dataDTO = (HistoryBean.DataDTO) obj;
        ImageView imageView = baseViewHolder.getView(R.id.img_Head);
        ImageView imageView2 = baseViewHolder.getView(R.id.img_vip);
        if (dataDTO.getVip() == 1) {
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.txt_Name, dataDTO.getName());
        baseViewHolder.setText(R.id.txt_age, "" + dataDTO.getAge());
        // The raw code is set first, so a code that has no entry in countries, such as "xx", still
        // shows as written.
        baseViewHolder.setText(R.id.txt_country, dataDTO.getCountry());
        // The creation time is shown exactly as the record holds it, with no formatting.
        baseViewHolder.setText(R.id.txt_Time, dataDTO.getCreateTime());
        // This is a case-insensitive match using Locale.ROOT, with no break, so the last match
        // wins. Only the name is replaced; no flag is set in this row.
        for (int i = 0; i < this.countries.size(); i++) {
            if (dataDTO.getCountry().toLowerCase(Locale.ROOT).equals(this.countries.get(i).countryCode.toLowerCase(Locale.ROOT))) {
                baseViewHolder.setText(R.id.txt_country, this.countries.get(i).name);
            }
        }
        // Gender 1 gives the male background; any other value gives the female one.
        if (dataDTO.getGender() == 1) {
            baseViewHolder.setBackgroundRes(R.id.txt_age, R.drawable.gendermale02);
        } else {
            baseViewHolder.setBackgroundRes(R.id.txt_age, R.drawable.genderfamale02);
        }
        RequestBuilder requestBuilder = Glide.with(this.context).load(dataDTO.getAvatar()).placeholder(this.context.getDrawable(R.drawable.default_avatar)).error(this.context.getDrawable(R.drawable.default_avatar));
        // The default-avatar request is given the same (int) 16.0F transform as the main request
        // below, so both images pass through the same CircleCropTransform.
        requestBuilder.thumbnail(Glide.with(imageView.getContext()).load(R.drawable.default_avatar).apply(new RequestOptions().centerCrop().transform(new CircleCropTransform((int) 16.0F))));
        ((RequestBuilder) requestBuilder.transform(new CircleCropTransform(16))).into(imageView);
    }
}
