/*
 * Shows artists in a list, one per row, with the name on top and the album count below. Rows are
 * read from the list passed to the constructor when it isn't null; otherwise they are read from
 * the adapter's own items, which replaceItems fills.
 */
package com.tortania.mediaplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortania.mediaplayer.Activities.PlayerState;

import java.util.ArrayList;

public class ArtistAdapter extends ArrayAdapter {
    private ArrayList artists;
    private Artist current;

    public ArtistAdapter(Context context, int textViewResourceId,
                         ArrayList list) {
        super(context, textViewResourceId);
        artists = list;
    }

    /**
     * Refills the base adapter's own items one by one; a null list only empties them.
     */
    public void replaceItems(ArrayList list) {
        this.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                add(list.get(i));
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ArtistViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            convertView = mInflater.inflate(R.layout.img_two_lines, null);

            holder = new ArtistViewHolder();

            holder.topText = (TextView) convertView.findViewById(R.id.toprow);
            holder.bottomText = (TextView) convertView.findViewById(R.id.bottomrow);

            // The holder is stored on the row, so a recycled row reuses its looked-up views
            // instead of searching for them again.
            convertView.setTag(holder);
        } else {

            holder = (ArtistViewHolder) convertView.getTag();


        }

        // The constructor's list takes priority when present; position must be valid for whichever
        // list is read.
        if (artists != null) {
            current = (Artist) artists.get(position);
        } else {
            current = (Artist) this.getItem(position);
        }

        holder.topText.setText(current.getName());

        // The label is the albums string followed directly by the count, with no separator added.
        // PlayerState.activity must already be set.
        holder.bottomText.setText(PlayerState.activity.getResources().getString
                (R.string.albums) + current.getAlbumCount());

        return convertView;
    }

}
