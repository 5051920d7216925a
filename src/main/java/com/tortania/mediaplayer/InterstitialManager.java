/*
 * Runs a waterfall of interstitial ad sources read from a JSON config. setConfig splits the source
 * types and their unit ids into parallel arrays, and loadNext starts the source at index. Each
 * SDK's listener shows its ad once loaded and calls advance on failure. Advance releases the
 * current ad, moves index on, and loads the next source until the list runs out. The "cross" type
 * shows the in-house CrossPromoDialog instead; its image callback either shows the dialog or
 * advances.
 */
package com.tortania.mediaplayer;

import android.app.Activity;

import com.amazon.device.ads.AdRegistration;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Random;

import org.json.JSONObject;

public class InterstitialManager 
{
  /**
   * Position in types and ids of the source being tried. It only ever increases, since neither
   * setConfig nor advance resets it.
   */
  private int        index  = 0;
  private String[]   types  = null;
  private String[]   ids    = null;
  private JSONObject config = null;

  /**
   * SDK object of the current source, kept so destroyAd can release it. It is not set for the
   * appbrain, cross and unknown types.
   */
  private Object     ad     = null;

  CrossPromoDialog   crossPromo = null;
  /**
   * Percent chance that a "cross" entry which is not last shows the promo, compared against a draw
   * of 0 to 99. It is 0 when the key is absent, so such an entry is then always skipped.
   */
  private int crossProb = 0;
  
  private final Activity activity;

  public InterstitialManager(Activity activity) 
  {
    this.activity = activity;
  }
  
  @SuppressWarnings("deprecation")
  private void loadInterstitial (String type, String id) 
  {
    switch (type) 
    {
    case "admob":
      
      // Crear intersticial
      com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(activity);
      interstitial.setAdUnitId(id);
      interstitial.setAdListener(new AdMobInterstitialListener(this, interstitial));
      interstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

      ad = interstitial;
      
      break;

    case "amazon":
      try 
      {
        AdRegistration.enableLogging (true);
        AdRegistration.enableTesting (true);
        AdRegistration.setAppKey (id);
      }
      catch (Exception e) 
      {
        e.printStackTrace();
      }

      // Create the AmazonAdInterstitial object
      com.amazon.device.ads.InterstitialAd amazonAd =
        new com.amazon.device.ads.InterstitialAd (activity);
      amazonAd.setListener (new AmazonAdListener (this));

      // Load a new ad.
      amazonAd.loadAd();
      
      ad = amazonAd;
      
      break;
      
    case "appbrain":
      try 
      {
        AppBrain.init (activity);
      }
      catch (Exception e) 
      {
        e.printStackTrace();
      }
      // AppBrain is shown directly without a listener here, and ad is cleared because there is
      // nothing for destroyAd to release.
      InterstitialBuilder.create().show (activity);
      
      ad = null;
      
      break;
      
    case "appnext":
      final Interstitial appnextInterstitial = new Interstitial (activity, id);
      appnextInterstitial.setOnAdErrorCallback(new AppnextErrorListener(this));
      appnextInterstitial.setOnAdLoadedCallback(new AppnextLoadedListener(this, appnextInterstitial));
      appnextInterstitial.loadAd();
      
      ad = appnextInterstitial;
      
      break;
      
    case "facebook":
      InterstitialAd facebookInterstitial = new InterstitialAd(activity, id);
      facebookInterstitial.setAdListener (new FacebookInterstitialListener(this));
  
      // Initiate a request to load an ad.
      facebookInterstitial.loadAd();
      
      ad = facebookInterstitial;
      
      break;
      
    case "mopub":
      MoPubInterstitial mInterstitial = new MoPubInterstitial (activity, id);
  
      mInterstitial.setInterstitialAdListener (new MoPubInterstitialListener (this));
      mInterstitial.load();
      ad = mInterstitial;
      
      break;
      
    case "cross":
      if (crossPromo != null) {
        // The promo is forced when cross is the last source; otherwise it is shown with a
        // crossProb percent chance. For example, with crossProb 30 it shows when nextInt(100)
        // returns 0 to 29.
        if (index == types.length - 1 || (new Random()).nextInt (100) < crossProb) {
          crossPromo.setCallback(new CrossPromoRetryListener (this));
          // The callback is set first because the download result goes to whichever callback is
          // set when it finishes. On success the dialog is shown; on failure advance is called.
          crossPromo.prepareViews();
        }
        else {
          advance();
        }
      }
      else {
        advance();
      }
      
      break;
      
    default:
      // An unknown type name is skipped by moving straight on to the next source.
      ad = null;
      advance();
      
      break;
    }
  }

  final void advance() {
    // The failed ad is released first, while index still names its type. After the last failure,
    // index stays at types.length. Nothing here resets it.
    destroyAd();
    ad = null;
    ++index;

    if (index < types.length) {
      loadNext();
    }
  }

  /*
   * Lee la configuración.
   */
  public InterstitialManager setConfig(JSONObject config) {
    JSONObject cr;
    this.config = config;

    // The separator is used for both lists and defaults to a single space. String.split treats it
    // as a regular expression.
    String split = " ";
    try {
      split = config.getString("split");
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // Example: interstitials "admob cross" with interstitialIds "idA x" gives two index-matched
      // pairs. The cross entry still needs a placeholder id so the lengths match for loadNext.
      this.types = config.getString("interstitials").split(split);
    } catch (Exception e) {
      e.printStackTrace();
      // A missing list leaves this array null, which makes loadNext do nothing.
      this.types = null;
    }

    try {
      this.ids = config.getString("interstitialIds").split(split);
    } catch (Exception e) {
      e.printStackTrace();
      this.ids = null;
    }

    try {
      cr = config.getJSONObject("cross");
      // If the "cross" object is missing, crossPromo keeps its old value (null at first). In that
      // case cross entries just advance and showCrossPromo does nothing.
      crossPromo = new CrossPromoDialog(this, activity).setData(cr);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      crossProb = config.getInt("crossProb");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return this;
  }  
  
  /**
   * Loads the source at the current index. Does nothing when types or ids are missing, their
   * lengths differ, or every source has failed.
   */
  public void loadNext() 
  {    
    // Obtener id del intersticial
    if (types != null && ids != null && types.length == ids.length && index < types.length) 
    {
      loadInterstitial (types[index], ids[index]);
    }   
  }

  @SuppressWarnings("deprecation")
  public void destroyAd() 
  {
    if (ad != null) 
    {
      try
      {
        // Only Facebook and MoPub objects are destroyed explicitly. Other types are simply dropped
        // when advance clears ad.
        switch (types[index])
        {
        case "facebook":
          ((InterstitialAd)ad).destroy();
          
          break;
          
        case "mopub":
          ((MoPubInterstitial)ad).destroy();
          
          break;
          
        default:
          break;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void showCrossPromo() 
  {
    if (crossPromo != null) {
      // Shows the promo outside the waterfall. The simple callback ignores an image failure
      // instead of advancing.
      crossPromo.setCallback(new CrossPromoSimpleListener(this));
      crossPromo.prepareViews();
    }
  }
  
}
