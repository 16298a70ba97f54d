/*
 * Builds the main screen from the activity_main layout, a ViewPager with a zoom-out page
 * transition and an adapter that makes the page fragments. Positions 0, 1 and 2 give new Latest,
 * Trending and Category fragments, while the count and titles come from TITLES, so the array's
 * order must match getItem's branches.
 */
package com.dalsanix.video.status.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalsanix.video.status.R;
import com.dalsanix.video.status.fragment.AllCategoryFragment;
import com.dalsanix.video.status.fragment.HomeFragment;
import com.dalsanix.video.status.fragment.TrendingFragment;
import com.dalsanix.video.status.utils.ZoomOutPageTransformer;

/**
 * Three pages, Latest, Trending and Category, under a strip of their titles.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Its length sets the page count, and its order gives each position its title.
     */
    static final String[] TITLES = {"Latest", "Trending", "Category"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Passing true makes the pager draw its pages in reverse order, as it does for a
        // transformer that overlaps them.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // FragmentPagerAdapter keeps each fragment it makes in the fragment manager, so getItem
        // runs only for a position with no fragment yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new HomeFragment();
                } else if (position == 1) {
                    return new TrendingFragment();
                }
                // Every position other than 0 or 1 lands here, which in practice is only 2.
                return new AllCategoryFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
