/*
 * A click listener that accepts a FriendManager, keeps nothing from it and ignores every click.
 */
package app.social;

import android.view.View;

public class NoopClickListener implements View.OnClickListener {
    public NoopClickListener(FriendManager fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
