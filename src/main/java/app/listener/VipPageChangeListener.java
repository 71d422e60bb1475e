/*
 * Keeps four dot indicators in step with the VIP pager. Each selected page paints its own dot with
 * selected_point and the other three with not_select_point.
 */
package app.listener;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dalbetix.R;
import com.dalbetix.activity.VipActivity;

public class VipPageChangeListener extends ViewPager2.OnPageChangeCallback {
    private final VipActivity activity;
    /**
     * indicator1 to indicator4 stand for pages 0 to 3 in that order.
     */
    private final View indicator1;
    private final View indicator2;
    private final View indicator3;
    private final View indicator4;

    public VipPageChangeListener(VipActivity activity, View indicator1, View indicator2, View indicator3, View indicator4) {
        this.activity = activity;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.indicator4 = indicator4;
    }

    @Override
    public void onPageSelected(int position) {
        // The superclass hook runs before the dots are repainted.
        super.onPageSelected(position);
        // Every case sets all four backgrounds, so the result depends only on position and not on
        // the page before. For example, position 2 paints indicator3 selected and indicators 1, 2
        // and 4 unselected, wherever the pager came from.
        switch (position) {
            case 0:
                // Each call loads a fresh drawable from resources for that one view.
                indicator1.setBackground(activity.getResources().getDrawable(R.drawable.selected_point));
                indicator2.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator3.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator4.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                break;
            case 1:
                indicator1.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator2.setBackground(activity.getResources().getDrawable(R.drawable.selected_point));
                indicator3.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator4.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                break;
            case 2:
                indicator1.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator2.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator3.setBackground(activity.getResources().getDrawable(R.drawable.selected_point));
                indicator4.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                break;
            case 3:
                indicator1.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator2.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator3.setBackground(activity.getResources().getDrawable(R.drawable.not_select_point));
                indicator4.setBackground(activity.getResources().getDrawable(R.drawable.selected_point));
                break;
            // A position of 4 or more lands here, and the dots keep whatever state the previous
            // selection left.
            default:

                break;
        }
    }
}
