/*
 * Builds the conversation list rows: each Links record yields a name, a preview line, a relative
 * timestamp, an unread-count badge and a clickable avatar. The preview text is first chosen from
 * the last message type. splitTokens then cuts it into plain runs and "[name]" tokens, and tokens
 * matching an entry of the emotion id array become scaled inline images. The unread count comes
 * from DaoHelper by friend id, and getItemId also keys rows on that friend id.
 */
package com.dalbetix.adapter;

import app.util.SpecialEffectsHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;
import com.dalbetix.view.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.media.LinkUserClickListener;

import tools.DateUtils;
import tools.StringUtils;

public class LinksAdapter extends BaseQuickAdapter {

    public List<Links> links = new ArrayList<>();
    public Context context;

    public LinksAdapter(List links, Context context) {
        super(R.layout.adapter_links);
        this.links = links;
        this.context = context;

    }

    // Splits text into plain parts and "[name]" tokens
    public final ArrayList<String> splitTokens(String str, ArrayList<String> list) {

        // Each call handles the text up to and including the first bracket pair and recurses on
        // the rest, appending to the same list it returns. For example "hi[smile]x" gives "hi",
        // "[smile]", "x".
        int idxStart = str.indexOf("[");
        int idxEnd = str.indexOf("]");
        if (idxStart >= 0 && idxEnd >= 0) {
            if (idxStart < idxEnd) {
                String head = str.substring(0, idxStart);
                if (head.length() > 0) {
                    list.add(head);
                }
                String token = str.substring(idxStart, idxEnd + 1);
                String temp = token.substring(1);
                // A second "[" before the first "]" means the opening bracket is emitted alone and
                // scanning restarts just after it. So "a[[b]" yields "a", "[", "[b]".
                if (temp.indexOf("[") >= 0) {
                    list.add("[");
                    temp = str.substring(idxStart + 1);
                    if (temp.length() > 0) {
                        splitTokens(temp, list);
                    }
                } else {
                    list.add(token);
                    String tail = str.substring(idxEnd + 1);
                    if (tail.length() > 0) {
                        splitTokens(tail, list);
                    }
                }
            } else {
                // Here a "]" comes before the first "[", so everything up to that "[" is kept as
                // plain text, stray "]" included. For example "x]y[z]" yields "x]y" and "[z]".
                if (!StringUtils.isEmpty(str)) {
                    String head = str.substring(0, idxStart);
                    String tail = str.substring(idxStart);
                    if (head.length() > 0) {
                        list.add(head);
                    }
                    if (tail.length() > 0) {
                        splitTokens(tail, list);
                    }
                }
            }
        } else {
            // Without both brackets the rest is one plain part. Empty text adds nothing, which
            // also ends the recursion.
            if (!StringUtils.isEmpty(str)) {
                list.add(str);
            }
        }

        return list;
    }



    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        Links links = (Links) item;
        ImageView ivAvatar = (CircleImageView) baseViewHolder.getView(R.id.adapter_links_portrait);
        String temp = links.getLastContent();
        // A type that StringUtils.isEmpty reports empty becomes "", which matches no case below
        // and so keeps lastContent as the preview.
        String type = StringUtils.isEmpty(links.getLastType())?"":links.getLastType();
        long time = links.getLastTime();
        String str = "";
        if (type != null) {
            // Special message types replace the preview with a fixed string. All four call
            // outcomes share one text, "apply" and "agree" both use links_apply, and only
            // "vip_get" keeps lastContent, wrapped between a start and an end string.
            switch (type) {
                case "line-busy":
                case "line-tick":
                case "line-cancel":
                case "line-refuse": {
                    temp = context.getString(R.string.links_call_info);
                    break;
                }
                case "vip_get": {
                    temp = context.getString(R.string.links_vip_get_start) + links.getLastContent() + context.getString(R.string.links_vip_get_end);
                    break;
                }
                case "img": {
                    temp = context.getString(R.string.links_img);
                    break;
                }
                case "apply": {
                    temp = context.getString(R.string.links_apply);
                    break;
                }
                case "agree": {
                    temp = context.getString(R.string.links_apply);
                    break;
                }
                case "gift_im": {
                    temp = context.getString(R.string.links_gift);
                    break;
                }
                case "gift_will": {
                    temp = context.getString(R.string.links_gift_will);
                    break;
                }
            }
        }
        // An empty or missing preview ends up as "", which splitTokens turns into no tokens, so
        // the content view gets empty text.
        if (StringUtils.isEmpty(temp)){
            temp = "";
        }
        if (!temp.isEmpty()){
            str = temp;
        }
        ArrayList<String> tokens = new ArrayList<String>();
        tokens = splitTokens(str, tokens);
        // Only a token equal to "[" + id + "]" for an id in this array becomes an image; any other
        // bracketed text stays literal.
        String[] ids = context.getResources().getStringArray(R.array.array_emotion_id);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int j = 0; j < tokens.size(); j++) {
            String key = "";
            boolean isFace = false;
            for (String item2 : ids) {
                if (tokens.get(j).equals("[" + item2 + "]")) {
                    key = item2;
                    isFace = true;
                    break;
                }
            }
            if (isFace) {
                String faceText = SpecialEffectsHelper.concatThree("[",key,"]");
                SpannableString spannableString = new SpannableString(faceText);
                // The drawable is looked up by resource name, so each emotion id must also name a
                // drawable in this package.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        context.getResources().getIdentifier(key, "drawable", context.getPackageName()));

                //这里设置的是图片显示的大小
                int width = context.getResources().getDimensionPixelSize(R.dimen.common_emotion_size);
                int height = context.getResources().getDimensionPixelSize(R.dimen.common_emotion_size);

                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                // The scale factors map the bitmap onto a square of common_emotion_size. For
                // example, a 96x96 bitmap with a 48 px size gives 0.5 on both axes, and unequal
                // sides are stretched to the square.
                matrix.postScale((float) width / bitmapWidth, (float) height / bitmapHeight);
                Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

                ImageSpan span = new ImageSpan(context, resizeBitmap);
                // The span covers the whole matched token, so the "[id]" text is drawn as the
                // image while still being present in the text.
                spannableString.setSpan(span, 0, tokens.get(j).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
            } else {
                stringBuilder.append(tokens.get(j));
            }
        }
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat;
        String before;
        // The time is rendered as a "yyyy-MM-dd HH:mm" string because the DateUtils checks below
        // take that string and declare ParseException.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        before = simpleDateFormat.format(date);
        try {
            // Today shows only hours and minutes, and yesterday shows the yesterday label plus the
            // time. Earlier dates this year show month and day, and anything older shows the full
            // date.
            if (DateUtils.isToday(before)){
                simpleDateFormat = new SimpleDateFormat("HH:mm");
                baseViewHolder.setText(R.id.adapter_links_tv_time,simpleDateFormat.format(date));
            }else {
                if (DateUtils.isYesterday(before)){
                    simpleDateFormat = new SimpleDateFormat("HH:mm");
                    baseViewHolder.setText(R.id.adapter_links_tv_time,context.getString(R.string.common_yes_day)+" "+simpleDateFormat.format(date));
                }else{
                    if (DateUtils.isThisYear(before)){
                        simpleDateFormat = new SimpleDateFormat("MM-dd");
                        baseViewHolder.setText(R.id.adapter_links_tv_time,simpleDateFormat.format(date));
                    }else{
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        baseViewHolder.setText(R.id.adapter_links_tv_time,simpleDateFormat.format(date));
                    }
                }
            }
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the time text is not set during
            // this bind.
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.adapter_links_tv_name,links.getName());
        baseViewHolder.setText(R.id.adapter_links_tv_content,stringBuilder);
        // DaoHelper is queried twice, once to choose the setGone flag for the badge and again to
        // write the count as its text when that count is positive.
        if (DaoHelper.getInstance(context).getTipsMessageByFriendId(links.getFriendId())>0){
            baseViewHolder.setGone(R.id.adapter_links_unread_tips,true);
            baseViewHolder.setText(R.id.adapter_links_unread_tips,DaoHelper.getInstance(context).getTipsMessageByFriendId(links.getFriendId())+"");
        }else{
            baseViewHolder.setGone(R.id.adapter_links_unread_tips,false);
        }
        Glide.with(context)
                .load(links.getAvatar())
                .error(R.drawable.portrait)
                .placeholder(R.drawable.portrait)
                .into(ivAvatar);
        // The listener receives this adapter and this row's Links record.
        ivAvatar.setOnClickListener(new LinkUserClickListener(this, links));
    }


    @Override
    public long getItemId(int position) {
        // Ids come from the friend id, so a row keeps its id when its position changes. A friend
        // id that is not a decimal int makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(links.get(position).getFriendId());
    }

    @Override
    public int getItemCount() {

        return links.size() + 1;
    }


}
