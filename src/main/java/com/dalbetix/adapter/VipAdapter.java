/*
 * Binds VipBean plans into the same item_svip layout used for SVipBean rows, with a selected block
 * ll1 and an unselected block ll2. The checked flag picks which block is visible. Only that
 * block's views receive the month count, the save percentage, the dollar total and a per-month
 * price, which is the total divided by the amount.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.VipBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends BaseQuickAdapter {
    public List<VipBean> items = new ArrayList<>();
    public Context context;


    @Override
    public int getItemCount() {
        // Both branches return items.size(); the list handed to the constructor replaces the field
        // default and must be non-null.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids are not tied to a particular plan once rows
        // shift.
        return position;
    }

    public VipAdapter(List items, Context context) {
        super(R.layout.item_svip);
        this.items = items;
        this.context = context;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(BaseViewHolder holder, Object o) {
        VipBean bean = (VipBean) o;

        LinearLayout ll1 = holder.getView(R.id.ll1);
        LinearLayout ll2 = holder.getView(R.id.ll2);

        TextView tvAmount = holder.getView(R.id.tv_amount);
        TextView tvAmountDis = holder.getView(R.id.tv_amount_dis);

        TextView tvSave = holder.getView(R.id.tv_save);
        TextView tvSaveDis = holder.getView(R.id.tv_save_dis);

        TextView tvTotal = holder.getView(R.id.tv_total);
        TextView tvTotalDis = holder.getView(R.id.tv_total_dis);
        TextView tvMonth = holder.getView(R.id.ts_month);
        TextView tvMonthDis = holder.getView(R.id.ts_month_dis);

        // The formatter rounds to at most two decimals and follows the device locale, so a
        // quotient of 3.3333 prints as 3.33, and trailing zeros are dropped, so 5.0 prints as 5.
        NumberFormat formatter1 = NumberFormat.getNumberInstance();
        formatter1.setMaximumFractionDigits(2);

        // price per month
        String month = formatter1.format(bean.getTotal() / bean.getAmount());

        // When save is 0, both the plain and the _dis save labels are made invisible, keeping
        // their space in the layout.
        if (bean.getSave() == 0) {
            tvSave.setVisibility(View.INVISIBLE);
            tvSaveDis.setVisibility(View.INVISIBLE);
        }

        if (bean.isChecked()) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            // The text has no space before the unit: an amount of 1 shows "1Month" and 12 shows
            // "12Months".
            if (bean.getAmount() == 1) {
                tvAmount.setText(bean.getAmount() + "Month");
            } else {
                tvAmount.setText(bean.getAmount() + "Months");
            }
            tvSave.setText(context.getString(R.string.save) + bean.getSave() + "%");
            tvTotal.setText("$" + bean.getTotal());
            tvMonth.setText("$" + month + "/Mo");
        } else {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            if (bean.getAmount() == 1) {
                tvAmountDis.setText(bean.getAmount() + "Month");
            } else {
                tvAmountDis.setText(bean.getAmount() + "Months");
            }
            // The unselected block repeats the same texts in its _dis views, so both blocks read
            // identically apart from styling.
            tvSaveDis.setText(context.getString(R.string.save) + bean.getSave() + "%");
            tvTotalDis.setText("$" + bean.getTotal());
            tvMonthDis.setText("$" + month + "/Mo");
        }
    }
}
