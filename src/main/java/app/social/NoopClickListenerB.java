/*
 * Same as NoopClickListener: the FriendManager argument is not stored and clicks have no effect.
 */
package app.social;

import android.view.View;

public class NoopClickListenerB implements View.OnClickListener {
    public NoopClickListenerB(FriendManager fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
