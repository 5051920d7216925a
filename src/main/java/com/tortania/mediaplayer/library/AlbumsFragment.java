package com.tortania.mediaplayer.library;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortania.mediaplayer.Activities.AlbumTracks;
import com.tortania.mediaplayer.AlbumLoader;
import com.tortania.mediaplayer.ListItem;
import com.tortania.mediaplayer.R;
import com.tortania.mediaplayer.TwoLineImageAdapter;

import java.util.ArrayList;

/**
 * Shows the album list, filled asynchronously by an AlbumLoader through the fragment's
 * LoaderManager. The adapter starts empty and gets its items from onLoadFinished, and
 * onLoaderReset clears them. Tapping a row opens AlbumTracks with the title at that position under
 * the "Album" extra.
 */
public class AlbumsFragment extends ListFragment implements LoaderManager.LoaderCallbacks {

    private View rootView;
    private TwoLineImageAdapter albumAdapter;

    private Uri[] albumUris = {
            null,
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI };

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        // The id and bundle are ignored, so every loader this fragment requests is an AlbumLoader.
        return new AlbumLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        rootView = new View(getActivity());
        // Loader id 1 with this fragment as the callbacks; a later call with the same id reuses
        // the existing loader instead of creating one.
        getLoaderManager().initLoader(1, null, this);

        albumAdapter = new TwoLineImageAdapter(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(albumAdapter);
    }

    public void onLoaderReset(Loader loader) {
        albumAdapter.setItems(null);
    }

    @Override   //creates display
    public void onLoadFinished(Loader loader, Object albums) {
        // The loader's result must be an ArrayList or this cast throws ClassCastException.
        showAlbums(loader, (ArrayList)albums);
    }

    public void showAlbums(Loader loader, ArrayList albums) {
        albumAdapter.setItems(albums);
    }

    //Starts new activity from an item in this ListView
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The title at this position goes under the "Album" key, the same key ArtistAlbumsFragment
        // uses for AlbumTracks.
        Intent intent = new Intent(getActivity(), AlbumTracks.class);
        // The title comes from ListItem's static lookup, not from albumAdapter, so that lookup's
        // order must match the adapter's rows.
        intent.putExtra("Album", ListItem.titleAt(position));
        startActivity(intent);
    }
}
