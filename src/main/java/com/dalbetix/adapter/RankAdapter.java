/*
 * Binds ranking rows from RankBean entries: the nickname, the my_consume label followed by the
 * score sum, the avatar loaded with q_ava_fz, and a displayed rank number derived from the row's
 * layout position.
 */
package com.dalbetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.RankBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseQuickAdapter {
    public List<RankBean.DataDTO> ranks = new ArrayList<>();
    public Context context;


    public RankAdapter(List ranks, Context context) {
        super(R.layout.item_rank, ranks);
        this.ranks = ranks;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, Object i) {
        RankBean.DataDTO rank = (RankBean.DataDTO) i;
        CircleImageView headImg = helper.getView(R.id.head_img);
        TextView name = helper.getView(R.id.rank_name);
        TextView integral = helper.getView(R.id.integral);//消费数值
        TextView itemRankNumber = helper.getView(R.id.itemRankNumber);
        helper.addOnClickListener(R.id.head_img);
        // The integer sum runs before string concatenation, so position 0 shows "4" and position 1
        // shows "5"; numbering in this list starts at 4.
        itemRankNumber.setText(helper.getLayoutPosition()+4+"");
        name.setText(rank.getNickName());
        // The label and score are joined with no separator, so any spacing must be part of the
        // string resource.
        integral.setText(context.getString(R.string.my_consume) + rank.getScoreSum());
        Glide.with(context)
                .load(rank.getAvatar())
                .placeholder(R.drawable.q_ava_fz)
                .error(R.drawable.q_ava_fz)
                .into(headImg);
    }

    @Override
    public int getItemCount() {
        // Size of ranks; an empty list gives 0.
        return ranks.size() == 0 ? 0 : ranks.size();
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids move with the rows.
        return position;
    }
}
