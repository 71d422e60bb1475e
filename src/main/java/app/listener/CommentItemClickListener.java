/*
 * Reacts to a tap on a comment by making it the reply target and opening input. It records the
 * tapped comment's id and position on the activity, asks for the soft keyboard on the comment
 * field, and shows a sticker picker whose choice is published as a comment through the activity.
 */
package app.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.dialog.StickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.MomentCommentActivity;

public class CommentItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MomentCommentActivity activity;

    public CommentItemClickListener(MomentCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // pos must be a valid index into activity.comments, since the list is read directly.
        activity.parentId = activity.comments.get(pos).getId();
        activity.draftText = activity.comments.get(pos).getId();
        activity.selectedIndex = pos;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_IMPLICIT);

        StickerDialog.show(activity, new StickerDialog.OnStickerSelectedListener() {
            @Override
            public void onSelected(String path) {
                MomentCommentActivity.addMomentComment(CommentItemClickListener.this.activity, path);
            }
        });
    }
}
