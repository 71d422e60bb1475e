/*
 * Binds top-level comments to item_comment rows, each holding a nested RecyclerView of replies
 * shown through a CommentReplyAdapter. A row shows author badge, time, emoji-rendered text, avatar,
 * an optional translation block, and a reply header whose label depends on whether replies are
 * already loaded. Reply taps, long presses, header taps and the translation cover go to listener
 * objects that receive this adapter and the comment. loadMoreReplies fetches the next page of
 * replies for one comment and passes the response to CommentListCallback. The emoji helpers behave
 * the same as in CommentReplyAdapter.
 */
package com.dalbetix.adapter;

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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.CommentBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.media.CommentExpandListener;
import app.media.ReplyCountClickListener;
import app.media.ReplyItemClickListener;
import app.media.ReplyLongClickListener;
import app.media.CommentListCallback;

import api.RetrofitClient;
import api.ApiService;

import retrofit2.Call;

import util.DateUtils;
import util.PrefsUtil;
import util.StringUtils;

import okhttp3.FormBody;

public class CommentAdapter extends BaseQuickAdapter {

    public Context context;

    public List<CommentBean.DataDTO> data = new ArrayList<>();
    public String userId;
    /**
     * Read once at construction from the saved "id" preference; a missing value becomes "".
     */
    public String loginId;

    /**
     * Set to false each time a row is bound.
     */
    public boolean transExpanded;

    /**
     * Each bind builds a new CommentReplyAdapter for that row's replies, and this field then points
     * at the most recently built one rather than at any fixed row.
     */
    public CommentReplyAdapter replyAdapter;

    public CommentAdapter(List<CommentBean.DataDTO> data, Context context, String id) {
        super(R.layout.item_comment);
        this.data = data;
        this.context = context;
        userId = id;
        loginId = PrefsUtil.get(context, "id", "").toString();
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
        TextView tvDialogue = baseViewHolder.getView(R.id.tvDialogue);
        LinearLayout llTrans = baseViewHolder.getView(R.id.llTrans);
        TextView tvMore = baseViewHolder.getView(R.id.tvMore);
        LinearLayout llTransCover = baseViewHolder.getView(R.id.llTransCover);
        TextView tvTransCover = baseViewHolder.getView(R.id.tvTransCover);
        ImageView ivArrowCover = baseViewHolder.getView(R.id.ivArrowCover);
        TextView tvReplyTitle = baseViewHolder.getView(R.id.tvReplyTitle);

        llTrans.setVisibility(View.GONE);
        if (userId.equals(mData.getUserId())) {
            tvAuthor.setVisibility(View.VISIBLE);
        } else {
            tvAuthor.setVisibility(View.GONE);
        }

        RecyclerView rvReplyList = baseViewHolder.getView(R.id.rvReplyList);

        // A one-column vertical staggered grid lays replies out as a plain vertical list.
        rvReplyList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // If replies are already in the comment, the header shows the expand label; otherwise it
        // shows the unexpand label. Either label is followed by the reply count in full-width
        // parentheses, for example "（3）" for a count of 3. The number comes from getReplayCount,
        // not from the size of the loaded list.
        if (mData.getReplayList() != null && mData.getReplayList().size() > 0) {
            tvReplyTitle.setText(context.getResources().getString(R.string.expand) + "（" + mData.getReplayCount() + "）");
        } else {
            tvReplyTitle.setText(context.getResources().getString(R.string.unexpand) + "（" + mData.getReplayCount() + "）");
        }

        // A null reply list is replaced by an empty one, so the nested adapter always gets a list.
        List<CommentBean.DataDTO> mReplyList = new ArrayList<>();
        if (mData.getReplayList() != null) {
            mReplyList = mData.getReplayList();
        }

        replyAdapter = new CommentReplyAdapter(mReplyList, context, userId);
        rvReplyList.setAdapter(replyAdapter);
        // Loads the list into BaseQuickAdapter's own data, from which the reply rows are bound.
        replyAdapter.setNewData(mReplyList);

        transExpanded = false;

        baseViewHolder.addOnClickListener(R.id.tvReplyTitle);

        // Here the translation is rendered with emoji into tvMore, while reply rows put the plain
        // translation text there.
        if (!StringUtils.isEmpty(mData.getTrans())) {
            llTrans.setVisibility(View.VISIBLE);
            tvMore.setText(buildEmojiText(mData.getTrans()));

            llTransCover.setVisibility(View.VISIBLE);
        } else {
            llTrans.setVisibility(View.GONE);
            llTransCover.setVisibility(View.GONE);
        }
        llTransCover.setOnClickListener(new CommentExpandListener(this, llTrans, tvTransCover, ivArrowCover));
        // Same numeric-string requirement on createTime as for replies.
        tvTime.setText(DateUtils.formatTime(Long.parseLong(mData.getCreateTime())));
        tvDialogue.setText(buildEmojiText(mData.getContent()));
        tvNickname.setText(mData.getUserName());

        Glide.with(context)
                .load(mData.getAvatar())
                .error(context.getDrawable(R.drawable.ic_default))
                .placeholder(context.getDrawable(R.drawable.ic_default))
                .into(ivAvatar);

        baseViewHolder.addOnClickListener(R.id.llMore);
        baseViewHolder.addOnClickListener(R.id.ivAvatar);

        // Listeners on the nested adapter receive the parent comment, so a tap on a reply is tied
        // to the comment it belongs to.
        replyAdapter.setOnItemClickListener(new ReplyItemClickListener(this, mData));

        // The listener receives the header view itself along with the comment.
        tvReplyTitle.setOnClickListener(new ReplyCountClickListener(this, mData, tvReplyTitle));

        replyAdapter.setOnItemLongClickListener(new ReplyLongClickListener(this, mData));
    }

    /**
     * Same algorithm as CommentReplyAdapter.buildEmojiText: tokens from splitEmojiTokens that equal
     * "[name]" for a name in R.array.emoji_names become square image spans sized by
     * emoji_text_size, and everything else is appended as text. If "wink" is a listed name,
     * "ok[wink]" becomes "ok" followed by an image spanning the 6 characters of "[wink]".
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
                int width = context.getResources().getDimensionPixelSize(R.dimen.emoji_text_size);
                int height = context.getResources().getDimensionPixelSize(R.dimen.emoji_text_size);
                Matrix matrix = new Matrix();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // With an emoji_text_size of 36 px, a 72×72 drawable is halved on both axes.
                float scaleW = (float) width / w;
                float scaleH = (float) height / h;
                matrix.postScale(scaleW, scaleH);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                spannableString.setSpan(imageSpan, 0, parseList.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } else {
                builder.append(parseList.get(i));
            }
        }
        return builder;
    }

    /**
     * Same splitting rules as CommentReplyAdapter.splitEmojiTokens. "[a][b]" yields "[a]" and then
     * "[b]" through one recursive call on the suffix. "see [here", which has no "]", stays one
     * plain piece.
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
                // For "[[x]" the pair taken is "[[x]", which contains a second "["; so "[" is
                // emitted alone and "[x]" is split again into one token.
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
            if (!StringUtils.isEmpty(text)) {
                list.add(text);
            }
        }
        return list;
    }

    /**
     * Requests the next page of replies for one comment. The comment's page counter is raised
     * before commentId, page and a page size of 10 are posted, so a comment on page 1 asks for
     * page 2. The counter stays raised even if the call fails. The response is handled
     * asynchronously by CommentListCallback with the same adapter and comment.
     */
    public static void loadMoreReplies(CommentAdapter adapter, CommentBean.DataDTO mData) {
        mData.setPage(mData.getPage() + 1);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("commentId", mData.getId());
        formBuilder.add("page", "" + mData.getPage());
        formBuilder.add("size", "10");

        Call<CommentBean> topCall = apiService.getReplies(formBuilder.build());
        topCall.enqueue(new CommentListCallback(adapter, mData));
    }
}
