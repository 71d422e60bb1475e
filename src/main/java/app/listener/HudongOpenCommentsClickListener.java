/*
 * On click, opens MyCommentAndLikeActivity from the Hudong screen with a plain intent that carries
 * no extras. HudongActivity is not finished, so it stays beneath the new screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.HudongActivity;
import com.dalbetix.activity.MyCommentAndLikeActivity;

public class HudongOpenCommentsClickListener implements View.OnClickListener{
    private final HudongActivity activity;

    public HudongOpenCommentsClickListener(HudongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyCommentAndLikeActivity.class);
        activity.startActivity(intent);
    }
}
