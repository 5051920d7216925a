package com.tortania.mediaplayer;

import android.widget.TextView;

/**
 * Caches the two row TextViews so recycled rows skip the lookups.
 */
class ArtistViewHolder {
    TextView topText;
    TextView bottomText;
}
