/*
 * Binds moment posts to the item_info_moment layout: author avatar, name, age with a gender
 * background, post time, text, an optional translation panel, and media. The media branch depends
 * on two fields. Empty urls hides all media, urls without a playUrl builds a photo grid, and urls
 * with a playUrl shows one preview sized from the URL. Grid cells carry their URL and index as
 * tags and get a MomentPhotoClickListener. The translation toggle gets an
 * InfoMomentExpandListener, and the other taps go through the base adapter's child-click
 * callbacks.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import app.media.InfoMomentExpandListener;
import app.media.MomentPhotoClickListener;

import util.DateUtils;
import util.StringUtils;

public class InfoMomentAdapter extends BaseQuickAdapter {
    public Context context;
    /**
     * There is one flag for the whole adapter rather than one per row, and convert resets it to
     * false on every bind.
     */
    public boolean expanded;
    public List<MomentBean.DataDTO> items = new ArrayList<>();
    /**
     * This is the key for the second tag on each grid cell, which holds the cell's index in the
     * split URL list; any code that reads the index back must use the same key.
     */
    public int tagKey = 33554432;

    public InfoMomentAdapter(List arrayList, Context context2) {
        super(R.layout.item_info_moment, arrayList);
        this.items = arrayList;
        this.context = context2;
    }

    /**
     * Builds a Glide request for a drawable resource and applies a CircleCropTransform built from
     * f truncated to int, so 16.0f becomes 16. convert sets the result as the thumbnail of its
     * main requests.
     */
    public static RequestBuilder<Drawable> loadRounded(Context context2, int i, float f) {
        return Glide.with(context2).load(i).apply(new RequestOptions().centerCrop().transform(new CircleCropTransform((int) f)));
    }

    @Override
    public int getItemCount() {
        // Both branches give items.size(), so the count is the list size, and 0 for an empty list.
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay with a post when the list is reordered.
        return (long) i;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        MomentBean.DataDTO dataDTO = (MomentBean.DataDTO) obj;
        CircleImageView circleImageView = baseViewHolder.getView(R.id.img_momentAvatar);
        TextView textView = baseViewHolder.getView(R.id.txt_momentUserName);
        TextView textView2 = baseViewHolder.getView(R.id.txt_gender);
        TextView textView3 = baseViewHolder.getView(R.id.txt_time);
        TextView textView4 = baseViewHolder.getView(R.id.txt_content);
        LinearLayout linearLayout = baseViewHolder.getView(R.id.btn_translate);
        TextView textView5 = baseViewHolder.getView(R.id.txt_translate);
        LinearLayout linearLayout2 = baseViewHolder.getView(R.id.btn_expand);
        TextView textView6 = baseViewHolder.getView(R.id.txt_momentExpand);
        LinearLayout linearLayout3 = baseViewHolder.getView(R.id.lay_translate);
        RecyclerView recyclerView = baseViewHolder.getView(R.id.MultiphotoRecy);
        GridLayout gridLayout = baseViewHolder.getView(R.id.grid_photo);
        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.layout_singlePhoto);
        ImageView imageView = baseViewHolder.getView(R.id.singlePhoto);
        ImageView imageView2 = baseViewHolder.getView(R.id.btn_play);
        LinearLayout linearLayout4 = baseViewHolder.getView(R.id.layout_video);
        LinearLayout linearLayout5 = baseViewHolder.getView(R.id.btn_Like);
        TextView textView7 = baseViewHolder.getView(R.id.txt_likeNum);
        TextView textView8 = baseViewHolder.getView(R.id.txt_like);
        TextView textView9 = baseViewHolder.getView(R.id.txt_textMoment);
        ImageView imageView3 = baseViewHolder.getView(R.id.img_second);
        // The translate button is hidden first and shown again below only when a translation
        // exists.
        linearLayout.setVisibility(View.GONE);
        // Because the flag is shared, binding any row also resets it for the whole adapter.
        this.expanded = false;
        if (!StringUtils.isEmpty(dataDTO.getTrans())) {
            linearLayout.setVisibility(View.VISIBLE);
            textView5.setText(dataDTO.getTrans());
            linearLayout3.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
        }
        // A new listener is made on every bind so it always refers to this row's views, not those
        // of the row the view showed before.
        linearLayout3.setOnClickListener(new InfoMomentExpandListener(this, linearLayout, textView9, imageView3));
        // The post time is formatted as "yyyy-MM-dd HH:mm" in the default time zone, which is the
        // text the DateUtils checks receive.
        Date date = new Date(dataDTO.getCreateTime());
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        // The checks run from narrowest to widest: today shows "HH:mm" such as "09:15", yesterday
        // shows the yesday string plus the time, this year shows "MM-dd" such as "03-07", and
        // anything older shows "yyyy-MM-dd". A ParseException is only printed, and txt_time is not
        // set on that bind.
        try {
            if (DateUtils.isToday(format)) {
                baseViewHolder.setText(R.id.txt_time, new SimpleDateFormat("HH:mm").format(date));
            } else if (DateUtils.isYesterday(format)) {
                baseViewHolder.setText(R.id.txt_time, this.context.getString(R.string.yesday) + " " + new SimpleDateFormat("HH:mm").format(date));
            } else if (DateUtils.isThisYear(format)) {
                baseViewHolder.setText(R.id.txt_time, new SimpleDateFormat("MM-dd").format(date));
            } else {
                baseViewHolder.setText(R.id.txt_time, new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        textView.setText(dataDTO.getProfile().getName());
        textView2.setText("" + dataDTO.getProfile().getAge());
        textView4.setText(dataDTO.getContent());
        if (dataDTO.getProfile().getGender() == 1) {
            textView2.setBackground(this.context.getDrawable(R.drawable.gendermale02));
        } else {
            textView2.setBackground(this.context.getDrawable(R.drawable.genderfamale02));
        }
        // Clearing on every bind matters because rows are recycled; without it, cells from an
        // earlier post would pile up in the grid.
        gridLayout.removeAllViews();
        // Empty urls hides both the grid and the single preview; a non-empty playUrl sends the
        // post to the single-preview branch.
        if (StringUtils.isEmpty(dataDTO.getUrls())) {
            gridLayout.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        } else if (StringUtils.isEmpty(dataDTO.getPlayUrl())) {
            gridLayout.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            // The urls string is split on commas, one photo per part; the full string is also
            // given to every cell's listener.
            String[] split = dataDTO.getUrls().split(",");
            String urls = dataDTO.getUrls();
            int length = split.length;
            if (length > 0) {
                if (length > 1) {
                    int i = length % 2;
                }
                // Four photos get 2 columns (a 2×2 square), one photo gets 1, and any other count
                // gets 3, so 5 photos fill one row of 3 and one of 2.
                int columns;
                if (length == 4) {
                    columns = 2;
                } else if (length == 1) {
                    columns = 1;
                } else {
                    columns = 3;
                }
                // Each cell is a square whose side is (screen width − margin50) ÷ columns. For
                // example, 1080 px minus a 150 px margin50, over 3 columns, gives 310 px. The
                // margin10 spacing goes on each cell's left and top.
                int dimension = (int) this.context.getResources().getDimension(R.dimen.margin10);
                int dimension2 = (int) (this.context.getResources().getDisplayMetrics().widthPixels
                        - this.context.getResources().getDimension(R.dimen.margin50)) / columns;
                gridLayout.setColumnCount(columns);
                for (int i2 = 0; i2 < length; i2++) {
                    String str4 = split[i2];
                    ImageView imageView4 = new ImageView(this.context);
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    layoutParams.width = dimension2;
                    layoutParams.height = dimension2;
                    layoutParams.setMargins(dimension, dimension, 0, 0);
                    imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The default_avatar image fills the cell until the Glide request below
                    // completes.
                    imageView4.setImageResource(R.drawable.default_avatar);
                    imageView4.setLayoutParams(layoutParams);
                    gridLayout.addView(imageView4);
                    // The plain tag holds the cell's URL and the tagKey tag holds its position in
                    // split; both are set before the click listener is attached.
                    imageView4.setTag(str4);
                    imageView4.setTag(this.tagKey, Integer.valueOf(i2));
                    imageView4.setOnClickListener(new MomentPhotoClickListener(this, imageView4, urls));
                    // Each cell loads its own URL, and the rounded default-avatar request from
                    // loadRounded is set as thumbnail with the same CircleCropTransform of 16 as the
                    // main request.
                    RequestBuilder requestBuilder = Glide.with(this.context).load(str4).placeholder(this.context.getDrawable(R.drawable.default_avatar)).error(this.context.getDrawable(R.drawable.default_avatar));
                    requestBuilder.thumbnail(loadRounded(imageView4.getContext(), R.drawable.default_avatar, 16.0f));
                    ((RequestBuilder) requestBuilder.transform(new CircleCropTransform(16))).into(imageView4);
                }
            }
        } else {
            // A playUrl means the urls value is a single preview, so the grid is hidden and the
            // single-photo layout is shown instead.
            gridLayout.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            // This width is used only as the fallback square size when the URL does not give
            // usable dimensions.
            int width = (int) (this.context.getResources().getDisplayMetrics().widthPixels - this.context.getResources().getDimension(R.dimen.margin50));
            int dimension3 = (int) this.context.getResources().getDimension(R.dimen.margin10);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams2.setMargins(dimension3, dimension3, 0, 0);
            try {
                String url = dataDTO.getUrls();
                // The width is the text between "?width=" and "&height=", and the height is
                // everything after the first "height=". For "…?width=640&height=480" this gives
                // 640 and 480, so the wide branch runs, and a mome_Height of 400 gives a 400 × 300
                // preview. Equal sides take the tall branch, and a tall image gets 300 × 400.
                String sub = url.substring(url.indexOf("?width=") + 7, dataDTO.getUrls().indexOf("&height="));
                String urls2 = dataDTO.getUrls();
                if (Integer.parseInt(sub) > Integer.parseInt(urls2.substring(urls2.indexOf("height=") + 7))) {
                    layoutParams2.width = (int) this.context.getResources().getDimension(R.dimen.mome_Height);
                    layoutParams2.height = (int) (this.context.getResources().getDimension(R.dimen.mome_Height) * 3.0f * 0.25f);
                } else {
                    layoutParams2.height = (int) this.context.getResources().getDimension(R.dimen.mome_Height);
                    layoutParams2.width = (int) (this.context.getResources().getDimension(R.dimen.mome_Height) * 3.0f * 0.25f);
                }
            } catch (Exception e2) {
                layoutParams2.width = width;
                layoutParams2.height = width;
            }
            imageView.setLayoutParams(layoutParams2);
            // The preview loads the urls value itself, with the same rounded fallback and
            // transform as the grid cells.
            RequestBuilder requestBuilder = Glide.with(this.context).load(dataDTO.getUrls()).error(this.context.getDrawable(R.drawable.default_avatar)).placeholder(this.context.getDrawable(R.drawable.default_avatar));
            requestBuilder.thumbnail(loadRounded(this.context, R.drawable.default_avatar, 16.0f));
            ((RequestBuilder) requestBuilder.transform(new CircleCropTransform(16))).into(imageView);
        }
        Glide.with(this.context).load(dataDTO.getProfile().getAvatar()).error(this.context.getDrawable(R.drawable.default_avatar02)).placeholder(this.context.getDrawable(R.drawable.default_avatar02)).into(circleImageView);
        // All these ids go to the base adapter's child-click callbacks, where the host screen
        // tells them apart by view id.
        baseViewHolder.addOnClickListener(R.id.img_momentAvatar);
        baseViewHolder.addOnClickListener(R.id.btn_play);
        baseViewHolder.addOnClickListener(R.id.btn_expand);
        baseViewHolder.addOnClickListener(R.id.layout_response);
        baseViewHolder.addOnClickListener(R.id.layout_singlePhoto);
        baseViewHolder.addOnClickListener(R.id.btn_Like);
        baseViewHolder.addOnClickListener(R.id.layout_video);
    }
}
