/*
 * Binds comment notifications to the item_hudong_comment layout: commenter avatar and name,
 * relative time, comment text, the commented moment's text and thumbnail, and an optional
 * translation panel. The bottom bar gets a HudongExpandListener built from this adapter and the
 * row's panel views. Taps on the avatar, the translate button and the moment area are registered
 * with the base adapter's child-click mechanism, which leaves them to the screen that owns the
 * adapter.
 */
package com.dalbetix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.CommentBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.media.HudongExpandListener;

import util.DateUtils;
import util.StringUtils;

public class HudongCommentAdapter extends BaseQuickAdapter {
    public Context context;
    public boolean expanded;
    public List<CommentBean.DataDTO> items = new ArrayList<>();

    public HudongCommentAdapter(List arrayList, Context context2) {
        super(R.layout.item_hudong_comment);
        this.items = arrayList;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        CommentBean.DataDTO dataDTO = (CommentBean.DataDTO) obj;
        CircleImageView circleImageView = baseViewHolder.getView(R.id.item_img_avatar);
        TextView textView = baseViewHolder.getView(R.id.txt_userName);
        TextView textView2 = baseViewHolder.getView(R.id.txt_CommentTime);
        TextView textView3 = baseViewHolder.getView(R.id.txt_commentContent);
        LinearLayout linearLayout = baseViewHolder.getView(R.id.layout_Last);
        TextView textView4 = baseViewHolder.getView(R.id.txt_commoentLast);
        LinearLayout linearLayout2 = baseViewHolder.getView(R.id.layout_bottom);
        TextView textView5 = baseViewHolder.getView(R.id.txt_expand);
        TextView textView6 = baseViewHolder.getView(R.id.txt_to);
        ImageView imageView = baseViewHolder.getView(R.id.img_arrow);
        // createTime holds a number as text and is parsed as a long before DateUtils formats it,
        // so a non-numeric value throws NumberFormatException.
        textView2.setText(DateUtils.formatRelative(Long.parseLong(dataDTO.getCreateTime())));
        textView3.setText(StringUtils.parseContent(dataDTO.getContent(), this.context));
        ImageView imageView2 = baseViewHolder.getView(R.id.img_mainAvatar);
        ((TextView) baseViewHolder.getView(R.id.txt_momentContent)).setText(StringUtils.parseContent(dataDTO.getMomentContent(), this.context));
        textView.setText(dataDTO.getUserName());
        // The thumbnail loads only when momentUrls is not empty. It uses the first address of the
        // comma-separated momentUrls.
        if (StringUtils.isEmpty(dataDTO.getMomentUrls())) {
            imageView2.setVisibility(View.GONE);
        } else {
            imageView2.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(dataDTO.getMomentUrls().split(",")[0]).error(this.context.getDrawable(R.drawable.default_avatar02)).placeholder(this.context.getDrawable(R.drawable.default_avatar02)).into(imageView2);
        }
        // An empty toId picks the comment_To string and any other value picks commented_To; both
        // get ":" appended.
        if (StringUtils.isEmpty(dataDTO.getToId())) {
            textView6.setText(this.context.getResources().getString(R.string.comment_To) + ":");
        } else {
            textView6.setText(this.context.getResources().getString(R.string.commented_To) + ":");
        }
        Glide.with(this.context).load(dataDTO.getAvatar()).error(this.context.getDrawable(R.drawable.default_avatar02)).placeholder(this.context.getDrawable(R.drawable.default_avatar02)).into(circleImageView);
        // When a translation exists, both the translation panel and the bottom bar are shown;
        // otherwise both are hidden, so the expand control appears only when there is text to
        // expand.
        if (!StringUtils.isEmpty(dataDTO.getTrans())) {
            linearLayout.setVisibility(View.VISIBLE);
            textView4.setText(StringUtils.parseContent(dataDTO.getTrans(), this.context));
            linearLayout2.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one left from the view's previous
        // row, so it always holds this row's panel, text and arrow views.
        linearLayout2.setOnClickListener(new HudongExpandListener(this, linearLayout, textView5, imageView));
        // These view ids are registered with the base adapter's child-click callbacks; the handler
        // tells them apart by id.
        baseViewHolder.addOnClickListener(R.id.item_img_avatar);
        baseViewHolder.addOnClickListener(R.id.item_img_translate);
        baseViewHolder.addOnClickListener(R.id.layout_moment);
    }
}
