/*
 * Array adapter that shows ListItem objects in the img_two_lines layout: a title row, a subtitle
 * row and a bitmap. View lookups are cached in a ViewHolder.
 */
package com.tortania.mediaplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TwoLineImageAdapter extends ArrayAdapter<ListItem>
{
  // Constructor principal
  public TwoLineImageAdapter (Context context, int resource)
  {
    super (context, resource);
  }

  public void setItems (ArrayList<ListItem> items)
  {
    // The old content is always replaced, so a null list leaves the adapter empty.
    this.clear();

    if (items != null)
      for (int i = 0; i < items.size(); ++i)
      {
        add (items.get (i));
      }
  }

  @Override
  public View getView (int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;

    if (convertView == null)
    {
      // The row is inflated without a parent, so the layout parameters set on the row's root are
      // not applied during inflation.
      convertView = LayoutInflater.from (getContext()).inflate (R.layout.img_two_lines,
        null);

      holder = new ViewHolder();

      holder.title = (TextView) convertView.findViewById (R.id.toprow);
      holder.subtitle = (TextView) convertView.findViewById (R.id.bottomrow);
      holder.image = (ImageView) convertView.findViewById (R.id.image);

      // The holder is stored as the tag so that recycled rows skip findViewById.
      convertView.setTag (holder);
    }
    else
    {
      holder = (ViewHolder) convertView.getTag();
    }

    ListItem item = getItem (position);
    holder.title.setText (item.getTitle());
    holder.subtitle.setText (item.getSubtitle());
    // Every field is set again for each position, since a recycled row still shows its previous
    // item.
    holder.image.setImageBitmap (item.getImage());

    return convertView;
  }
}
