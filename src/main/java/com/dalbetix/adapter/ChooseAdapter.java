/*
 * Shows selectable labels (LabelBean) as tags, each with a localized caption and a checked or
 * unchecked style. The caption comes from a string resource whose name equals the label's type and
 * falls back to the label's name. isChecked picks either the accent colour with bg_label_checked
 * or the normal text colour with bg_label.
 */
package com.dalbetix.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.LabelBean;

import java.util.List;

//选择类型适配器
public class ChooseAdapter extends BaseQuickAdapter{

    public Context context;

    public List<LabelBean> data;

    public ChooseAdapter(List<LabelBean> data, Context context) {
        super(R.layout.item_choose);
        this.data = data;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Count comes straight from the list passed to the constructor, so that list must not be
        // null.
        return data.size();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        LabelBean mData = (LabelBean) o;

        TextView tvTag = baseViewHolder.getView(R.id.tv_tag);

        String result;
        try {
            // getIdentifier returns 0 when no string named after the type exists in "com.dalbetix".
            // getString(0) then throws Resources.NotFoundException, which the catch turns into
            // mData.getName(). A type with a matching string resource therefore shows its
            // translation, and any other type shows the raw name.
            int resId = context.getResources().getIdentifier(mData.getType(), "string", "com.dalbetix");
            String str = context.getResources().getString(resId);
            result = str == null ? mData.getName() : context.getResources().getString(resId);
        } catch (Exception e) {
            result = mData.getName();
        }

        tvTag.setText(result);

        // Every bind sets both colour and background, so a recycled view never keeps the previous
        // row's style.
        if (mData.isChecked()){
            tvTag.setTextColor(context.getColor(R.color.colorAccent));
            tvTag.setBackground(context.getDrawable(R.drawable.bg_label_checked));
        }else {
            tvTag.setTextColor(context.getColor(R.color.colorText));
            tvTag.setBackground(context.getDrawable(R.drawable.bg_label));
        }

    }
}
