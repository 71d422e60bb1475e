/*
 * Adapter over String items with layout id 0 and a protected constructor; convert casts each item
 * and fetches the itemImgText view without setting it, and getItemId reports the position.
 */
package com.dalbetix.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;

public class MomentImgAdapter extends BaseQuickAdapter {
    protected MomentImgAdapter() {
        super(0);
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void convert(BaseViewHolder helper, Object i) {
        String item = (String) i;
        TextView itemRankNumber = helper.getView(R.id.itemImgText);
    }
}
