/*
 * Keeps the position of one comment. When a language is picked, it passes the language code, that
 * comment's content and id, the constant 1 and the position to translateContent.
 */
package app.listener;

import app.dialog.TranslateLanguageDialog;
import com.dalbetix.activity.MomentCommentActivity;

public class MomentCommentTransLanguageListener implements TranslateLanguageDialog.OnLanguageSelectedListener {
    private final MomentCommentActivity activity;
    private final int position;

    public MomentCommentTransLanguageListener(MomentCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSelect(String name, String code) {
        // comments is read when the language is picked, so position must still point at the same
        // comment at that time.
        MomentCommentActivity.translateContent(activity, code, activity.comments.get(position).getContent(), activity.comments.get(position).getId(), 1, position);
    }
}
