/*
 * Keeps the action bar tabs in step with swipes: when pager page n becomes selected, tab n is
 * selected. This relies on the tabs being added in the same order as the pager's pages. The scroll
 * callbacks are unused.
 */
package com.tortania.mediaplayer.Activities;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ActionBar.Tab currTab = this.activity.actionBar.getTabAt(position);
        currTab.select();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
