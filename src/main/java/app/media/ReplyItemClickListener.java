/*
 * Lets the user answer a reply. Tapping an item in a comment's reply list opens a sticker dialog,
 * and the submitted text is posted as a new comment under that reply. On success,
 * ReloadCommentsCallback refreshes the parent comment's replies.
 */
package app.media;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.bean.CommentBean;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.StickerDialog;
import okhttp3.FormBody;

public class ReplyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CommentAdapter adapter;
    public final CommentBean.DataDTO comment;

    public ReplyItemClickListener(CommentAdapter adapter,
                                  CommentBean.DataDTO comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        StickerDialog.show(adapter.context, new StickerDialog.OnStickerSelectedListener() {
            @Override
            public void onSelected(String content) {
                ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                FormBody.Builder builder = new FormBody.Builder();
                // The reply is looked up by position when the dialog submits, so the reply list
                // must still be in the same order. Its moment id is reused, and its id becomes
                // parentId, nesting the new comment under it.
                builder.add("momentId", comment.getReplayList().get(position).getMomentId());
                builder.add("content", content);
                builder.add("parentId", comment.getReplayList().get(position).getId());
                apiService.addComment(builder.build()).enqueue(new ReloadCommentsCallback(adapter, comment));
            }
        });
    }
}
