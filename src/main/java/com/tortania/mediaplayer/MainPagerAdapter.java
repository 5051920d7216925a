/*
 * Supplies two swipe pages: position 0 builds an ArtistAlbumsFragment and any other position an
 * ArtistTracksFragment, each created new when the pager asks for it.
 */
package com.tortania.mediaplayer;

import com.tortania.mediaplayer.library.ArtistAlbumsFragment;
import com.tortania.mediaplayer.library.ArtistTracksFragment;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * getCount returns this, so the default branch is reached only for position 1.
     */
    private final int pageCount = 2;

    public MainPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ArtistAlbumsFragment();
            default:
                return new ArtistTracksFragment();
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
