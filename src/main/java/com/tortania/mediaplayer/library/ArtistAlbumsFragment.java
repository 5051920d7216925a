package com.tortania.mediaplayer.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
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

/**
 * Lists the albums of one artist, whose name comes from the "Artist" extra of the hosting
 * activity's intent. The albums are fetched through MediaQueries when the activity is created and
 * shown through an AlbumAdapter. Tapping a row opens AlbumTracks with that album's title under
 * "Album".
 */
public class ArtistAlbumsFragment extends ListFragment {

    private AlbumAdapter albumAdapter;
    ArrayList albums;
    View rootView;
    String artistName;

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
        // With no extras, artistName stays null and is still passed to the query.
        if(extras != null)
            artistName = extras.getString("Artist");

        // The list is kept in a field so that onListItemClick can index the same rows the adapter
        // shows.
        albums = MediaQueries.getAlbumsByArtist(getActivity(), artistName);
        albumAdapter = new AlbumAdapter(getActivity(), android.R.layout.simple_list_item_1, albums);
        setListAdapter(albumAdapter);
    }

    @Override   //Starts new activity from an item in this ListView
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), AlbumTracks.class);
        // The position indexes the same albums list that was given to the adapter.
        intent.putExtra("Album", ((ListItem) albums.get(position)).getTitle());
        startActivity(intent);
    }

}
