/*
 * Builds and shows a promotional AlertDialog from a JSON object. setData reads the image URL,
 * size, localized title and text, and link. prepareViews creates fresh views and starts the image
 * download. When the download succeeds, the registered CrossPromoCallback calls showDialog, which
 * lays out the image, title and text and wires up the click listeners. InterstitialManager calls
 * setData, then setCallback, then prepareViews, and showDialog relies on the views that
 * prepareViews created.
 */
package com.tortania.mediaplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
class CrossPromoDialog 
{
  final InterstitialManager manager;
  
  /**
   * If the title or text is missing, it stays empty and showDialog leaves that line out.
   */
  private String title = "";
  private String description = "";
  private String imageUrl = null;
  String link = null;
  
  /**
   * Image size as a percent of the smaller screen side. The initial -1 (or any negative value)
   * means wrap content, and 0 hides the image.
   */
  private int size = -1;
  
  private final Activity activity;
  private TextView textView = null;
  private TextView titleView = null;
  private RemoteImageView imageView = null;
  
  /**
   * Kept so that CrossPromoClickListener can dismiss the shown dialog after opening the link.
   */
  AlertDialog dialog = null;
  private boolean imageLoaded=false;
  private JSONObject json = null;
  
  /**
   * Receives the download outcome from ImageDownloadTask. It must be set before prepareViews
   * starts the download.
   */
  CrossPromoCallback callback = null;
  
  public CrossPromoDialog(InterstitialManager interstitialManager, Activity activity) 
  {
    this.manager = interstitialManager;
    this.activity = activity;
  }
  
  void openUrl(String url) 
  {
    Intent i = null;
    String mUrl = url;
    
    try 
    { 
      // The first attempt lets any app registered for this URL handle it.
      i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)); 
      activity.startActivity(i);
    }
    catch (ActivityNotFoundException e) {
      // No coincide ninguna aplicación que pueda manejarlo, así que abrir en un navegador
      if (mUrl.startsWith("market://details?id=")) 
      {
        mUrl = mUrl.replace("market://details?id=", "http://play.google.com/store/apps/details?id=");
      }
      
      try 
      { 
        i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)); 
        activity.startActivity(i);
      }
      catch (Exception e2)
      {
        e2.printStackTrace();
      }
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }
  
  synchronized void setImageLoaded(boolean loaded) {
    imageLoaded = loaded;
  }
  
  /**
   * Picks the text for the device locale. It tries the full tag such as "es_ES", then the language
   * "es", then "default". Each miss is printed, and an empty string is returned if all three fail.
   */
  private String getLocalizedString(JSONObject obj) {
    String s = "";
    
    try { s = obj.getString(Locale.getDefault().toString()); } 
    catch (Exception e) {
      e.printStackTrace(); 
      
      try { s = obj.getString(Locale.getDefault().getLanguage()); } 
      catch (Exception e2) {
        e2.printStackTrace(); 
        
        try { s = obj.getString("default"); } 
        catch (Exception e3) {
          e3.printStackTrace(); 
        }
      }
    }
    
    return s;
  }

  /**
   * Each key is read on its own, so a missing or mistyped key only leaves that one field at its
   * previous value.
   */
  private void readConfig() 
  {
    try {
      imageUrl = json.getString("image");
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    try {
      size = json.getInt("size");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    try {
      title = getLocalizedString(json.getJSONObject("title"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    try {
      description = getLocalizedString(json.getJSONObject("text"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    try {
      link = json.getString("link");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  final void prepareViews() {
    // Reset before the new download so the flag reflects only this round's image.
    setImageLoaded(false);

    // Text view
    titleView = new TextView(activity);
    titleView.setGravity(Gravity.CENTER);

    // The overload that takes a Context is deprecated from API 23 (M), which adds the
    // resource-only overload.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      titleView.setTextAppearance(activity, android.R.style.TextAppearance_Large);
    } else {
      titleView.setTextAppearance(android.R.style.TextAppearance_Large);
    }

    textView = new TextView(activity);
    textView.setGravity(Gravity.CENTER);

    imageView = new RemoteImageView(this, activity);
    if (imageUrl != null && !imageUrl.isEmpty()) {
      imageView.loadImage(imageUrl);
    }
  }
  
  public CrossPromoDialog setData(JSONObject json) {
    this.json = json;
    
    readConfig();
    
    return this;
  }
  
  protected void showDialog() {
    // Ahora mostrar el alert dialog
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);
    
    // The image is laid out unless size is 0. gsize starts at 320 px, which is the value used if
    // the display query throws.
    if (imageView != null && size != 0) {
      LinearLayout.LayoutParams params;
      int gsize = 320;
      
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) 
        {
          Point displaySize = new Point();
          activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
          // The smaller side is used so the image fits in either orientation.
          gsize = Math.min(displaySize.x, displaySize.y);
        } 
        else 
        {
          Display display = activity.getWindowManager().getDefaultDisplay();
          gsize = Math.min(display.getWidth(), display.getHeight());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      if (size > 0) {
        // Example: a 1080x1920 screen with size 50 gives gsize = 1080 * 0.5 = 540.
        gsize = (int)(gsize * (size / 100.0f));
      }
      
      // In portrait the image fills the width and gets gsize as its height; in landscape it fills
      // the height and gets gsize as its width. A size at or below 0 means wrap content on that
      // side instead.
      if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        params = new LinearLayout.LayoutParams(
          LayoutParams.FILL_PARENT, 
          size <= 0 ? LayoutParams.WRAP_CONTENT : gsize
        );
      } 
      else {
        params = new LinearLayout.LayoutParams(
          size <= 0 ? LayoutParams.WRAP_CONTENT : gsize,
          LayoutParams.FILL_PARENT
        );
      }
      
      imageView.setLayoutParams(params);
      imageView.setOnClickListener(new CrossPromoClickListener (this));
      
      layout.addView(imageView);
    }
      
    // titleView and textView come from prepareViews, which must have run before this.
    if (title != null && !title.isEmpty()) {
      titleView.setText(title);
      layout.addView(titleView);
    }
    
    if (description != null && !description.isEmpty()) {
      textView.setText(description);
      layout.addView(textView);
    }
    
    // Crear constructor de diálogos de alerta
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(layout);

    // Back presses and outside touches cannot dismiss the dialog, so only OK or Cancel close it.
    // OK also opens the link.
    builder.setCancelable(false)
    .setPositiveButton("OK", new OkClickListener (this))
    .setNegativeButton("Cancel", new CancelClickListener (this));

    dialog = builder.create();
    dialog.show();
  }

  protected void setCallback(
    CrossPromoCallback crossPromoCallback)
  {
    this.callback = crossPromoCallback;
  }
}
