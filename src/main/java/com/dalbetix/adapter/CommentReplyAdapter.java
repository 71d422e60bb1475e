/*
 * Binds the replies under one comment to item_comment_reply rows: author badge, optional "@"
 * target, optional translation, time, text with inline emoji, and avatar. Message text goes
 * through buildEmojiText, which first cuts the string into plain runs and bracketed tokens with
 * splitEmojiTokens. It then swaps every token that names an entry of R.array.emoji_names for a
 * scaled image span. Taps on the avatar, the more area and the translation cover go to listener
 * objects that receive this adapter and the row's data.
 */
package com.dalbetix.adapter;

import app.media.TranslateClickListener;
import app.media.UserProfileClickListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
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

import util.DateUtils;
import util.StringUtils;

public class CommentReplyAdapter extends BaseQuickAdapter {

    /**
     * Reset to false every time a row is bound.
     */
    public boolean isTrans;

    public Context context;

    public List<CommentBean.DataDTO> data = new ArrayList<>();
    /**
     * Compared with each reply's writer id to show the tvAuthor badge, and with its target id to
     * hide the "@" label.
     */
    public String userId;

    public CommentReplyAdapter(List<CommentBean.DataDTO> data, Context context, String id) {
        super(R.layout.item_comment_reply);
        this.data = data;
        this.context = context;
        userId = id;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size() == 0 ? 0 : data.size();
    }

        @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        CommentBean.DataDTO mData = (CommentBean.DataDTO) o;

        CircleImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        TextView tvNickname = baseViewHolder.getView(R.id.tvNickname);
        TextView tvTime = baseViewHolder.getView(R.id.tvTime);
        TextView tvAuthor = baseViewHolder.getView(R.id.tvAuthor);
        TextView tvArrow = baseViewHolder.getView(R.id.tvArrow);
        TextView tvDialogue = baseViewHolder.getView(R.id.tvDialogue);
        LinearLayout llTrans = baseViewHolder.getView(R.id.llTrans);
        LinearLayout llMore = baseViewHolder.getView(R.id.llMore);
        TextView tvMore = baseViewHolder.getView(R.id.tvMore);
        LinearLayout llTransCover = baseViewHolder.getView(R.id.llTransCover);
        TextView tvTransCover = baseViewHolder.getView(R.id.tvTransCover);
        ImageView ivArrowCover = baseViewHolder.getView(R.id.ivArrowCover);

        // Translation views start hidden and are shown only when the reply carries a translation.
        llTrans.setVisibility(View.GONE);

        isTrans = false;
        if (userId.equals(mData.getUserId())) {
            tvAuthor.setVisibility(View.VISIBLE);
        } else {
            tvAuthor.setVisibility(View.GONE);
        }
        // Shown only when the reply names a target whose id differs from userId; a toName of
        // "name" becomes "@name".
        if (!StringUtils.isEmpty(mData.getToName()) && !userId.equals(mData.getToId())) {
            tvArrow.setVisibility(View.VISIBLE);
            tvArrow.setText("@" + mData.getToName());
        } else {
            tvArrow.setVisibility(View.GONE);
        }
        // A non-empty translation shows both the translation block and the cover that toggles it;
        // with none, both stay hidden.
        if (!StringUtils.isEmpty(mData.getTrans())) {
            llTrans.setVisibility(View.VISIBLE);
            tvDialogue.setText(buildEmojiText(mData.getTrans()));

            llTransCover.setVisibility(View.VISIBLE);
            tvMore.setText(mData.getTrans());
        } else {
            llTrans.setVisibility(View.GONE);
            llTransCover.setVisibility(View.GONE);
        }
        llTransCover.setOnClickListener(view -> {
            isTrans = llTrans.getVisibility() == View.VISIBLE;
            llTrans.setVisibility(isTrans ? View.GONE : View.VISIBLE);
            tvTransCover.setText(context.getString(isTrans ? 2131820643 : 2131820579));
            ivArrowCover.setImageDrawable(context.getDrawable(isTrans ? 2131231671 : 2131231669));
        });
        // createTime must be a numeric string, because Long.parseLong throws NumberFormatException
        // otherwise.
        tvTime.setText(DateUtils.formatTime(Long.parseLong(mData.getCreateTime())));
        tvDialogue.setText(buildEmojiText(mData.getContent()));
        tvNickname.setText(mData.getUserName());

        Glide.with(context)
                .load(mData.getAvatar())
                .error(context.getDrawable(R.drawable.ic_default))
                .placeholder(context.getDrawable(R.drawable.ic_default))
                .into(ivAvatar);

        // Registering these ids with BaseQuickAdapter also reports the taps to the host's
        // item-child listener, besides the direct listeners set below.
        baseViewHolder.addOnClickListener(R.id.llMore);
        baseViewHolder.addOnClickListener(R.id.ivAvatar);
        ivAvatar.setOnClickListener(new UserProfileClickListener(this, mData));
        llMore.setOnClickListener(new TranslateClickListener(this, mData, llTrans, llTransCover));
    }

    /**
     * Returns styled text in which every "[name]" token naming an entry of R.array.emoji_names is
     * drawn as the drawable called name, while all other pieces are appended unchanged. The
     * underlying characters stay "[name]", so copying the text still yields the token. Each listed
     * name needs a drawable of the same name in the app package.
     */
    public final SpannableStringBuilder buildEmojiText(String text) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> parseList = splitEmojiTokens(text, list);

        String[] faceValues = context.getResources().getStringArray(R.array.emoji_names);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (int i = 0; i < parseList.size(); i++) {
            String parseString = parseList.get(i);
            boolean isMatch = false;
            String tempString = "";
            // The scan does not stop at the first hit; the last name that matches wins.
            for (String faceValue : faceValues) {
                String faceString = "[" + faceValue + "]";
                if (parseString.equals(faceString)) {
                    isMatch = true;
                    tempString = faceValue;
                }
            }
            if (isMatch) {
                String emojiString = "[" + tempString + "]";
                SpannableString spannableString = new SpannableString(emojiString);
                Bitmap bitmap = BitmapFactory.decodeResource(
                        context.getResources(),
                        context.getResources().getIdentifier(tempString, "drawable", context.getPackageName())
                );
                // Width and height use the same dimension, so every emoji becomes square. A 64×64
                // drawable with an emoji_text_size of 48 px is scaled by 0.75 on both axes, and a
                // 32×48 one by 1.5 and 1.0.
                int width = context.getResources().getDimensionPixelSize(R.dimen.emoji_text_size);
                int height = context.getResources().getDimensionPixelSize(R.dimen.emoji_text_size);
                Matrix matrix = new Matrix();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                float scaleW = (float) width / w;
                float scaleH = (float) height / h;
                matrix.postScale(scaleW, scaleH);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                // The span covers the whole token, for example all 7 characters of "[smile]", so
                // the image replaces all of it on screen.
                spannableString.setSpan(imageSpan, 0, parseList.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } else {
                builder.append(parseList.get(i));
            }
        }
        return builder;
    }

    /**
     * Recursively splits text into plain runs and bracketed tokens, appending them to list in
     * order and returning that same list. "hi[smile]ok" gives "hi", "[smile]", "ok". A "[" inside
     * a bracket pair is split off alone: "a[b[c]d" gives "a", "[", "b", "[c]", "d". A "]" before
     * the first "[" stays in the plain run: "x]y[z" gives "x]y" and then "[z", which is kept whole
     * because it has no closing bracket. Empty text adds nothing.
     */
    public final ArrayList<String> splitEmojiTokens(String text, ArrayList<String> list) {
        int index_open = text.indexOf("[");
        int index_close = text.indexOf("]");

        if ((index_open >= 0 && index_close >= 0)) {
            if (index_open < index_close) {
                String prefix = text.substring(0, index_open);
                if (prefix.length() > 0) {
                    list.add(prefix);
                }
                String dirty = text.substring(index_open, index_close + 1);
                // Another "[" before the first "]" means the opening bracket starts no token, so
                // only it is emitted and scanning resumes one character later.
                if (dirty.substring(1).indexOf("[") >= 0) {
                    list.add("[");
                    String remain = text.substring(index_open + 1);
                    if (remain.length() > 0) {
                        splitEmojiTokens(remain, list);
                    }
                } else {
                    list.add(dirty);
                    String suffix = text.substring(index_close + 1);
                    if (suffix.length() > 0) {
                        splitEmojiTokens(suffix, list);
                    }
                }
            } else if (index_open > index_close) {
                // Here the first "]" comes before the first "["; everything before that "[" is
                // plain text, and the rest is split again.
                if (!StringUtils.isEmpty(text)) {
                    String leftText = text.substring(0, index_open);
                    String rightText = text.substring(index_open);
                    if (leftText.length() > 0) {
                        list.add(leftText);
                    }
                    if (rightText.length() > 0) {
                        splitEmojiTokens(rightText, list);
                    }
                }
            }
        } else {
            // No complete bracket pair remains, so the whole remainder becomes one plain piece.
            if (!StringUtils.isEmpty(text)) {
                list.add(text);
            }
        }
        return list;
    }
}
