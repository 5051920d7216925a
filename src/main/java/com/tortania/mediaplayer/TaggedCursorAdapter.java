/*
 * Extends SimpleCursorAdapter so that code holding only a row view can read the row's position
 * back with getTag().
 */
package com.tortania.mediaplayer;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter que mantiene la posición del elemento también como tag.
 * 
 */
public class TaggedCursorAdapter extends SimpleCursorAdapter
{

  public TaggedCursorAdapter (Context context, int layout, Cursor c,
    String[] from, int[] to, int flags)
  {
    super (context, layout, c, from, to, flags);
  }

  @Override
  public View getView (int position, View convertView, ViewGroup parent)
  {
    View view = super.getView (position, convertView, parent);
    // The tag is set on every call, so recycled views always carry their current position as an
    // Integer.
    view.setTag (position);
    return view;
  }
}
