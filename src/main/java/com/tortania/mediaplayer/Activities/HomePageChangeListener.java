package com.tortania.mediaplayer.Activities;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

/**
 * Keeps the selected action bar tab in step with swipes. The page index must be a valid tab index,
 * since getTabAt is used unchecked.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        ActionBar.Tab currTab = this.activity.actionBar.getTabAt(i);
        currTab.select();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
