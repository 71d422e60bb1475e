/*
 * Toggles MomentAdapter's expanded flag on click and updates the bound layout, label and icon to
 * the new state.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetix.adapter.MomentAdapter;

public class MomentExpandListener implements View.OnClickListener {
    public final MomentAdapter adapter;
    public final LinearLayout layout;
    public final TextView label;
    public final ImageView icon;

    public MomentExpandListener(MomentAdapter adapter,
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
        // The flag is taken from this row's own layout. True hides the layout and
        // shows the expanded-state string and drawable; false makes the layout visible again with
        // the collapsed pair.
        adapter.isExpanded = layout.getVisibility() == View.VISIBLE;
        if (adapter.isExpanded) {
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
