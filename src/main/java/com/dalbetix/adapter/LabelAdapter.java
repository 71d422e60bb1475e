/*
 * Binds LabelBean items into the item_tags layout, showing each tag's name with colors and a
 * background chosen by its checked flag. The constructor fills the public label list and context
 * fields. A change in a bean's checked flag only shows up after that row is bound again.
 */
package com.dalbetix.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseQuickAdapter {


    public List<LabelBean> labels = new ArrayList<>();
    public Context context;

    public LabelAdapter(List labels, Context context) {
        super(R.layout.item_tags);
        this.labels = labels;
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        LabelBean labelBean = (LabelBean) o;
        TextView tvName = baseViewHolder.getView(R.id.item_tags_tv_content);
        tvName.setText(labelBean.getName());
        // Both branches set text color and background, so a recycled row never keeps the look of
        // the tag it showed before. Context.getColor needs API level 23 or higher.
        if (labelBean.isChecked()) {
            tvName.setTextColor(context.getColor(R.color.white));
            tvName.setBackground(context.getDrawable(R.drawable.label_shape_bg));
        } else {
            tvName.setTextColor(context.getColor(R.color.base_blue_2));
            tvName.setBackground(context.getDrawable(R.drawable.label_shape_stroke_bg));
        }
    }


    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemCount() {

        return labels.size() == 0 ? 0 : labels.size();
    }
}
