package com.tortania.mediaplayer.library;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortania.mediaplayer.MediaQueries;
import com.tortania.mediaplayer.R;
import com.tortania.mediaplayer.SongAdapter;

import java.util.ArrayList;

/**
 * Lists one artist's songs, taking the name from the hosting activity's "Artist" extra, querying
 * them through MediaQueries when the activity is created and showing them through a SongAdapter.
 * It defines no click handling.
 */
public class ArtistTracksFragment extends ListFragment {

    private SongAdapter trackAdapter;
    ArrayList songs;
    private View rootView;
    private String artistName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        rootView = new View(getActivity());

        Bundle extras = getActivity().getIntent().getExtras();
        if(extras != null)
            artistName = extras.getString("Artist");

        songs = MediaQueries.getSongsByArtist(getActivity(), artistName);
        trackAdapter = new SongAdapter(getActivity(), android.R.layout.simple_list_item_1, songs);
        setListAdapter(trackAdapter);
    }
}
