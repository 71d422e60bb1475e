/*
 * Keeps the photo viewer's page counter in step with the ViewPager2 by writing the selected page's
 * number to pageText.
 */
package app.listener;

import android.annotation.SuppressLint;

import androidx.viewpager2.widget.ViewPager2;

import com.dalbetix.activity.PhotosActivity;

public class PhotoPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final PhotosActivity activity;

    public PhotoPageChangeListener(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    /**
     * The scroll callbacks only forward to the base class.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        super.onPageScrolled(i, f, i2);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        // Pages are zero-based, so adding 1 shows a one-based number: page 0 shows "1" and page 4
        // shows "5".
        this.activity.pageText.setText((i + 1) + "");
    }
}
