/*
 * Switches the expanded state of InfoMomentAdapter on click and brings the bound layout, label and
 * icon into line with it.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetix.adapter.InfoMomentAdapter;

public class InfoMomentExpandListener implements View.OnClickListener {
    public final InfoMomentAdapter adapter;
    public final LinearLayout layout;
    public final TextView label;
    public final ImageView icon;

    public InfoMomentExpandListener(InfoMomentAdapter adapter,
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
        // expanded is taken from this row's own layout. When it turns true, the layout
        // is set GONE with the expanded-state text and image; when it turns false, the layout is
        // made VISIBLE again with the collapsed pair.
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
