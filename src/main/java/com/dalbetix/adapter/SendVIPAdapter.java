/*
 * Binds VipBean plans into item_vip as selectable cards. The checked flag drives a check mark and
 * one of two background shapes on ll_vip, and the card shows the month count, a Month or Months
 * suffix and the total.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

public class SendVIPAdapter extends BaseQuickAdapter {
    public List<VipBean> items = new ArrayList<>();
    public Context context;


    @Override
    public int getItemCount() {
        // Equal to items.size() either way, so the constructor's list must be non-null.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SendVIPAdapter(List items, Context context) {
        super(R.layout.item_vip);
        this.items = items;
        this.context = context;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(BaseViewHolder holder, Object o) {
        VipBean bean = (VipBean) o;
        LinearLayout ll = holder.getView(R.id.ll_vip);
        TextView tvTotal = holder.getView(R.id.tv_price);
        TextView tvMonth = holder.getView(R.id.month);
        TextView tvMonthName = holder.getView(R.id.month_name);
        ImageView ivCheck = holder.getView(R.id.iv_check);


        // Both branches set the check icon and the background, so a recycled card never keeps the
        // previous item's selection look.
        if (bean.isChecked()) {
            ivCheck.setVisibility(View.VISIBLE);
            ll.setBackground(context.getDrawable(R.drawable.shape_form_two));
        } else {
            ivCheck.setVisibility(View.GONE);
            ll.setBackground(context.getDrawable(R.drawable.shape_button_two));
        }

        // The number and its unit go to separate views, and only an amount of exactly 1 takes the
        // singular suffix.
        if (bean.getAmount() == 1) {
            tvMonth.setText(" Month");
        }else{
            tvMonth.setText(" Months");
        }

        tvMonthName.setText(bean.getAmount() + "");

        // The total is shown as its plain string form with no currency sign.
        tvTotal.setText(bean.getTotal() + "");

    }
}
