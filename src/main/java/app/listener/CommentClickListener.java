/*
 * Opens the sticker picker on the comment screen. The chosen sticker key is published as a
 * comment, and that happens only inside onSelected.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.MomentCommentActivity;

import app.dialog.StickerDialog;

public class CommentClickListener implements View.OnClickListener {
    public final MomentCommentActivity activity;
    public CommentClickListener(MomentCommentActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
		StickerDialog.show(activity, new StickerDialog.OnStickerSelectedListener() { @Override
                    public void onSelected(String key) {
						MomentCommentActivity.addMomentComment(activity,key);
                    }
        });
    }
}
