package com.tortania.mediaplayer;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Representa un elemento con dos filas: título y subtítulo, y una imagen
 * asociada.
 * 
 */
public class ListItem
{
  private String title, subtitle, link;
  private Bitmap image;

  /**
   * Shared by all callers. titleAt() reads whichever list was last passed to setItems().
   */
  static private ArrayList<ListItem> items;

  /**
   * Constructor principal
   * 
   * @param title Título
   * @param subtitle Subtítulo
   * @param image Imagen (mapa de bits)
   * @param link Enlace asociado
   */
  public ListItem (String title, String subtitle, Bitmap image, String link)
  {
    this.title = title;
    this.subtitle = subtitle;
    this.link = link;
    this.image = image;
  }

  public static String titleAt (int pos)
  {
    // Throws if setItems() was never called or pos is out of range.
    return items.get (pos).getTitle();
  }

  public static void setItems (ArrayList<ListItem> listItems)
  {
    items = listItems;
  }

  public String getTitle ()
  {
    return this.title;
  }

  public String getSubtitle ()
  {
    return this.subtitle;
  }

  public Bitmap getImage ()
  {
    return this.image;
  }

  public String getLink ()
  {
    return this.link;
  }
}
