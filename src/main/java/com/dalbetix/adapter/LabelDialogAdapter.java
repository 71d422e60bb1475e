/*
 * Shows LabelBean names as hashtag-style rows in the item_label_dialog layout. The constructor
 * stores the label list in a public field and takes a context argument that it does not store.
 */
package com.dalbetix.adapter;

import app.util.SpecialEffectsHelper;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class LabelDialogAdapter extends BaseQuickAdapter {


    public List<LabelBean> labels = new ArrayList<>();

    public LabelDialogAdapter(List labels, Context context) {
        super(R.layout.item_label_dialog);
        this.labels = labels;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        LabelBean labelBean = (LabelBean)o;
        TextView tvName = baseViewHolder.getView(R.id.item_tags_tv_content);
        // The builder comes from SpecialEffectsHelper.newBuilderFrom given "#", and the label name
        // is appended after whatever that builder already holds.
        StringBuilder sb = SpecialEffectsHelper.newBuilderFrom("#");
        tvName.setText(sb.append(labelBean.getName()).toString());
    }



    @Override
    public long getItemId(int position) {
        // Ids follow the row position rather than the label, so they shift when labels are
        // inserted or removed.
        return (long) position;
    }

    @Override
    public int getItemCount() {

        return labels.size() == 0 ? 0 : labels.size();
    }
}
