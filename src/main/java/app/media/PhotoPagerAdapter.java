/*
 * Supplies the page count for a set of photo fragments.
 */
package app.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class PhotoPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public List<Fragment> fragments;

    public PhotoPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        // The list is stored by reference, so getCount follows any later change the caller makes
        // to it.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
