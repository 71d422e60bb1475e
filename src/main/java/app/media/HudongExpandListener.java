/*
 * Sets the adapter's expanded flag from the row's own layout on click and updates that layout, label
 * and icon to the new state.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetix.adapter.HudongCommentAdapter;

public class HudongExpandListener implements View.OnClickListener {
    public final HudongCommentAdapter adapter;
    public final LinearLayout layout;
    public final TextView label;
    public final ImageView icon;

    public HudongExpandListener(HudongCommentAdapter adapter,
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
        // The new state is taken from this row's own layout visibility and stored on the adapter.
        // True hides the layout and shows the expanded string and drawable; false
        // shows the layout with the other pair.
        adapter.expanded = layout.getVisibility() == View.VISIBLE;
        if (adapter.expanded) {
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
