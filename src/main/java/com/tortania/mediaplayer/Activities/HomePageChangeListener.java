package com.tortania.mediaplayer.Activities;

import android.app.ActionBar;
import android.support.v4.view.dj;

/**
 * Keeps the selected action bar tab in step with swipes. The page index must be a valid tab index,
 * since getTabAt is used unchecked.
 */
class HomePageChangeListener implements dj {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        ActionBar.Tab currTab = this.activity.actionBar.getTabAt(i);
        currTab.select();
    }

    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void b(int i) {

    }
}
