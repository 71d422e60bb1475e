/*
 * When a language is picked, the text now in contentView is translated for the current moment into
 * the selected value, with 0 for the last two arguments.
 */
package app.listener;

import com.dalbetix.activity.MomentCommentActivity;

import app.dialog.TranslateLanguageDialog;

public class ReplyListener implements TranslateLanguageDialog.OnLanguageSelectedListener{
    public final MomentCommentActivity activity;
    public ReplyListener(MomentCommentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSelect(String key, String value) {
        MomentCommentActivity.translateContent(activity,value, activity.contentView.getText().toString(), activity.momentId,0, 0);
    }
}
