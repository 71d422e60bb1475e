/*
 * Binds recharge packages into item_recharge: the amount with a "min" suffix, the price after a
 * "$" sign, and a discount label shown only when save is non-zero. The Context argument is
 * accepted but not stored.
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

public class RechargeAdapter extends BaseQuickAdapter {
    public List<ProductBean.DataDTO.TickDTO> items = new ArrayList<>();


    public RechargeAdapter(List items, Context context) {
        super(R.layout.item_recharge);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, Object i) {
        ProductBean.DataDTO.TickDTO item = (ProductBean.DataDTO.TickDTO) i;
        helper.setText(R.id.recharge_time, item.getAmount()+"min");
        helper.setText(R.id.money, "$" + item.getTotal());

        // An item with amount 30, total 4.99 and save 20 shows "30min", "$4.99" and "20%Off"; save
        // empty per StringUtils or 0 hides the label, since setGone shows the view only when its
        // second argument is true.
        if(StringUtils.isEmpty(item.getSave()) || item.getSave()==0){
            helper.setGone(R.id.tv_discount,false);
        }else{
            helper.setGone(R.id.tv_discount,true);
            helper.setText(R.id.tv_discount,item.getSave()+"%Off");
        }
    }

    @Override
    public int getItemCount() {
        // Size of items, the list passed in; an empty list gives 0.
        return items.size() == 0?0:items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
