/*
 * Hosts two swipeable pages, a moment list and a PeopleListFragment, under two text tabs that each
 * have an icon and an indicator. onCreateView finds the views, wires the click listeners, builds
 * the page list and a pager adapter on the child fragment manager, then calls selectTab(0).
 * selectTab is the one place that restyles the header: pager swipes reach it through
 * PageChangeListener, and tab taps go to HomeClickListener with an index. The saved "filterType"
 * preference is read into filterType when the view is built.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalbetix.R;

import app.base.BaseFragment;
import event.EventMessage;
import app.media.PhotoPagerAdapter;
import util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabsFragment extends BaseFragment {
    public Fragment momentFragment;
    public Fragment friendFragment;
    public List<Fragment> fragments;

    public TextView homeTab;
    public TextView messageTab;

    public ViewPager viewPager;

    public ImageView homeIcon;

    public ImageView messageIcon;

    public int filterType = 0;

    public View homeIndicator;

    public View messageIndicator;

    public FragmentManager childFragmentManager = null;
    public static final int INITIAL_TAB = 0;

    public int tabIndex = INITIAL_TAB;

    public long firstTapTime = 0;
    public long secondTapTime = 0;

    /**
     * Keeps the header in step with swipes by calling selectTab with the page the pager lands on;
     * the scroll callbacks are left empty.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tabs, container, false);
        homeTab = view.findViewById(R.id.TextView_home);
        messageTab = view.findViewById(R.id.TextView_world);
        homeIndicator = view.findViewById(R.id.view_indicator_left);
        messageIndicator = view.findViewById(R.id.view_indicator_right);
        homeIcon = view.findViewById(R.id.ImageView1);
        messageIcon = view.findViewById(R.id.ImageView2);
        viewPager = view.findViewById(R.id.viewPager);
        // Indexes 0 and 1 match the pager positions of momentFragment and friendFragment in
        // fragments; the home icon reuses the listener with 2.
        homeTab.setOnClickListener(new HomeClickListener(this, 0));
        messageTab.setOnClickListener(new HomeClickListener(this, 1));
        view.findViewById(R.id.linearLayout1).setOnClickListener(new DoubleTapListener(this));
        homeIcon.setOnClickListener(new HomeClickListener(this, 2));
        messageIcon.setOnClickListener(new FilterClickListener(this));
        childFragmentManager = getChildFragmentManager();
        fragments = new ArrayList<>();
        // Holds the stored filter choice, or 0 when nothing has been saved yet.
        filterType = (int) PrefsUtil.get(context, "filterType", 0);
        momentFragment = new MomentListFragment();
        friendFragment = new PeopleListFragment();
        // The list order fixes the page positions, with the moment list as page 0 and
        // PeopleListFragment as page 1, and selectTab's switch relies on that.
        fragments.add(momentFragment);
        fragments.add(friendFragment);
        viewPager.setAdapter(new PhotoPagerAdapter(childFragmentManager, fragments));
        viewPager.setCurrentItem(INITIAL_TAB);
        // The listener is attached after setCurrentItem(INITIAL_TAB), so it hears nothing for the
        // first page, and the direct selectTab call below styles that tab instead.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        selectTab(INITIAL_TAB);
        return view;
    }

    /**
     * Resets both tabs to dimmed size 18 with icons and indicators hidden, then enlarges and
     * whitens only the chosen tab and shows its icon and indicator, so exactly one tab looks
     * active for index 0 or 1. Any other index leaves both tabs dimmed but still moves the pager.
     * Example: selectTab(1) sets the message tab to 22 and white and shows messageIcon.
     */
    public final void selectTab(int index) {
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (momentFragment != null) {
            transaction.hide(momentFragment);
        }
        if (friendFragment != null) {
            transaction.hide(friendFragment);
        }
        homeTab.setTextSize(18);
        messageTab.setTextSize(18);
        homeTab.setTextColor(context.getResources().getColor(R.color.color_ffffff_50));
        messageTab.setTextColor(context.getResources().getColor(R.color.color_ffffff_50));
        homeIcon.setVisibility(View.GONE);
        messageIcon.setVisibility(View.GONE);
        homeIndicator.setVisibility(View.GONE);
        messageIndicator.setVisibility(View.GONE);
        switch (index) {
            case 0:
                homeTab.setTextSize(22);
                homeTab.setTextColor(context.getResources().getColor(R.color.white));
                homeIcon.setVisibility(View.VISIBLE);
                homeIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                messageTab.setTextSize(22);
                messageTab.setTextColor(context.getResources().getColor(R.color.white));
                messageIcon.setVisibility(View.VISIBLE);
                messageIndicator.setVisibility(View.VISIBLE);
                break;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * The handler body is empty, so events reaching this fragment have no effect.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
