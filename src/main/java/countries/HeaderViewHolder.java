/*
 * A letter header of the country picker (item_name_index).
 */
package countries;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    /**
     * The title view is found once per recycled header. It is null if the layout has no titleText
     * id.
     */
    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.titleText);
    }
}
