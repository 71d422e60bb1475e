/*
 * Binds chat messages to a two-sided list row: messages from the current user go in the right box,
 * and all others go in the left box. The adapter's framework calls convert once per visible row.
 * convert formats the timestamp, loads both avatars, turns the content into emoji-aware styled
 * text through buildEmojiText, and then switches on the message type to pick which sub-rows are
 * visible. buildEmojiText depends on splitEmojiTokens to cut the text into plain runs and
 * bracketed tokens, then swaps known tokens for scaled drawable images. The current user's id
 * comes from PrefsUtil on every bind, and it decides which side a message is drawn on.
 */
package com.dalbetix.adapter;

import app.util.SpecialEffectsHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.GetGiftBean;
import com.dalbetix.dao.Messages;
import com.dalbetix.view.CircleImageView;

import transform.CircleCropTransform;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.request.RequestOptions;

import app.media.MessagePhotoClickListener;
import app.media.MessageImageClickListener;

import util.DateUtils;
import util.PrefsUtil;
import util.StringUtils;

/**
 * Row layout is messageitem. The raw BaseQuickAdapter type means the item is cast to Messages
 * inside convert.
 */
public class MessageAdapter extends BaseQuickAdapter {
    /**
     * This is the list the constructor receives, not a copy. Its size is the item count, and
     * getItemId indexes into it, so any change to the caller's list changes what the adapter
     * reports.
     */
    public List<Messages> messages = new ArrayList<>();
    public static final int ITEM_TYPE = 0;
    /**
     * Avatar of the other party, always drawn in the left box. It is compared with equals in
     * convert, so it must not be null when a row binds.
     */
    public String avatar;
    public String userName;
    /**
     * Overwritten from preferences at the start of every convert. Between binds it holds whatever
     * the last bind read.
     */
    public String currentUserId;
    public Context context;
    /**
     * SimpleDateFormat keeps mutable parsing state, so ThreadLocal gives each thread its own
     * instance instead of sharing one formatter.
     */
    private static final ThreadLocal<DateFormat> df = new ThreadLocal() {
        @Override
        public Object initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<DateFormat> df1 = new ThreadLocal() {
        @Override
        public Object initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Stores references only. The layout id goes to the base class, while data, context, avatar
     * and userName stay in this class's fields for convert and getItemCount.
     */
    public MessageAdapter(List data, Context context, String avatar, String userName) {
        super(R.layout.messageitem);
        this.messages = data;
        this.context = context;
        this.avatar = avatar;
        this.userName = userName;
    }

    /**
     * Splits str into plain-text runs and bracketed candidates, appending to tokenList in order
     * and recursing on the remainder. For "ab[smile]cd", '[' is at 2 and ']' at 8, so the tokens
     * are "ab", then "[smile]", then "cd" from the recursive call. str must not be null because
     * indexOf is called on it first.
     */
    public final ArrayList<String> splitEmojiTokens(String str, ArrayList<String> tokenList) {
        String first = "";
        String second = "";
        int emojiStartIndex = str.indexOf("[");
        int emojiEndIndex = str.indexOf("]");
        // With no '[' or no ']', the whole remaining string becomes one plain token. An empty
        // string adds nothing and falls through to the final return.
        if (emojiStartIndex < 0 || emojiEndIndex < 0) {
            if (!StringUtils.isEmpty(str)) {
                tokenList.add(str);
                return tokenList;
            }
        } else if (emojiStartIndex < emojiEndIndex) {
            first = str.substring(0, emojiStartIndex);
            if (first.length() > 0) {
                tokenList.add(first);
            }
            String emoji = str.substring(emojiStartIndex, emojiEndIndex + 1);
            int restLength = emoji.substring(1).indexOf("[");
            // a second '[' before the ']' means the first '[' is plain text
            if (restLength >= 0) {
                tokenList.add("[");
                second = str.substring(emojiStartIndex + 1);
                if (second.length() > 0) {
                    splitEmojiTokens(second, tokenList);
                }
            } else {
                tokenList.add(emoji);
                second = str.substring(emojiEndIndex + 1);
                if (second.length() > 0) {
                    splitEmojiTokens(second, tokenList);
                }
            }
        } else if (!StringUtils.isEmpty(str)) {
            first = str.substring(0, emojiStartIndex);
            second = str.substring(emojiStartIndex);
            if (first.length() > 0) {
                tokenList.add(first);
            }
            if (second.length() > 0) {
                splitEmojiTokens(second, tokenList);
            }
        }
        return tokenList;
    }


    /**
     * Builds display text for a message. Each token that exactly equals "[name]" for a name in the
     * emoji array is shown as an image; every other token is appended unchanged. The image spans
     * the token's full text, so copying the result still yields the bracketed names.
     */
    public final SpannableStringBuilder buildEmojiText(String str) {
        ArrayList<String> tokenList = new ArrayList();
        this.splitEmojiTokens(str, tokenList);
        // Each name in this array must match a drawable resource of the same name. The decoded
        // bitmap is used directly, with no check that the lookup found anything.
        String[] emojis = this.context.getResources().getStringArray(R.array.emoji_array);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < tokenList.size(); ++i) {
            boolean isEmoji = false;
            String imageName = "";
            // Every name is compared without breaking early. A token can only equal one "[name]"
            // string, so at most one distinct name matches.
            for (String emoji : emojis) {

                if (tokenList.get(i).equals("[" + emoji + "]")) {
                    isEmoji = true;
                    imageName = emoji;
                }
            }
            if (isEmoji) {
                String text = SpecialEffectsHelper.concatThree("[", imageName, "]");
                SpannableString spannableString = new SpannableString(text);
                Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), this.context.getResources().getIdentifier(imageName, "drawable", this.context.getPackageName()));
                Bitmap resultBitmap;
                int width = this.context.getResources().getDimensionPixelSize(R.dimen.normal_emoji_size);
                int height = this.context.getResources().getDimensionPixelSize(R.dimen.normal_emoji_size);
                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                // Scales the bitmap to a square of normal_emoji_size pixels. For a 64×64 drawable
                // and a 48 px dimension, both factors are 0.75. A non-square source is stretched
                // because the two axes scale independently.
                matrix.postScale((float) width / (float) bmpWidth, (float) height / (float) bmpHeight);
                resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
                ImageSpan imageSpan = new ImageSpan(this.context, resultBitmap);
                // text was built as "[" + imageName + "]", which equals the token, so the span
                // covers the whole inserted string.
                spannableString.setSpan(imageSpan, 0, tokenList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);

            } else {
                stringBuilder.append(tokenList.get(i));

            }

        }
        return stringBuilder;
    }

    /**
     * Called by BaseQuickAdapter for each row to bind. Rows are recycled, so every type branch
     * sets the visibility of the sub-rows it uses and hides the ones it doesn't, rather than
     * relying on the layout defaults. Sender-side decisions compare message.getFrom() with the id
     * read from preferences, so getFrom() must not be null.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Messages message = (Messages) item;
        // Reads the logged-in id on every bind, so a change in preferences takes effect on the
        // next bound row.
        currentUserId = PrefsUtil.get(context, "id", "").toString();
        RelativeLayout leftBox = helper.getView(R.id.leftBox);
        RelativeLayout rightBox = helper.getView(R.id.rightBox);

        LinearLayout leftTextRow = helper.getView(R.id.leftTextRow);
        LinearLayout rightTextRow = helper.getView(R.id.rightTextRow);
        LinearLayout leftLineRow = helper.getView(R.id.leftLineRow);
        LinearLayout rightLineRow = helper.getView(R.id.rightLineRow);
        RelativeLayout leftGiftRow = helper.getView(R.id.leftGiftRow);
        RelativeLayout rightGiftRow = helper.getView(R.id.rightGiftRow);

        ImageView leftGiftIcon = helper.getView(R.id.leftGiftIcon);
        ImageView rightGiftIcon = helper.getView(R.id.rightGiftIcon);

        TextView leftGiftName = helper.getView(R.id.leftGiftName);
        TextView rightGiftName = helper.getView(R.id.rightGiftName);
        TextView leftLineTxt = helper.getView(R.id.leftLineTxt);
        TextView rightLineTxt = helper.getView(R.id.rightLineTxt);
        TextView leftTextMsg = helper.getView(R.id.leftTextMsg);
        TextView rightTextMsg = helper.getView(R.id.rightTextMsg);
        View leftTransRow = helper.getView(R.id.leftTransRow);
        View rightTransRow = helper.getView(R.id.rightTransRow);
        TextView leftTransTxt = helper.getView(R.id.leftTransTxt);
        TextView rightTransTxt = helper.getView(R.id.rightTransTxt);
        ImageView leftSound = helper.getView(R.id.leftSound);
        ImageView rightSound = helper.getView(R.id.rightSound);

        ImageView leftImage = helper.getView(R.id.leftImage);
        ImageView rightImage = helper.getView(R.id.rightImage);

        TextView rightUnreadCount = helper.getView(R.id.rightUnreadCount);
        TextView systemTxt = helper.getView(R.id.systemTxt);
        CircleImageView leftCircleImageView = helper.getView(R.id.leftAvatar);
        CircleImageView rightCircleImageView = helper.getView(R.id.rightAvatar);
        TextView state = helper.getView(R.id.state);

        LinearLayout leftVipRow = helper.getView(R.id.leftVipRow);
        LinearLayout rightVipRow = helper.getView(R.id.rightVipRow);
        TextView leftVipTxt = helper.getView(R.id.leftVipTxt);
        TextView rightVipTxt = helper.getView(R.id.rightVipTxt);

        LinearLayout leftGiftWillRow = helper.getView(R.id.leftGiftWillRow);
        LinearLayout rightGiftWillRow = helper.getView(R.id.rightGiftWillRow);
        TextView leftGiftWillTipTxt = helper.getView(R.id.leftGiftWillTipTxt);
        TextView rightGiftWillTipTxt = helper.getView(R.id.rightGiftWillTipTxt);
        ImageView leftGiftWillImg = helper.getView(R.id.leftGiftWillImg);
        ImageView rightGiftWillImg = helper.getView(R.id.rightGiftWillImg);
        TextView leftGiftWillTipMoneyTxt = helper.getView(R.id.leftGiftWillTipMoneyTxt);
        TextView rightGiftWillTipMoneyTxt = helper.getView(R.id.rightGiftWillTipMoneyTxt);


        // Registers these child views with the base adapter's child-click mechanism. The
        // rightSound view is not in this list, so its taps are not reported that way.
        helper.addOnClickListener(R.id.leftSound);
        helper.addOnClickListener(R.id.leftAvatar);
        helper.addOnClickListener(R.id.rightAvatar);
        helper.addOnClickListener(R.id.leftGiftRow);
        helper.addOnClickListener(R.id.rightGiftRow);
        helper.addOnClickListener(R.id.rightContentLayout);
        helper.addOnClickListener(R.id.leftContentLayout);
        helper.addOnClickListener(R.id.rightGiftWillTipMoneyTxt);

        // Rows whose type is empty are bound as plain text by the empty-type branch below.
        {

            // getTime must hold epoch milliseconds as a decimal string. Anything else throws
            // NumberFormatException out of the bind.
            long time = Long.parseLong(message.getTime());
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String datetime = format.format(date);

            // The date string is passed to the DateUtils checks, which may throw ParseException.
            // In that case timeText stays empty and the state label shows nothing.
            String timeText = "";
            SimpleDateFormat format2;
            try {
                // The label narrows with recency. A message from today reads "14:05", from
                // yesterday reads the yesterday string plus " 14:05", from earlier this year reads
                // "03-07 14:05", and older messages get the full year.
                if (DateUtils.isToday(datetime)) {
                    format2 = new SimpleDateFormat("HH:mm");
                    timeText =
                            format2.format(date);
                } else if (DateUtils.isYesterday(datetime)) {
                    format2 = new SimpleDateFormat("HH:mm");
                    timeText = context.getString(R.string.yesterday) + " " + format2.format(date);
                } else {
                    if (DateUtils.isThisYear(datetime)) {
                        format2 = new SimpleDateFormat("MM-dd HH:mm");
                        timeText =
                                format2.format(date);
                    } else {
                        format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        timeText =
                                format2.format(date);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            state.setText(timeText);
            // The label is filled on every row but shown only when the message's showTime flag is
            // set. This lets consecutive messages share one visible time.
            if (message.getShowTime()) {
                state.setVisibility(View.VISIBLE);
            } else {
                state.setVisibility(View.GONE);
            }
            // When avatar equals this exact literal, a bundled drawable is shown instead of
            // loading avatar as a URL. Both paths fall back to the userhead drawable while loading
            // and on error.
            if (avatar.equals("cosromer")) {
                Glide.with(context).load(R.drawable.firest_1).
                        placeholder(context.getDrawable(R.drawable.userhead)).
                        error(context.getDrawable(R.drawable.userhead)).
                        into(leftCircleImageView);
            } else {
                Glide.with(context).load(avatar).
                        placeholder(context.getDrawable(R.drawable.userhead)).
                        error(context.getDrawable(R.drawable.userhead)).
                        into(leftCircleImageView);
            }

            // The right avatar always comes from the stored "avatar" preference, whatever message
            // is bound.
            Glide.with(context).load(PrefsUtil.get(context, "avatar", "").toString()).
                    placeholder(context.getDrawable(R.drawable.userhead)).
                    error(context.getDrawable(R.drawable.userhead)).
                    into(rightCircleImageView);

            // A null or empty content becomes "", so buildEmojiText never sees null. This styled
            // text is reused by the txt, line-tick and vip_get branches.
            String content = StringUtils.isEmpty(message.getContent()) ? "" : message.getContent();
            SpannableStringBuilder textMsg = buildEmojiText(content);

            // New listeners are attached on every bind, each holding this adapter and the current
            // message, so a recycled image view always reports the message it now shows.
            leftImage.setOnClickListener(new MessagePhotoClickListener(this, message));
            rightImage.setOnClickListener(new MessageImageClickListener(this, message));

            if (StringUtils.isEmpty(message.getType())) {
                leftLineRow.setVisibility(View.GONE);
                rightLineRow.setVisibility(View.GONE);
                leftTextRow.setVisibility(View.VISIBLE);
                rightTextRow.setVisibility(View.VISIBLE);
                systemTxt.setVisibility(View.GONE);
                rightUnreadCount.setVisibility(View.VISIBLE);
                leftImage.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                leftGiftRow.setVisibility(View.GONE);
                rightGiftRow.setVisibility(View.GONE);
                leftGiftWillRow.setVisibility(View.GONE);
                rightGiftWillRow.setVisibility(View.GONE);
                leftVipRow.setVisibility(View.GONE);
                rightVipRow.setVisibility(View.GONE);
                if (message.getFrom().equals(currentUserId)) {
                    leftBox.setVisibility(View.GONE);
                    rightBox.setVisibility(View.VISIBLE);
                    if (message.getIsRead()) {
                        rightUnreadCount.setText(context.getString(R.string.delivered));
                    } else {
                        rightUnreadCount.setText(context.getString(R.string.sank));
                    }
                    rightTextMsg.setText(textMsg);
                } else {
                    leftBox.setVisibility(View.VISIBLE);
                    rightBox.setVisibility(View.GONE);
                    leftTextMsg.setText(textMsg);
                }
            } else {
                // Each case below first hides the sub-rows it doesn't use, then opens either the
                // right box for the current user's messages or the left box for others. Types not
                // listed reach the default case and throw.
                switch (message.getType()) {
                    // Content is treated as a loadable image location for Glide. The error_iamge
                    // drawable is both the placeholder and the error image, with the
                    // rounded-corner transform built from 80.
                    case "img":
                        leftBox.setVisibility(View.GONE);
                        rightBox.setVisibility(View.GONE);
                        leftLineRow.setVisibility(View.GONE);
                        rightLineRow.setVisibility(View.GONE);
                        rightTextRow.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.GONE);
                        rightUnreadCount.setVisibility(View.VISIBLE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftImage.setVisibility(View.VISIBLE);
                        rightImage.setVisibility(View.VISIBLE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        if (message.getFrom().equals(currentUserId)) {
                            leftBox.setVisibility(View.GONE);
                            rightBox.setVisibility(View.VISIBLE);
                            rightImage.setVisibility(View.VISIBLE);
                            Glide.with(context).load(message.getContent()).
                                    apply(RequestOptions.bitmapTransform(new CircleCropTransform(80))).
                                    error(context.getDrawable(R.drawable.error_iamge)).
                                    placeholder(context.getDrawable(R.drawable.error_iamge)).
                                    into(rightImage);
                            // The status label under the user's own image reads the delivered
                            // string when isRead is true and the sank string otherwise. The same
                            // rule applies to own text messages.
                            if (message.getIsRead()) {
                                rightUnreadCount.setText(context.getString(R.string.delivered));
                            } else {
                                rightUnreadCount.setText(context.getString(R.string.sank));
                            }

                        } else {
                            leftBox.setVisibility(View.VISIBLE);
                            rightBox.setVisibility(View.GONE);
                            leftImage.setVisibility(View.VISIBLE);

                            Glide.with(context).load(message.getContent()).
                                    apply(RequestOptions.bitmapTransform(new CircleCropTransform(80))).
                                    error(context.getDrawable(R.drawable.error_iamge)).
                                    placeholder(context.getDrawable(R.drawable.error_iamge)).
                                    into(leftImage);
                        }
                        break;
                    // Gift messages carry JSON content that fastjson maps onto GetGiftBean. The
                    // row shows "X" followed by the gift count, for example "X3", next to the
                    // cover image.
                    case "gift_im":
                        leftLineRow.setVisibility(View.GONE);
                        rightLineRow.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.GONE);
                        rightTextRow.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.GONE);
                        rightUnreadCount.setVisibility(View.GONE);
                        leftImage.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftSound.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);

                        try {
                            // Any exception here, including malformed JSON or a null bean field,
                            // is swallowed. The gift rows then stay hidden from the reset above.
                            GetGiftBean getGiftBean = JSON.parseObject(message.getContent(), GetGiftBean.class);
                            if (message.getFrom().equals(currentUserId)) {
                                leftBox.setVisibility(View.GONE);
                                rightBox.setVisibility(View.VISIBLE);
                                leftGiftRow.setVisibility(View.GONE);
                                rightGiftRow.setVisibility(View.VISIBLE);
                                rightGiftName.setText("X" + getGiftBean.getGiftCount());
                                Glide.with(context).load(getGiftBean.getCoverUrl()).into(rightGiftIcon);
                            } else {
                                rightBox.setVisibility(View.GONE);
                                leftBox.setVisibility(View.VISIBLE);
                                leftGiftRow.setVisibility(View.VISIBLE);
                                rightGiftRow.setVisibility(View.GONE);
                                leftGiftName.setText("X" + getGiftBean.getGiftCount());
                                Glide.with(context).load(getGiftBean.getCoverUrl()).into(leftGiftIcon);

                            }
                        } catch (Exception e) {
                            // a malformed gift payload leaves the row hidden
                        }

                        break;
                    // Text messages may carry a translation. It goes through buildEmojiText
                    // separately and appears in its own row only when non-empty.
                    case "txt":
                        String trans = !StringUtils.isEmpty(message.getTrans()) ? message.getTrans() : "";
                        SpannableStringBuilder transMsg = buildEmojiText(trans);

                        leftLineRow.setVisibility(View.GONE);
                        rightLineRow.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.VISIBLE);
                        rightTextRow.setVisibility(View.VISIBLE);
                        systemTxt.setVisibility(View.GONE);
                        rightUnreadCount.setVisibility(View.VISIBLE);
                        leftImage.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        if (message.getFrom().equals(currentUserId)) {
                            leftBox.setVisibility(View.GONE);
                            rightBox.setVisibility(View.VISIBLE);
                            if (message.getIsRead()) {
                                rightUnreadCount.setText(context.getString(R.string.delivered));
                            } else {
                                rightUnreadCount.setText(context.getString(R.string.sank));
                            }
                            // checks whether the whole message is a web address
                            String url = message.getContent();
                            // Tests whether the entire content matches a web-address shape: an
                            // optional scheme, optional user@, a dotted host or IPv4 address, an
                            // optional port and an optional path or query. matches() requires the
                            // whole string to fit. The result is only printed and logged; the text
                            // shown does not change.
                            String regex = "(?<protocol>(http|https|ftp|sftp)://)?([A-Za-z0-9_]+@)?(?<host>([a-zA-Z0-9-_]+\\.)+([A-Za-z]{2,4})|([0-9]{1,3}\\.){3}[0-9]{1,3})(?<port>:[0-9]{1,5})?(?<params>[/|?][^，。；（『\\[ ]{0,1024})?";
                            Pattern p = Pattern.compile(regex);
                            Matcher m = p.matcher(url);

                            System.out.println(m.matches() + "---");
                            if (m.matches()) {
                                Log.e("MESSAGE", SpecialEffectsHelper.newBuilderFrom("是网址：").append(message.getContent()).toString());
                            }
                            rightTextMsg.setText(textMsg);
                            // The translation row and its text are toggled together. Otherwise a
                            // recycled row could keep an older message's translation visible.
                            if (!StringUtils.isEmpty(message.getTrans())) {
                                rightTransRow.setVisibility(View.VISIBLE);
                                rightTransTxt.setVisibility(View.VISIBLE);
                                rightTransTxt.setText(transMsg);
                            } else {
                                rightTransRow.setVisibility(View.GONE);
                                rightTransTxt.setVisibility(View.GONE);
                            }
                        } else {
                            leftBox.setVisibility(View.VISIBLE);
                            rightBox.setVisibility(View.GONE);
                            // Only incoming text rows show the left sound icon. Its clicks are
                            // reported through the child-click registration above.
                            leftSound.setVisibility(View.VISIBLE);
                            leftTextMsg.setText(textMsg);

                            if (!StringUtils.isEmpty(message.getTrans())) {
                                leftTransRow.setVisibility(View.VISIBLE);
                                leftTransTxt.setVisibility(View.VISIBLE);
                                leftTransTxt.setText(transMsg);
                            } else {
                                leftTransRow.setVisibility(View.GONE);
                                leftTransTxt.setVisibility(View.GONE);

                            }
                        }
                        break;
                    // A centred system line replaces both boxes. The text joins the prompt string,
                    // the peer's userName and the agree string.
                    case "agree":
                        leftBox.setVisibility(View.GONE);
                        rightBox.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.VISIBLE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        systemTxt.setText(context.getString(R.string.prompt) + userName + context.getString(R.string.agree_vedio));
                        break;
                    case "apply":
                        leftBox.setVisibility(View.GONE);
                        rightBox.setVisibility(View.GONE);
                        leftLineRow.setVisibility(View.GONE);
                        rightLineRow.setVisibility(View.GONE);
                        rightUnreadCount.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.VISIBLE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        // The wording depends on the recipient. When the message is addressed to
                        // the current user, it names userName with the apply string. Otherwise it
                        // shows the generic apply_mag string, so getTo() must not be null.
                        if (message.getTo().equals(currentUserId)) {
                            systemTxt.setText(userName + context.getString(R.string.apply_vedio));
                        } else {
                            systemTxt.setText(context.getString(R.string.apply_mag));
                        }

                        break;
                    // Call-status rows. line-tick shows the message's own emoji-aware content in
                    // the line row, while the busy, refuse and cancel cases below show a fixed
                    // string with the same layout rules.
                    case "line-tick":
                        rightUnreadCount.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.GONE);
                        rightTextRow.setVisibility(View.GONE);
                        leftSound.setVisibility(View.GONE);
                        rightSound.setVisibility(View.GONE);
                        leftImage.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);


                        if (message.getFrom().equals(currentUserId)) {
                            leftBox.setVisibility(View.GONE);
                            rightBox.setVisibility(View.VISIBLE);
                            rightLineRow.setVisibility(View.VISIBLE);
                            rightLineTxt.setText(textMsg);

                        } else {
                            leftBox.setVisibility(View.VISIBLE);
                            rightBox.setVisibility(View.GONE);
                            leftLineRow.setVisibility(View.VISIBLE);
                            leftLineTxt.setText(textMsg);

                        }
                        break;
                    // Same layout as line-tick, but the line text is always the busy string,
                    // whichever side sent it.
                    case "line-busy":
                        rightUnreadCount.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.GONE);
                        rightTextRow.setVisibility(View.GONE);
                        leftSound.setVisibility(View.GONE);
                        rightSound.setVisibility(View.GONE);
                        leftImage.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);

                        if (message.getFrom().equals(currentUserId)) {
                            leftBox.setVisibility(View.GONE);
                            rightBox.setVisibility(View.VISIBLE);
                            rightLineRow.setVisibility(View.VISIBLE);
                            rightLineTxt.setText(context.getString(R.string.busy_vedio));

                        } else {
                            leftBox.setVisibility(View.VISIBLE);
                            rightBox.setVisibility(View.GONE);
                            leftLineRow.setVisibility(View.VISIBLE);
                            leftLineTxt.setText(context.getString(R.string.busy_vedio));

                        }
                        break;
                    // Same layout as line-tick, but the line text is always the refuse string.
                    case "line-refuse":
                        rightUnreadCount.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.GONE);
                        rightTextRow.setVisibility(View.GONE);
                        leftSound.setVisibility(View.GONE);
                        rightSound.setVisibility(View.GONE);
                        leftImage.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);

                        if (message.getFrom().equals(currentUserId)) {
                            leftBox.setVisibility(View.GONE);
                            rightBox.setVisibility(View.VISIBLE);
                            rightLineRow.setVisibility(View.VISIBLE);
                            rightLineTxt.setText(context.getString(R.string.refuse_vedio));

                        } else {
                            leftBox.setVisibility(View.VISIBLE);
                            rightBox.setVisibility(View.GONE);
                            leftLineRow.setVisibility(View.VISIBLE);
                            leftLineTxt.setText(context.getString(R.string.refuse_vedio));

                        }
                        break;
                    // Same layout as line-tick, but the line text is always the cancel string.
                    case "line-cancel":
                        rightUnreadCount.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.GONE);
                        rightTextRow.setVisibility(View.GONE);
                        leftSound.setVisibility(View.GONE);
                        rightSound.setVisibility(View.GONE);
                        leftImage.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);


                        if (message.getFrom().equals(currentUserId)) {
                            leftBox.setVisibility(View.GONE);
                            rightBox.setVisibility(View.VISIBLE);
                            rightLineRow.setVisibility(View.VISIBLE);
                            rightLineTxt.setText(context.getString(R.string.cancel_vedio));

                        } else {
                            leftBox.setVisibility(View.VISIBLE);
                            rightBox.setVisibility(View.GONE);
                            leftLineRow.setVisibility(View.VISIBLE);
                            leftLineTxt.setText(context.getString(R.string.cancel_vedio));

                        }
                        break;
                    // Shows a VIP-granted notice on the sender's side, built from the you_get
                    // string, the content and the a_vip string.
                    case "vip_get":
                        rightUnreadCount.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.GONE);
                        rightTextRow.setVisibility(View.GONE);
                        leftSound.setVisibility(View.GONE);
                        rightSound.setVisibility(View.GONE);
                        leftImage.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);
                        if (message.getFrom().equals(currentUserId)) {
                            leftBox.setVisibility(View.GONE);
                            rightBox.setVisibility(View.VISIBLE);
                            rightVipRow.setVisibility(View.VISIBLE);
                            // String concatenation calls toString on the styled text, so any emoji
                            // images become their bracketed text here.
                            rightVipTxt.setText(context.getString(R.string.you_get) + textMsg + context.getString(R.string.a_vip));

                        } else {
                            leftBox.setVisibility(View.VISIBLE);
                            rightBox.setVisibility(View.GONE);
                            leftVipRow.setVisibility(View.VISIBLE);
                            leftVipTxt.setText(context.getString(R.string.you_get) + textMsg + context.getString(R.string.a_vip));

                        }
                        break;
                    // Unlike the other cases, both boxes are hidden before parsing. If the JSON
                    // fails, the row shows neither side.
                    case "gift_will":
                        rightUnreadCount.setVisibility(View.GONE);
                        systemTxt.setVisibility(View.GONE);
                        leftTextRow.setVisibility(View.GONE);
                        rightTextRow.setVisibility(View.GONE);
                        leftSound.setVisibility(View.GONE);
                        rightSound.setVisibility(View.GONE);
                        leftImage.setVisibility(View.GONE);
                        rightImage.setVisibility(View.GONE);
                        leftGiftRow.setVisibility(View.GONE);
                        rightGiftRow.setVisibility(View.GONE);
                        leftVipRow.setVisibility(View.GONE);
                        rightVipRow.setVisibility(View.GONE);
                        leftGiftWillRow.setVisibility(View.GONE);
                        rightGiftWillRow.setVisibility(View.GONE);
                        leftBox.setVisibility(View.GONE);
                        rightBox.setVisibility(View.GONE);
                        try {
                            GetGiftBean getGiftBean = JSON.parseObject(message.getContent(), GetGiftBean.class);
                            if (message.getFrom().equals(currentUserId)) {
                                leftBox.setVisibility(View.GONE);
                                rightBox.setVisibility(View.VISIBLE);
                                rightGiftWillRow.setVisibility(View.VISIBLE);
                                rightGiftWillTipTxt.setText(context.getString(R.string.give_you));
                                Glide.with(context).load(getGiftBean.getCoverUrl()).into(rightGiftWillImg);

                            } else {
                                leftBox.setVisibility(View.VISIBLE);
                                rightBox.setVisibility(View.GONE);
                                leftGiftWillRow.setVisibility(View.VISIBLE);
                                leftGiftWillTipTxt.setText(context.getString(R.string.give_you));
                                // The price text is filled only for the left row. On the right,
                                // the money view keeps whatever the layout or a previous bind left
                                // there.
                                leftGiftWillTipMoneyTxt.setText("" + getGiftBean.getPrice());
                                Glide.with(context).load(getGiftBean.getCoverUrl()).into(leftGiftWillImg);
                            }

                        } catch (Exception e){
                            // a malformed gift payload leaves the row hidden
                        }
                        break;
                    // Any type outside the listed strings throws during binding, so new message
                    // types need a case here.
                    default:
                        throw new IllegalStateException("Unexpected value: " + message.getType());
                }
            }
        }
    }

    /**
     * Stable ids come from the message's msgId, which must be a decimal string within int range.
     * Otherwise parseInt throws.
     */
    @Override
    public long getItemId(int position) {
        return Integer.parseInt(this.messages.get(position).getMsgId());
    }
    /**
     * The count is taken from the messages list given to the constructor, so that list must
     * already hold every row that convert is asked to bind.
     */
    @Override
    public int getItemCount() {
        return this.messages.size() == 0 ? 0 : this.messages.size();
    }
}
