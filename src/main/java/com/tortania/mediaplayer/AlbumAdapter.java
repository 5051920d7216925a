/*
 * Fills each list row with an album entry: the title on top, the subtitle below, and an image
 * loaded from the item's link as a file path.
 */
package com.tortania.mediaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter {

    private ArrayList albums;

    public AlbumAdapter(Context context, int textViewResourceId,
                        ArrayList objects) {
        super(context, textViewResourceId, objects);
        albums = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when no recycled view is offered; a recycled row is reused as it
        // is.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            view = mInflater.inflate(R.layout.img_two_lines, null);
            AlbumViewHolder vHolder = new AlbumViewHolder();
            vHolder.topText = (TextView) view.findViewById(R.id.toprow);
            vHolder.bottomText = (TextView) view.findViewById(R.id.bottomrow);
            vHolder.artwork = (ImageView) view.findViewById(R.id.image);
        }
        // position indexes the list given to the constructor, which is the same list the base
        // adapter counts.
        ListItem item = (ListItem) albums.get(position);


        if (item != null) {
            // Drawable.createFromPath returns null when the file can't be decoded, which leaves
            // the image view empty.
            Drawable art = Drawable.createFromPath(item.getLink());

            // The views are looked up on every call and each is null-checked, so a layout without
            // one of these ids just skips that field.
            ImageView iView = (ImageView) view.findViewById(R.id.image);
            TextView topText = (TextView) view.findViewById(R.id.toprow);
            TextView bottomText = (TextView) view.findViewById(R.id.bottomrow);


            if (topText != null) {
                topText.setText(item.getTitle());
            }
            if (bottomText != null) {
                bottomText.setText(item.getSubtitle());
            }
            if (iView != null) {
                iView.setImageDrawable(art);
            }

        }
        return view;
    }

}
