/*
 * Toggles a collapse state for comment translations on click, flipping the adapter's shared
 * transExpanded flag and updating a layout, label and icon to match.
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
        // The flag lives on the adapter, not the row, so every row reading transExpanded sees the
        // same state. When it becomes true, the layout is hidden and the expanded-state string and
        // drawable are shown; false restores the layout and the other pair.
        adapter.transExpanded = !adapter.transExpanded;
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
