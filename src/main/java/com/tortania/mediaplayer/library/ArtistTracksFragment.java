package com.tortania.mediaplayer.library;

import android.os.Bundle;
import android.support.v4.app.at;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortania.mediaplayer.MediaQueries;
import com.tortania.mediaplayer.R;
import com.tortania.mediaplayer.SongAdapter;

import java.util.ArrayList;

public class ArtistTracksFragment extends at {

    private SongAdapter trackAdapter;
    ArrayList songs;
    private View rootView;
    private String artistName;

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
        // Without extras, artistName stays null and is still passed to the song query.
        if(extras != null)
            artistName = extras.getString("Artist");

        songs = MediaQueries.getSongsByArtist(g(), artistName);
        String numSongs = String.valueOf(songs.size());
        trackAdapter = new SongAdapter(g(), android.R.layout.simple_list_item_1, songs);
        a(trackAdapter);
    }
}
