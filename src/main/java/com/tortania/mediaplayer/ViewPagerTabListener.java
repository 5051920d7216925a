package com.tortania.mediaplayer;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

/**
 * Listener que cambia la página del ViewPager cuando el usuario selecciona una pestaña.
 * 
 */
public class ViewPagerTabListener implements ActionBar.TabListener
{
  private ViewPager       pager;
  private final Activity  activity;
  /**
   * The tab number is kept as text and parsed on every selection. It must hold a decimal integer,
   * or selection throws NumberFormatException.
   */
  private final String tabIndex;

  /**
   * Constructor principal.
   * 
   * @param activity la activity que contiene la referencia al objeto ViewPager
   *          que mantiene el adapter.
   * @param tabIndex el índice pasado como String (!) que sería el número de
   *          pestaña.
   * @param viewPager el ViewPager para poner el ítem seleccionado
   */
  public ViewPagerTabListener (final Activity activity,
    final String tabIndex, ViewPager viewPager)
  {
    this.activity = activity;
    this.tabIndex = tabIndex;
    this.pager = viewPager;
  }

  // Poner el ítem seleccionado (pestaña) al responder al evento de selección.
  @Override
  public void onTabSelected (final ActionBar.Tab tab, final FragmentTransaction ft)
  {
    // The tab index is used directly as the page index, so tab order must follow the pager
    // adapter's page order.
    pager.setCurrentItem(Integer.parseInt (tabIndex));
  }

  /**
   * Only selection moves the pager. Unselect and reselect need no action.
   */
  @Override
  public void onTabUnselected (final ActionBar.Tab tab, final FragmentTransaction ft)
  {
  }

  @Override
  public void onTabReselected (final ActionBar.Tab tab, final FragmentTransaction ft)
  {
  }
}
