/*
 * Toggles a collapse state for comment translations on click, setting the adapter's
 * transExpanded flag from the row's own layout and updating that layout, label and icon to match.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetix.adapter.CommentAdapter;

public class CommentExpandListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final LinearLayout layout;
    public final TextView label;
    public final ImageView icon;

    public CommentExpandListener(CommentAdapter adapter,
                                 LinearLayout layout,
                                 TextView label,
                                 ImageView icon) {
        this.adapter = adapter;
        this.layout = layout;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        // The new state is taken from this row's own layout visibility. When it becomes true, the
        // layout is hidden and the expanded-state string and drawable are shown; false restores the
        // layout and the other pair.
        adapter.transExpanded = layout.getVisibility() != View.GONE;
        if (adapter.transExpanded) {
            layout.setVisibility(View.GONE);
            label.setText(adapter.context.getString(2131820643));
            icon.setImageDrawable(adapter.context.getDrawable(2131231671));
        } else {
            layout.setVisibility(View.VISIBLE);
            label.setText(adapter.context.getString(2131820579));
            icon.setImageDrawable(adapter.context.getDrawable(2131231669));
        }
    }
}
