/*
 * Shared click listener whose onClick does nothing, reached through the single INSTANCE field.
 */
package app.listener;

import android.view.View;

public final class AboutNoopClickListener implements View.OnClickListener {
    public static final AboutNoopClickListener INSTANCE = new AboutNoopClickListener();

    @Override
    public final void onClick(View view) {
    }
}
