/*
 * Lists LabelBean entries as selectable languages in the item_language layout, each row showing
 * the name and a check icon that follows the bean's checked flag. Selection state lives in the
 * beans themselves. The adapter only reflects that state when a row is bound, using the stored
 * context to load the icons.
 */
package com.dalbetix.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter {


    public List<LabelBean> labels = new ArrayList<>();
    public Context context;

    public LanguageAdapter(List labels, Context context) {
        super(R.layout.item_language);
        this.labels = labels;
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        LabelBean labelBean = (LabelBean) o;
        TextView tvName = baseViewHolder.getView(R.id.item_language_tv_content);
        ImageView ivChecked = baseViewHolder.getView(R.id.item_language_iv_checked);
        tvName.setText(labelBean.getName());
        // Each state sets its icon explicitly, so a recycled row does not keep the check mark of
        // the item it showed before.
        if (labelBean.isChecked()) {
            ivChecked.setImageDrawable(context.getDrawable(R.drawable.svg_check));
        } else {
            ivChecked.setImageDrawable(context.getDrawable(R.drawable.svg_check_none));
        }
    }


    @Override
    public long getItemId(int position) {
        // The id is the row position, not anything in the bean, so it changes when entries move.
        return (long) position;
    }

    @Override
    public int getItemCount() {

        return labels.size() == 0 ? 0 : labels.size();
    }
}
