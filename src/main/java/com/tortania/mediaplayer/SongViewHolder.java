/*
 * Holds the two text rows of one song row.
 */
package com.tortania.mediaplayer;

import android.widget.TextView;

class SongViewHolder {
    TextView topText;
    TextView bottomText;
}
