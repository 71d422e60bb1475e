/*
 * Binds SVipBean subscription plans into item_svip, a layout with two alternative blocks: ll1
 * holds the plain views and ll2 holds the views whose ids end in _dis. convert uses the bean's
 * checked flag to show one block and hide the other. It then fills only the visible block with the
 * month count, the save percentage, the dollar total and a per-month price. getItemCount reports
 * the list that the constructor stores in place of the field default.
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
import com.dalbetix.bean.SVipBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SVipAdapter extends BaseQuickAdapter {
    public List<SVipBean> items = new ArrayList<>();
    public Context context;


    @Override
    public int getItemCount() {
        // Both branches give items.size(), so this is just the list size, and the list passed to
        // the constructor must be non-null.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes whenever rows are inserted or moved above
        // it.
        return position;
    }

    public SVipAdapter(List items, Context context) {
        super(R.layout.item_svip);
        this.items = items;
        this.context = context;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(BaseViewHolder holder, Object o) {

        SVipBean bean = (SVipBean) o;

        LinearLayout ll1 = holder.getView(R.id.ll1);
        LinearLayout ll2 = holder.getView(R.id.ll2);

        TextView tvAmount = holder.getView(R.id.tv_amount);
        TextView tvAmountDis = holder.getView(R.id.tv_amount_dis);

        TextView tvSave = holder.getView(R.id.tv_save);
        TextView tvSaveDis = holder.getView(R.id.tv_save_dis);

        TextView tvTotal = holder.getView(R.id.tv_total);
        TextView tvTotalDis = holder.getView(R.id.tv_total_dis);
        TextView tsMonth = holder.getView(R.id.ts_month);
        TextView tsMonthDis = holder.getView(R.id.ts_month_dis);

        // Uses the default-locale number format capped at two fraction digits, so a quotient of
        // 10.456 prints as 10.46, with grouping and decimal marks following the device locale.
        NumberFormat formatter1 = NumberFormat.getNumberInstance();
        formatter1.setMaximumFractionDigits(2);

        // price per month
        String month = formatter1.format(bean.getTotal() / bean.getAmount());

        // A zero save hides the save labels in both the selected and the unselected block.
        if (bean.getSave() == 0) {
            tvSave.setVisibility(View.INVISIBLE);
            tvSaveDis.setVisibility(View.INVISIBLE);
        }

        if (bean.isChecked()) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            // Only an amount of exactly 1 is singular, and the number is joined with no space, so
            // 1 gives "1Month" and 3 gives "3Months".
            if (bean.getAmount() == 1) {
                tvAmount.setText(bean.getAmount() + "Month");
            } else {
                tvAmount.setText(bean.getAmount() + "Months");
            }
            // The save text is the localized save string followed by the number and a percent
            // sign; it is set only in the block being shown.
            tvSave.setText(context.getString(R.string.save) + bean.getSave() + "%");
            tvTotal.setText("$" + bean.getTotal());
            tsMonth.setText("$" + month + "/Mo");
        } else {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            if (bean.getAmount() == 1) {
                tvAmountDis.setText(bean.getAmount() + "Month");
            } else {
                tvAmountDis.setText(bean.getAmount() + "Months");
            }
            tvSaveDis.setText(context.getString(R.string.save) + bean.getSave() + "%");
            tvTotalDis.setText("$" + bean.getTotal());
            tsMonthDis.setText("$" + month + "/Mo");
        }
    }
}
