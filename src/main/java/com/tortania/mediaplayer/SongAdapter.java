/*
 * Fills each list row with a track's title on top and its artist below, using the list passed to
 * the constructor.
 */
package com.tortania.mediaplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SongAdapter extends ArrayAdapter {

    private ArrayList songs;

    public SongAdapter(Context context, int textViewResourceId,
                       ArrayList objects) {
        super(context, textViewResourceId, objects);
        songs = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A row is inflated only when nothing is recycled; the text views are looked up again
        // below in either case.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            view = mInflater.inflate(R.layout.img_two_lines, null);
            SongViewHolder vHolder = new SongViewHolder();
            vHolder.topText = (TextView) view.findViewById(R.id.toprow);
            vHolder.bottomText = (TextView) view.findViewById(R.id.bottomrow);
        }
        // Reads from the constructor's list, the same list the base adapter counts.
        Track song = (Track) songs.get(position);


        if (song != null) {

            TextView topText = (TextView) view.findViewById(R.id.toprow);
            TextView bottomText = (TextView) view.findViewById(R.id.bottomrow);

            // Views that are missing are skipped, so the shared two-line layout still works
            // without one of these ids.
            if (topText != null) {
                topText.setText(song.getTitle());
            }
            if (bottomText != null) {
                bottomText.setText(song.getArtist());
            }

        }
        return view;
    }

}
