/*
 * Binds recharge packages into item_recharge_dialog, with the amount followed by "min", the price
 * after "$", and a discount label only for a non-zero save; the Context argument is unused.
 */
package com.dalbetix.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class RechargeDialogAdapter extends BaseQuickAdapter {
    public List<ProductBean.DataDTO.TickDTO> items = new ArrayList<>();


    public RechargeDialogAdapter(List items, Context context) {
        super(R.layout.item_recharge_dialog);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, Object i) {
        ProductBean.DataDTO.TickDTO item = (ProductBean.DataDTO.TickDTO) i;
        helper.setText(R.id.recharge_time, item.getAmount()+"min");
        helper.setText(R.id.money, "$" + item.getTotal());
        // Save 15 with amount 60 and total 9.99 shows "60min", "$9.99" and "15%Off"; an empty or
        // zero save passes false to setGone, which hides the label.
        if(StringUtils.isEmpty(item.getSave()) || item.getSave()==0){
            helper.setGone(R.id.tv_discount,false);
        }else{
            helper.setGone(R.id.tv_discount,true);
            helper.setText(R.id.tv_discount,item.getSave()+"%Off");
        }
    }

    @Override
    public int getItemCount() {
        // Size of items; an empty list gives 0.
        return items.size() == 0?0:items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
