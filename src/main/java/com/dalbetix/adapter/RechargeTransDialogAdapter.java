/*
 * Binds translation packages into item_recharge_trans_dialog: the bare amount, the price after a
 * "$" sign, and a discount label shown only for a non-zero save. The Context argument is accepted
 * but not kept.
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

public class RechargeTransDialogAdapter extends BaseQuickAdapter {
    public List<ProductBean.DataDTO.TickDTO> items = new ArrayList<>();


    public RechargeTransDialogAdapter(List items, Context context) {
        super(R.layout.item_recharge_trans_dialog);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, Object i) {
        ProductBean.DataDTO.TickDTO item = (ProductBean.DataDTO.TickDTO) i;
        helper.setText(R.id.recharge_time, item.getAmount() + "");
        helper.setText(R.id.money, "$" + item.getTotal());
        // With amount 100, total 1.99 and save 30 the row reads "100", "$1.99" and "30%Off"; a
        // save that is empty per StringUtils or equal to 0 passes false to setGone, hiding the
        // label.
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
