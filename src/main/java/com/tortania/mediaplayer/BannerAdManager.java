/*
 * Shows one banner ad at a time in a container, trying ad networks in the order given by a JSON
 * config. configure splits the provider names and the matching ids; loadCurrentBanner clears the
 * container and loads the entry at index. Each provider's listener receives this manager, and
 * advance moves to the next entry and loads it. An unknown provider name falls straight through to
 * the next entry. pauseAd, resumeAd and destroyAd act on the last view created, chosen by the
 * provider name at the current index.
 */
package com.tortania.mediaplayer;

import android.app.Activity;
import android.view.ViewGroup;

import com.amazon.device.ads.AdRegistration;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.mopub.mobileads.MoPubView;

import org.json.JSONObject;

public class BannerAdManager {
    private final Activity activity;
    /**
     * Shared position in banners and bannerIds; only advance changes it, one step at a time.
     */
    private int index = 0;
    private ViewGroup container = null;
    private String[] banners = null;
    private String[] bannerIds = null;
    private JSONObject config = null;
    /**
     * Typed as Object because it holds whichever provider's view was created last; it is cast by
     * provider name when paused, resumed or destroyed.
     */
    private Object adView = null;

    public BannerAdManager(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Each case adds the provider's view to the container, attaches a listener holding this
     * manager, starts the request and records the view in adView.
     */
    private void loadBanner(String provider, String code) {
        switch (provider) {
            case "mopub":
                MoPubView mAdView = new MoPubView(activity);
                container.addView(mAdView);
                mAdView.setAdUnitId(code);
                mAdView.setBannerAdListener(new MoPubBannerListener(this));
                mAdView.loadAd();
                adView = mAdView;
                break;
            case "facebook":
                // This local adView hides the field, which is why the field is written through
                // this.adView below.
                AdView adView = new AdView(activity, code, AdSize.BANNER_HEIGHT_50);
                container.addView(adView);
                adView.setAdListener(new FacebookBannerListener(this));
                adView.loadAd();
                this.adView = adView;
                break;
            case "amazon":
                // A failure to set the app key is printed, and the banner is still built and
                // requested.
                try {
                    AdRegistration.setAppKey(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.amazon.device.ads.AdLayout adLayout = new com.amazon.device.ads.AdLayout(activity,
                        com.amazon.device.ads.AdSize.SIZE_320x50);
                adLayout.setListener(new AmazonBannerListener(this));
                container.addView(adLayout);
                com.amazon.device.ads.AdTargetingOptions adOptions = new com.amazon.device.ads.AdTargetingOptions();
                adOptions.enableGeoLocation(true);
                adLayout.loadAd(adOptions);
                this.adView = adLayout;
                break;
            case "admob":
                com.google.android.gms.ads.AdView mAdMobView = new com.google.android.gms.ads.AdView(activity);
                mAdMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                mAdMobView.setAdUnitId(code);
                mAdMobView.setAdListener(new AdMobBannerListener(this));
                container.addView(mAdMobView);
                // The emulator is registered as a test device for this request.
                mAdMobView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
                this.adView = mAdMobView;
                break;
            case "appbrain":
                try {
                    AppBrain.init(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppBrainBanner abb = new AppBrainBanner(activity);
                abb.setBannerListener(new AppBrainBannerListener(this));
                container.addView(abb);
                abb.requestAd();
                this.adView = abb;
                break;
            default:
                // An unknown provider leaves no view to control and moves straight on to the next
                // entry.
                this.adView = null;
                advance();
                break;
        }
    }

    /**
     * When index passes the last entry, nothing more is loaded and index stays at banners.length;
     * with two entries, for example, it stops at 2.
     */
    final void advance() {
        index++;
        if (index < banners.length) {
            loadCurrentBanner();
        }
    }

    public BannerAdManager configure(JSONObject config) {
        this.config = config;
        // The delimiter defaults to a single space when the config has no "split" value.
        String dlm = " ";
        try {
            dlm = config.getString("split");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // split treats the delimiter as a regular expression, so "mopub admob" with " " gives
            // two names. A missing key leaves the array null, and loadCurrentBanner then does
            // nothing.
            banners = config.getString("banners").split(dlm);
        } catch (Exception e) {
            e.printStackTrace();
            banners = null;
        }
        try {
            bannerIds = config.getString("bannerIds").split(dlm);
        } catch (Exception e) {
            e.printStackTrace();
            bannerIds = null;
        }
        // Returns this so the call can be chained into loadCurrentBanner.
        return this;
    }

    public void loadCurrentBanner() {
        // Loads only when both arrays exist and have equal lengths; "mopub admob" with a single id
        // loads nothing. index must be below that length.
        if (banners != null && bannerIds != null && banners.length == bannerIds.length) {
            try {
                // Removes the previous banner so the container shows only one.
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadBanner(banners[index], bannerIds[index]);
        }
    }

    public void pauseAd() {
        if (adView != null) {
            try {
                // Only an AdMob view is paused; views from other providers are left running.
                switch (banners[index]) {
                    case "admob":
                        ((com.google.android.gms.ads.AdView) adView).pause();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resumeAd() {
        if (adView != null) {
            try {
                // Only an AdMob view is resumed, matching pauseAd.
                switch (banners[index]) {
                    case "admob":
                        ((com.google.android.gms.ads.AdView) adView).resume();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void destroyAd() {
        if (adView != null) {
            try {
                // AppBrain has no case here, so its view is left in place.
                switch (banners[index]) {
                    case "admob":
                        ((com.google.android.gms.ads.AdView) adView).destroy();
                        break;
                    case "amazon":
                        ((com.amazon.device.ads.AdLayout) adView).destroy();
                        break;
                    case "facebook":
                        ((com.facebook.ads.AdView) adView).destroy();
                        break;
                    case "mopub":
                        ((MoPubView) adView).destroy();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
