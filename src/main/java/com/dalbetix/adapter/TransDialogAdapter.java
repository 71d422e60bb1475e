/*
 * Binds LabelBean entries into item_trans_dialog as selectable labels; each row shows the label
 * name and switches its background and text colour by the bean's checked flag.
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

public class TransDialogAdapter extends BaseQuickAdapter {
    public List<LabelBean> items = new ArrayList<>();
    public Context context;


    @Override
    public int getItemCount() {
        // This is just the list size, so the constructor's list must be non-null.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TransDialogAdapter(List items, Context context) {
        super(R.layout.item_trans_dialog);
        this.items = items;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        LabelBean bean = (LabelBean) o;

        TextView textView = holder.getView(R.id.tv_label);

        textView.setText(bean.getName());

        // Checked labels get shape_button3 with the tab3 colour and others get shape_button7 with
        // hint; both branches restyle fully, so recycled rows always show the current state.
        if (bean.isChecked()) {
            textView.setBackground(context.getDrawable(R.drawable.shape_button3));
            textView.setTextColor(context.getColor(R.color.tab3));
        } else {
            textView.setBackground(context.getDrawable(R.drawable.shape_button7));
            textView.setTextColor(context.getColor(R.color.hint));
        }
    }
}
