/*
 * A row of the country picker (item_pick): flag, name and calling code.
 */
package countries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.R;

/**
 * Looks up the row's views once, so that rebinding a recycled row reuses them.
 */
public class CountryViewHolder extends RecyclerView.ViewHolder {
    public ImageView flagImage;
    public TextView nameText;
    public TextView codeText;

    /**
     * If the inflated row lacks any of these ids, the matching field stays null.
     */
    public CountryViewHolder(View itemView) {
        super(itemView);
        flagImage = itemView.findViewById(R.id.flagImage);
        nameText = itemView.findViewById(R.id.nameText);
        codeText = itemView.findViewById(R.id.codeText);
    }
}
