/*
 * Binds gold packages into item_recharge_gold, showing the bare amount, the price after "$", and a
 * discount label only when save is non-zero.
 */
package com.dalbetix.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.ProductBean;

import java.util.List;

import util.StringUtils;

public class RechargeGoldAdapter extends BaseQuickAdapter {
    public List<ProductBean.DataDTO.TickDTO> items;

    public RechargeGoldAdapter(List items) {
        super(R.layout.item_recharge_gold);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, Object i) {
        ProductBean.DataDTO.TickDTO item = (ProductBean.DataDTO.TickDTO) i;
        helper.setText(R.id.recharge_time, item.getAmount() + "");
        helper.setText(R.id.money, "$" + item.getTotal());
        // Amount 500, total 4.99 and save 10 give "500", "$4.99" and "10%Off"; an empty or zero
        // save hides the label through setGone's false argument.
        if(StringUtils.isEmpty(item.getSave()) || item.getSave()==0){
            helper.setGone(R.id.tv_discount,false);
        }else{
            helper.setGone(R.id.tv_discount,true);
            helper.setText(R.id.tv_discount,item.getSave()+"%Off");
        }
    }

    @Override
    public int getItemCount() {
        // Size of items, which must not be null; an empty list gives 0.
        return items.size() == 0?0:items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
