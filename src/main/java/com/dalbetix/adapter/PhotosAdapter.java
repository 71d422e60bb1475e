/*
 * Shows one image per URL item: convert rewrites a trailing -X suffix of the URL to -O, loads the
 * result through Glide along with the default_img resource into itemMomentImg, and gives the view
 * a click listener holding this adapter.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;

import java.util.List;

import app.media.PhotosOpenClickListener;

import util.StringUtils;

public class PhotosAdapter extends BaseQuickAdapter {
    public Context context;
    public List urls;
    public PhotosAdapter(List urls, Context context) {
        super(R.layout.item_image, urls);
        this.urls = urls;
        this.context = context;
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(BaseViewHolder helper, Object i) {
        ImageView itemMomentImg = helper.getView(R.id.itemMomentImg);

        String s = (String) i;
        // A trailing "-X" followed by any one character and word characters becomes "-O" with the
        // rest kept, so "p/a-X.jpg" becomes "p/a-O.jpg"; the unescaped dot matches any character.
        // An empty value is loaded as the empty string.
        if(!StringUtils.isEmpty(s)){
            s = s.replaceAll("-X(.\\w+)$","-O$1");
        }else{
            s = "";
        }

        Glide.with(context).load(s)
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .into(itemMomentImg);
        itemMomentImg.setOnClickListener(new PhotosOpenClickListener(this));
    }

    /**
     * Count comes from urls, the list passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
