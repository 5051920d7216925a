package com.tortania.mediaplayer.library;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.at;
import android.support.v4.app.ax;
import android.support.v4.b.k;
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

public class AlbumsFragment extends at implements ax {

    private View rootView;
    private TwoLineImageAdapter albumAdapter;

    private Uri[] albumUris = {
            null,
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI };

    @Override
    public k a(int i, Bundle bundle) {
        // The id and bundle are ignored; every call gets a new AlbumLoader.
        return new AlbumLoader(g());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_test, container, false);
        return rootView;
    }

    @Override
    public void a(Bundle savedState) {
        super.a(savedState);
        rootView = new View(g());
        n().a(1, null, this);

        albumAdapter = new TwoLineImageAdapter(g(), android.R.layout.simple_list_item_1);
        a(albumAdapter);
    }

    public void a(k k) {
        // Passing null empties the list.
        albumAdapter.setItems(null);
    }

    @Override   //creates display
    public void a(k k, Object albums) {
        // The result must be an ArrayList, or this cast throws ClassCastException.
        showAlbums(k, (ArrayList)albums);
    }

    public void showAlbums(k k, ArrayList albums) {
        albumAdapter.setItems(albums);
    }

    //Starts new activity from an item in this ListView
    @Override
    public void a(ListView l, View v, int i, long id) {
        // The title at position i goes under the "Album" key, the same key ArtistAlbumsFragment
        // uses for AlbumTracks.
        Intent intent = new Intent(g(), AlbumTracks.class);
        intent.putExtra("Album", ListItem.titleAt(i));
        a(intent);
    }
}
