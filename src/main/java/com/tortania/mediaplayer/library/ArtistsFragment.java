package com.tortania.mediaplayer.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortania.mediaplayer.Activities.ArtistActivity;
import com.tortania.mediaplayer.Artist;
import com.tortania.mediaplayer.ArtistAdapter;
import com.tortania.mediaplayer.ArtistLoader;
import com.tortania.mediaplayer.R;

import java.util.ArrayList;

/**
 * Shows the artist list, which an ArtistLoader fills asynchronously through the LoaderManager. The
 * adapter is created with no items and gets its list through replaceItems in onLoadFinished;
 * onLoaderReset clears it with null. Tapping a row opens ArtistActivity with the artist name under
 * "Artist", the key that ArtistAlbumsFragment and ArtistTracksFragment read from their hosting
 * activity's intent.
 */
public class ArtistsFragment extends ListFragment implements LoaderManager.LoaderCallbacks {

    //Widgets
    private View rootView;
    private ArtistAdapter artistAdapter;

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        // The id and bundle are ignored, so id 1 from initLoader always yields an ArtistLoader.
        return new ArtistLoader(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        getLoaderManager().initLoader(1, null, this);

        artistAdapter = new ArtistAdapter(getActivity(), android.R.layout.simple_list_item_1, null);
        setListAdapter(artistAdapter);
    }

    public void onLoaderReset(Loader loader) {
        artistAdapter.replaceItems(null);
    }

    @Override   //creates display
    public void onLoadFinished(Loader loader, Object artists) {
       // The loader result must be an ArrayList or the cast throws ClassCastException.
       showArtists(loader, (ArrayList)artists);
    }

    public void showArtists(Loader loader, ArrayList artists) {
        artistAdapter.replaceItems(artists);
    }

    //Starts new activity from an item in this ListView
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), ArtistActivity.class);
        // The name comes from Artist's static lookup by position, not from artistAdapter, so both
        // must keep the same row order.
        intent.putExtra("Artist", Artist.getArtistName(position));
        startActivity(intent);
    }
}
