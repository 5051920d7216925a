package com.tortania.mediaplayer.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.at;
import android.support.v4.app.ax;
import android.support.v4.b.k;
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

public class ArtistsFragment extends at implements ax {

    //Widgets
    private View rootView;
    private ArtistAdapter artistAdapter;

    @Override
    public k a(int i, Bundle bundle) {
        // The id and bundle are ignored; every call gets a new ArtistLoader.
        return new ArtistLoader(g());
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_test, container, false);
        return rootView;
    }

    @Override
    public void a(Bundle savedState) {
        super.a(savedState);
        View rootView = new View(g());
        n().a(1, null, this);

        artistAdapter = new ArtistAdapter(g(), android.R.layout.simple_list_item_1, null);
        a(artistAdapter);
    }

    public void a(k k) {
        // Passing null empties the list.
        artistAdapter.replaceItems(null);
    }

    @Override   //creates display
    public void a(k k, Object artist) {
       // The result must be an ArrayList, or this cast throws ClassCastException.
       showArtists(k, (ArrayList)artist);
    }

    public void showArtists(k k, ArrayList artist) {
        artistAdapter.replaceItems(artist);
    }

    //Starts new activity from an item in this ListView
    @Override
    public void a(ListView l, View v, int i, long id) {
        Intent intentNew = new Intent(g(), ArtistActivity.class);
        // The "Artist" key is the one ArtistAlbumsFragment and ArtistTracksFragment read.
        intentNew.putExtra("Artist", Artist.getArtistName(i));
        a(intentNew);
    }
}
