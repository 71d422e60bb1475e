/*
 * Shows a list of integers as text, one per item_count row, with ids equal to positions.
 */
package com.dalbetix.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;

import java.util.List;

public class CountAdapter extends BaseQuickAdapter{

    public List<Integer> data;

    public CountAdapter(List<Integer> data, Context context) {
        super(R.layout.item_count);
        this.data = data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Count comes from the list given to the constructor.
        return data.size();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        Integer mData = (Integer) o;

        TextView tvNum = baseViewHolder.getView(R.id.tv_num);

        // String concatenation turns the Integer into its decimal text, so 7 becomes "7" and a
        // null entry shows "null".
        tvNum.setText("" + mData);
    }
}
