/*
 * Adapter over String items whose convert looks up a row's imgPhoto and int_Url views. Ids are the
 * row positions, and the protected constructor passes 0 to the base adapter as the layout id.
 */
package com.dalbetix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;

public class ImgAdapter extends BaseQuickAdapter {
    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        String str = (String) obj;
        ImageView imageView = baseViewHolder.getView(R.id.imgPhoto);
        TextView textView = baseViewHolder.getView(R.id.int_Url);
        Glide.with(imageView.getContext());
        throw null;
    }

    protected ImgAdapter() {
        super(0);
    }
}
