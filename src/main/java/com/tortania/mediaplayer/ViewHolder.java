/*
 * Caches a two-line row's title, subtitle and image views for reuse.
 */
package com.tortania.mediaplayer;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
  TextView  title;
  TextView  subtitle;
  ImageView image;
}
