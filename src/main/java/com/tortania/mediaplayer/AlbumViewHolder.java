/*
 * Holds the two text rows and the image of one album row.
 */
package com.tortania.mediaplayer;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    TextView topText;
    TextView bottomText;
    ImageView artwork;
}
