/*
 * Lists report reasons with a check mark: convert picks the ch_ch or nom_ch drawable from each
 * ReportBean's checked flag and shows its item name. The checked state lives only in the beans, so
 * a change to it shows once the row is bound again.
 */
package com.dalbetix.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.ReportBean;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseQuickAdapter {
    public List<ReportBean> reports = new ArrayList<>();
    public Context context;

    public ReportAdapter(List reports, Context context) {
        super(R.layout.item_report);
        this.reports = reports;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object i) {
        ReportBean reportBean = (ReportBean) i;
        if(reportBean.isChecked()){
            helper.setImageDrawable(R.id.check_img,context.getDrawable(R.drawable.ch_ch));
        }else{
            helper.setImageDrawable(R.id.check_img,context.getDrawable(R.drawable.nom_ch));
        }
        helper.setText(R.id.report_type_tv,reportBean.getItemName());
    }

    @Override
    public int getItemCount() {
        // Size of reports; an empty list gives 0.
        return reports.size()==0?0:reports.size();
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters, the id is the report's type, so two reports of the same type
        // share an id; position must lie within reports or get throws.
        return reports.get(position).getType();
    }
}
