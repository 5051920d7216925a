package com.tortania.mediaplayer.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.at;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortania.mediaplayer.AlbumAdapter;
import com.tortania.mediaplayer.Activities.AlbumTracks;
import com.tortania.mediaplayer.ListItem;
import com.tortania.mediaplayer.MediaQueries;
import com.tortania.mediaplayer.R;

import java.util.ArrayList;

public class ArtistAlbumsFragment extends at {

    private AlbumAdapter albumAdapter;
    ArrayList albums;
    View rootView;
    String artistName;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_test, container, false);
        return rootView;
    }

    @Override
    public void a(Bundle savedState) {
        super.a(savedState);
        rootView = new View(g());

        Bundle extras = g().getIntent().getExtras();
        // Without extras, artistName stays null and is still passed to the album query.
        if(extras != null)
            artistName = extras.getString("Artist");

        albums = MediaQueries.getAlbumsByArtist(g(), artistName);
        albumAdapter = new AlbumAdapter(g(), android.R.layout.simple_list_item_1, albums);
        a(albumAdapter);
    }

    @Override   //Starts new activity from an item in this ListView
    public void a(ListView l, View v, int i, long id) {
        Intent intent = new Intent(g(), AlbumTracks.class);
        // Position i indexes the same albums list that was given to the adapter.
        intent.putExtra("Album", ((ListItem) albums.get(i)).getTitle());
        a(intent);
    }

}
