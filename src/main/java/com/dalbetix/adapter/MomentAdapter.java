/*
 * Binds each moment row: author avatar, name, an age badge coloured by gender, VIP icon, text, an
 * optional translation, like and comment counts, and one of three media layouts chosen from the
 * URL fields. The constructor stores the list and the Context; getItemCount reads that list, and
 * convert reads the Context for drawables, colours, dimensions and Glide requests. A moment with
 * no urls gets no media, one with urls but no playUrl gets a grid built in code from
 * comma-separated image URLs, and one with both gets a single video cover sized from the width and
 * height in its urls query. Clicks go either to listeners created per view or to child ids
 * registered with the helper.
 */
package com.dalbetix.adapter;

import transform.CircleCropTransform;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.MomentBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import app.media.MomentExpandListener;
import app.media.MomentMediaClickListener;

import util.DateUtils;
import util.StringUtils;

public class MomentAdapter extends BaseQuickAdapter {
    /**
     * Row data whose size getItemCount returns; the constructor replaces this empty list with the
     * one passed in, so a null argument fails on the first count.
     */
    public List<MomentBean.DataDTO> moments = new ArrayList<>();
    /**
     * Key for the second tag slot on each grid image, holding that image's index in the
     * comma-separated list, so the index travels with the view handed to MomentMediaClickListener;
     * assigned once in the constructor.
     */
    public int positionTagKey;
    public Context context;

    public MomentAdapter(List moments, Context context) {
        super(R.layout.item_moment, moments);
        positionTagKey = 33554432;
        this.moments = moments;
        this.context = context;
    }

    //圆角占位图请求，用作缩略图
    public static RequestBuilder<Drawable> roundedThumbnail(Context context, int resId, float radius) {
        // The float radius is truncated by the int cast, so 16.0f gives 16 and 16.9f also gives
        // 16; convert sets the result as the thumbnail of both the grid and the video cover
        // requests.
        return Glide.with(context).load(resId).apply(new RequestOptions().centerCrop().transform(new CircleCropTransform((int) radius)));
    }

    /**
     * Every view is set on each bind because rows are recycled, so visibility, text, drawables and
     * the grid contents are written in every branch. getProfile() and getMomentPrasie() must not
     * be null, or the bind throws.
     */
    @Override
    public void convert(BaseViewHolder helper, Object i) {
        MomentBean.DataDTO moment = (MomentBean.DataDTO) i;
        CircleImageView headImg = helper.getView(R.id.headImg);
        TextView name = helper.getView(R.id.name);
        TextView age = helper.getView(R.id.age);
        TextView timeTv = helper.getView(R.id.time);
        TextView state = helper.getView(R.id.state);
        LinearLayout transLayout = helper.getView(R.id.translateLayout);
        TextView trans = helper.getView(R.id.trans);
        LinearLayout momentOriLayout = helper.getView(R.id.momentOriLayout);
        TextView playCount = helper.getView(R.id.playCount);
        LinearLayout momentTranslateLayout = helper.getView(R.id.momentTranslateLayout);
        RecyclerView dynamicImg = helper.getView(R.id.dynamicImg);
        GridLayout listImg = helper.getView(R.id.listImg);
        RelativeLayout videoCoverLayout = helper.getView(R.id.videoCoverLayout);
        ImageView videoCover = helper.getView(R.id.videoCover);
        ImageView playImg = helper.getView(R.id.playImg);
        LinearLayout heartLayout = helper.getView(R.id.heartLayout);
        LinearLayout messageLayout = helper.getView(R.id.messageLayout);
        TextView messageCount = helper.getView(R.id.messageCount);
        TextView heartCount = helper.getView(R.id.heartCount);
        TextView transExpand = helper.getView(R.id.transExpand);
        ImageView imgExpand = helper.getView(R.id.imgExpand);
        ImageView vipIcon = helper.getView(R.id.vip);
        ImageView heartIcon = helper.getView(R.id.heartIcon);
        // The count is appended to an empty string so setText gets a CharSequence; passing the int
        // alone would be taken as a string resource id.
        messageCount.setText(moment.getCommentCount() + "");
        heartCount.setText(moment.getLikeCount() + "");
        // Only the exact string "1" counts as liked; any other value gets the plain icon and the
        // black2 colour.
        if(moment.getMomentPrasie().equals("1")){ //是否已点赞
            heartIcon.setImageDrawable(context.getDrawable(R.drawable.like_korm));
            heartCount.setTextColor(context.getColor(R.color.fe024b));
        }else{
            heartIcon.setImageDrawable(context.getDrawable(R.drawable.like));
            heartCount.setTextColor(context.getColor(R.color.black2));
        }

        if(StringUtils.isEmpty(moment.getContent())){
            state.setVisibility(View.GONE);
        }else{
            state.setVisibility(View.VISIBLE);
        }
        // Only vip == 1 shows the badge; any other value hides it.
        if(moment.getProfile().getVip()==1){
            vipIcon.setVisibility(View.VISIBLE);
        }else{
            vipIcon.setVisibility(View.GONE);
        }
        //翻译
        transLayout.setVisibility(View.GONE);
        // Reset before the translation views are bound, so every newly bound row starts with this
        // flag false.
        isExpanded = false;
        // A non-empty translation shows both the translation text and its toggle row; otherwise
        // both are hidden.
        if (!StringUtils.isEmpty(moment.getTrans())) {
            transLayout.setVisibility(View.VISIBLE);
            trans.setText(moment.getTrans());
            momentTranslateLayout.setVisibility(View.VISIBLE);
        } else {
            transLayout.setVisibility(View.GONE);
            momentTranslateLayout.setVisibility(View.GONE);
        }
        // The expand listener gets this adapter plus the three views it works with, and is
        // installed even when the toggle row is hidden.
        momentTranslateLayout.setOnClickListener(new MomentExpandListener(this,transLayout,transExpand,imgExpand));

        helper.setText(R.id.time, DateUtils.formatTime(moment.getCreateTime()));
        name.setText(moment.getProfile().getName());
        age.setText(moment.getProfile().getAge() + "");
        state.setText(moment.getContent());
        //1：男  其他：女
        if (moment.getProfile().getGender() == 1) {
            age.setBackground(context.getDrawable(R.drawable.g_boy_icon));
        } else {
            age.setBackground(context.getDrawable(R.drawable.g_girl_icon));
        }

        // Images added by an earlier bind are removed first, so a recycled row shows no stale
        // thumbnails in any of the three media branches.
        listImg.removeAllViews();
        // urls decides whether there is media at all; playUrl then picks the grid when empty or
        // the video cover when not.
        if (StringUtils.isEmpty(moment.getUrls())) {
            listImg.setVisibility(View.GONE);
            videoCoverLayout.setVisibility(View.GONE);
        } else if (StringUtils.isEmpty(moment.getPlayUrl())) {
            listImg.setVisibility(View.VISIBLE);
            videoCoverLayout.setVisibility(View.GONE);
            //带图
            String picList = moment.getUrls();
            // picList and imageList hold the same full comma-separated string; imageList goes
            // unsplit to every click listener, and videoUrl is always empty in this branch.
            String imageList = moment.getUrls();
            String videoUrl = moment.getPlayUrl();
            int padding = (int) context.getResources().getDimension(R.dimen.dp_6);
            // A string of only commas splits to zero elements, since split drops trailing empty
            // strings, so count can be 0 and the grid stays empty.
            String[] imgs = picList.split(",");
            int count = imgs.length;
            int imageWidth = 0, imageHeight = 0;
            int rowCount = 0;
            if (count > 0) {
                // Four images use two columns to form a 2x2 block, one image takes the full width,
                // and any other count wraps at three columns.
                if (count == 4) {
                    rowCount = 2;
                } else if (count == 1) {
                    rowCount = 1;
                } else {
                    rowCount = 3;
                }
                // Cells are square, each the screen width minus dp_30 divided by the column count
                // with integer division; for example a width of 1080 px and dp_30 of 90 px give
                // 990 / 3 = 330 px across three columns.
                imageWidth = ((int) (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension(R.dimen.dp_30))) / rowCount;
                imageHeight = imageWidth;
                listImg.setColumnCount(rowCount);
                int i1 = 0;
                while (i1 < count) {
                    String imgUrl = imgs[i1];
                    ImageView imgView = new ImageView(context);
                    ImageView imgIcon = new ImageView(context);
                    GridLayout.LayoutParams layoutParamsSG = new GridLayout.LayoutParams();
                    layoutParamsSG.width = imageWidth;
                    layoutParamsSG.height = imageHeight;
                    // Only the left and top margins, each dp_6, space the cells.
                    layoutParamsSG.setMargins(padding, padding, 0, 0);

                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgView.setImageResource(R.drawable.default_img);
                    imgView.setLayoutParams(layoutParamsSG);
                    listImg.addView(imgView);
                    // The untagged slot holds the URL and the keyed slot holds the index; the two
                    // slots are separate, so setting one does not overwrite the other.
                    imgView.setTag(imgUrl);

                    //存图片位置，供点击事件使用
                    imgView.setTag(positionTagKey,i1);
                    //这里直接设置点击事件
                    imgView.setOnClickListener(new MomentMediaClickListener(this,videoUrl,imgView,imageList));
                    // Each image gets its own request built from its URL and the default_img
                    // drawable, with the rounded default request set as thumbnail and a
                    // CircleCropTransform of 16 applied before loading into the cell.
                    RequestBuilder<Drawable> request = Glide.with(context).load(imgUrl)
                            .placeholder(context.getDrawable(R.drawable.default_img))
                            .error(context.getDrawable(R.drawable.default_img));
                    request.thumbnail(roundedThumbnail(imgView.getContext(), R.drawable.default_img, 16.0f));
                    request.transform(new CircleCropTransform(16))
                            .into(imgView);
                    i1++;

                }
            }

        } else {
            listImg.setVisibility(View.GONE);
            videoCoverLayout.setVisibility(View.VISIBLE);
            // Fallback size: a square whose side is the screen width minus dp_30, used only if
            // parsing the size below fails.
            int imageWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension(R.dimen.dp_30));
            int padding = (int) context.getResources().getDimension(R.dimen.dp_6);
            // The cast requires videoCover's parent to be a RelativeLayout; the params object is
            // changed in place and set back below so the new size takes effect.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) videoCover.getLayoutParams(); //取视频封面当前的布局参数
            linearParams.setMargins(padding, padding, 0, 0);
            try {
                // Width is the text between "?width=" and "&height=", height is everything after
                // "height="; both markers are 7 characters long. For example
                // "c.jpg?width=1280&height=720" gives w "1280" and h "720".
                String w = moment.getUrls().substring(moment.getUrls().indexOf("?width=") + 7, moment.getUrls().indexOf("&height="));
                String h = moment.getUrls().substring(moment.getUrls().indexOf("height=") + 7);
                // A cover wider than tall gets a landscape box, width dp_200 and height three
                // quarters of it, so 1280x720 lands here; equal or taller gets the portrait box
                // with the sides swapped.
                if(Integer.parseInt(w)>Integer.parseInt(h)){
                    linearParams.width = (int) context.getResources().getDimension(R.dimen.dp_200);
                    linearParams.height = (int)(context.getResources().getDimension(R.dimen.dp_200)*3.0f/4);
                }else{
                    linearParams.height = (int) context.getResources().getDimension(R.dimen.dp_200);
                    linearParams.width = (int)(context.getResources().getDimension(R.dimen.dp_200)*3.0f/4);
                }
            }catch (Exception e){
                linearParams.width = imageWidth;
                linearParams.height = imageWidth;
            }

            videoCover.setLayoutParams(linearParams);

            // The cover is loaded from the urls string itself, query included, with the same
            // rounded default request and transform as the grid.
            RequestBuilder<Drawable> request = Glide.with(context).load(moment.getUrls())
                    .error(context.getDrawable(R.drawable.default_img))
                    .placeholder(context.getDrawable(R.drawable.default_img));
            request.thumbnail(roundedThumbnail(context, R.drawable.default_img, 16.0f));
            request.transform(new CircleCropTransform(16))
                    .into(videoCover);

        }
        // The avatar uses q_ava_fz rather than default_img and no transform.
        Glide.with(context).load(moment.getProfile().getAvatar())
                .error(context.getDrawable(R.drawable.q_ava_fz))
                .placeholder(context.getDrawable(R.drawable.q_ava_fz))
                .into(headImg);
        // These child ids are registered with the helper so their clicks reach the adapter's item
        // child click callback rather than being handled here; the id tells which part of the row
        // was tapped.
        helper.addOnClickListener(R.id.headImg);
        helper.addOnClickListener(R.id.playImg);
        helper.addOnClickListener(R.id.momentOriLayout);
        helper.addOnClickListener(R.id.momentGiftLayout);
        helper.addOnClickListener(R.id.videoCoverLayout);
        helper.addOnClickListener(R.id.messageLayout);
        helper.addOnClickListener(R.id.heartLayout);
        helper.addOnClickListener(R.id.momentShareLayout);
    }

    /**
     * A single flag for the whole adapter rather than one per row.
     */
    public boolean isExpanded = false;

    /**
     * Size of moments; an empty list gives 0.
     */
    @Override
    public int getItemCount() {
        return moments.size() == 0 ? 0 : moments.size();
    }

    /**
     * The position itself is the id, so ids follow the row's place, not the moment, and change
     * when moments are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
