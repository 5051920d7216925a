/*
 * Supplies the main screen's tab pages and titles, and the layout depends on the device language.
 * Spanish devices get a search page in front of albums, artists, file browser and help, five pages
 * in all; other devices get those last four. getItem, getCount and getPageTitle each read the
 * locale again on every call.
 */
package com.tortania.mediaplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.scdownload.SearchFragment;
import com.tortania.mediaplayer.Activities.PlayerState;
import com.tortania.mediaplayer.library.AlbumsFragment;
import com.tortania.mediaplayer.library.ArtistsFragment;
import com.tortania.mediaplayer.library.FileBrowserFragment;
import com.tortania.mediaplayer.library.HelpFragment;

/**
 * Adapter que maneja las pestañas o páginas de la aplicación
 *
 */
public class MainPagerAdapter2 extends FragmentPagerAdapter
{
  private final int      tabCount = 4;

  @SuppressWarnings ("deprecation")
  ActionBar              actionBar;

  public MainPagerAdapter2 (FragmentManager fm)
  {
    super (fm);
  }

  // Devuelve el fragmento de la pestaña indicada.
  @Override
  public Fragment getItem (final int position)
  {
    Fragment page;

    if (AppUtils.isSpanish ())
    {
      // The keyboard is hidden whenever any page other than search is created.
      if (position != 0)
        AppUtils.hideKeyboard ();

      page = (position == 0) ?
              new SearchFragment ()
              : ((position == 1) ? new AlbumsFragment () :
                  ((position == 2) ? new ArtistsFragment () : (position == 3)
                    ? new FileBrowserFragment () : new HelpFragment ()));
    }
    else
    {
      page = (position == 0) ? new AlbumsFragment () :
              ((position == 1) ? new ArtistsFragment () : (position == 2) ?
                new FileBrowserFragment () : new HelpFragment ());
    }

    return page;
  }

  @SuppressWarnings ("deprecation")
  @SuppressLint ("NewApi")
  public void setActionBar (ActionBar actionBar)
  {
    this.actionBar = actionBar;
  }

  // Devuelve el número total de pestañas.
  @Override
  public int getCount ()
  {
    return (AppUtils.isSpanish () ? 1 : 0) + tabCount;
  }

  // Devuelve el título de la pestaña indicada según la traducción.
  @Override
  public CharSequence getPageTitle (final int position)
  {
    // Spanish positions shift by one, so each shared tab uses the same array entry in both
    // languages. For example, Albums uses entry 0, at position 1 in Spanish and position 0
    // otherwise. Search uses entry 5.
    int index = (AppUtils.isSpanish ()) ? ((position == 0) ? 5 : position - 1)
      : position;

    return PlayerState.activity.getResources ().getStringArray (R.array.tabs)[index];
  }
}
