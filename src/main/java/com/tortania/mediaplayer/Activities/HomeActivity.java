/*
 * Main tabbed screen. It starts and binds MusicService, and its MediaController-style controls
 * forward play, pause and seek to that service. onCreate builds the pager and tabs, publishes
 * itself as PlayerState.activity for other screens, and starts fetching a JSON config from a URL
 * decrypted at runtime. When the download completes, HomeReadyListener calls applyRemoteConfig; it
 * is also called directly if decrypting or starting the fetch throws. That config sets up banner
 * and interstitial ads, search client ids, rating prompts and track-count limits. Playback methods
 * use the service only once MusicServiceConnection has set musicService and serviceBound.
 */
package com.tortania.mediaplayer.Activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.tortania.mediaplayer.AesDecryptor;
import com.tortania.mediaplayer.AppUtils;
import com.tortania.mediaplayer.BannerAdManager;
import com.tortania.mediaplayer.InterstitialManager;
import com.tortania.mediaplayer.JsonDownloader;
import com.tortania.mediaplayer.MainPagerAdapter2;
import com.tortania.mediaplayer.MusicService;
import com.tortania.mediaplayer.R;
import com.tortania.mediaplayer.ViewPagerTabListener;

import app.scdownload.SearchFragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class HomeActivity extends FragmentActivity implements MediaController.MediaPlayerControl {
    public ActionBar actionBar;
    /**
     * Set by MusicServiceConnection; null before the first connection and after onDestroy or quit.
     */
    MusicService musicService;
    SeekBar seekBar;
    TextView songNameView;
    TextView durationView;
    ToggleButton playPauseButton;
    /**
     * True from onServiceConnected until onServiceDisconnected; playback calls check it together
     * with musicService.
     */
    boolean serviceBound = false;
    /**
     * Created by updateUi while playing; stopped and cleared by pause and onPause.
     */
    ProgressUpdater progressUpdater = null;
    public boolean paused = false;
    /**
     * Set only by pause(). Starting a track with next, previous or a list tap clears it.
     */
    public boolean pausedByUser = false;
    /**
     * Stays null until the first onStart, which uses that null to bind and start the service only
     * once.
     */
    private Intent serviceIntent;
    private MainPagerAdapter2 pagerAdapter;
    private ViewPager viewPager;
    /**
     * A null getResult() means no config arrived; applyRemoteConfig and showInterstitial use that
     * to choose between the configured ad managers and the direct placements in loadAds.
     */
    private JsonDownloader remoteConfig = new JsonDownloader();
    private BannerAdManager bannerAds = null;
    private InterstitialManager interstitials = null;
    private AesDecryptor urlCipher = new AesDecryptor("AES_KEY_16_BYTES");
    /**
     * Decrypted in onCreate to form the config URL; if that throws, applyRemoteConfig runs at once
     * without a result.
     */
    private String encryptedUrl = "j6Z9NxKMdnLPADU5ivBMmm52gPpjEWQxe1levYw8NskUohMcJGheTQ+oCtJrZpj1";
    private AdView bannerAdView = null;
    InterstitialAd interstitialAd = null;
    Interstitial appnextInterstitial = null;
    /**
     * Read by FacebookInterstitialListener to choose between falling back to Appnext and recording
     * a failure.
     */
    AtomicBoolean retryOnError = new AtomicBoolean(false);
    AtomicBoolean interstitialFailed = new AtomicBoolean(false);
    /**
     * The limits can be replaced by the config, but the counters below are seeded from these
     * defaults and take new limits only at their next reset.
     */
    protected int shortLimit = 2;
    protected int longLimit = 9;
    public int shortTrackCounter = shortLimit;
    public int longTrackCounter = longLimit;
    private ServiceConnection serviceConnection = new MusicServiceConnection(this);

    /**
     * With no config result, getJSONObject throws and json stays empty, so every setting below
     * keeps its default. Each key is read in its own try block, so one missing or wrongly typed
     * key affects only that setting.
     */
    final void applyRemoteConfig() {
        JSONObject json = new JSONObject();
        try {
            json = remoteConfig.getResult().getJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new banner manager is created, bound to the ads container, on every call.
        bannerAds = new BannerAdManager(this, (ViewGroup) findViewById(R.id.ads));
        bannerAds.configure(json).loadCurrentBanner();

        interstitials = new InterstitialManager(this);
        interstitials.setConfig(json);

        // String.split treats this as a regex. With the default single space, "a b c" yields three
        // client ids.
        String searchSplit = " ";
        try {
            searchSplit = json.getString("split");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SearchFragment.clientIds = json.getString("sndCids").split(searchSplit);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int percent = 0;
        try {
            percent = json.getInt("showCross");
        } catch (Exception e) {
        }
        Random rand = new Random();
        // nextInt(100) returns 0 to 99, so a percent of 0 never shows the cross-promo, 100 always
        // shows it, and 30 shows it on about 30% of runs.
        if (rand.nextInt(100) < percent) {
            interstitials.showCrossPromo();
        }

        boolean showInterstitial = false;
        try {
            showInterstitial = json.getBoolean("showInterstitial");
        } catch (Exception e) {

        }
        // Without a config result this key is absent and stays false, so this call happens only
        // when a config is present.
        if(showInterstitial) {
            this.showInterstitial();
        }
        // A missing key restores the default, 9 for the long limit and 2 for the short one, even
        // if an earlier call had set another value.
        try {
            longLimit = json.getInt("long");
        } catch (Exception e) {
            longLimit = 9;
        }
        try {
            shortLimit = json.getInt("short");
        } catch (Exception e) {
            shortLimit = 2;
        }
        // With no config result, the fixed ad placements in loadAds are used instead.
        if(remoteConfig.getResult() == null) {
            loadAds();
        }
        int rateAfter = 5;
        try {
            rateAfter = json.getInt("rateAfter");
        } catch (Exception e) {}
        int rateBound = 4;
        try {
            rateBound = json.getInt("rateBound");
        } catch (Exception e) {}
        // Stored in PlayerState so that rateApp can build the same prompt later.
        PlayerState.rateBound = rateBound;
        boolean rateNever = true;
        try {
            rateNever = json.getBoolean("rateNever");
        } catch (Exception e) {}
        String rateAction = "mail";
        try {
            rateAction = json.getString("rateAction");
        } catch (Exception e) {}
        com.b.a.f reportType = com.b.a.f.SEND_MAIL;
        // Only "dialog" changes the report type; any other value, including the default "mail",
        // keeps SEND_MAIL.
        switch (rateAction) {
            case "dialog":
                reportType = com.b.a.f.SHOW_COMMENT_DIALOG;
                break;
        }
        PlayerState.reportType = reportType;
        new com.b.a.a_2(this, "feedback@mediaplayer.example")
                .b(rateBound)
                .g(getResources().getString(R.string.rate_title))
                .h(getResources().getString(R.string.rate_text))
                .a(getResources().getString(R.string.rate_positive))
                .b(getResources().getString(R.string.rate_negative))
                .c(getResources().getString(R.string.rate_never))
                .d(getResources().getString(R.string.rate_hint))
                .e(getResources().getString(R.string.rate_thanks))
                .f(getResources().getString(R.string.app_name) + " feedback")
                .a(reportType)
                .a(rateNever)
                .a(rateAfter);

        int rateDown = 2;
        try {
            rateDown = json.getInt("rateDown");
        } catch (Exception e) {
        }
        // These two values are kept only in PlayerState for use elsewhere.
        PlayerState.rateDown = rateDown;
        boolean rateNeverDown = false;
        try {
            rateNeverDown = json.getBoolean("rateNeverDown");
        } catch (Exception e) {
        }
        PlayerState.rateNeverDown = rateNeverDown;
    }

    /**
     * Does nothing until the service is bound. Otherwise it advances the track, clears a user
     * pause because a new track now plays, and refreshes the controls.
     */
    private void playNext() {
        if (musicService != null && serviceBound) {

            musicService.playNext();

            if (pausedByUser) {
                pausedByUser = false;
            }

            updateUi();
        }
    }

    /**
     * Same steps as playNext, but moves to the previous track.
     */
    private void playPrevious() {
        if (musicService != null && serviceBound) {

            musicService.playPrevious();

            if (pausedByUser) {
                pausedByUser = false;
            }

            updateUi();
        }
    }

    /**
     * Dropped silently while unbound; AlbumTracks calls this and then sets the index directly on
     * the service.
     */
    public void setPlaylist(ArrayList playlist) {
        if (serviceBound) {
            musicService.setPlaylist(playlist);
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    public MusicService getMusicService() {
        return musicService;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Returns 0 whenever nothing is playing, so a paused track reports position 0 rather than
     * where it stopped.
     */
    @Override
    public int getCurrentPosition() {
        if (musicService != null && serviceBound && musicService.isPlaying()) {
            return musicService.getPosition();
        } else {
            return 0;
        }
    }

    /**
     * Like getCurrentPosition, returns 0 unless the service is bound and playing.
     */
    @Override
    public int getDuration() {
        if (musicService != null && serviceBound && musicService.isPlaying()) {
            return musicService.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * While playing, it checks the toggle, shows the current title and starts a new
     * ProgressUpdater. Otherwise it leaves syncing to a PlaybackSyncTask.
     */
    public void updateUi() {
        if (isPlaying()) {
            playPauseButton.setChecked(true);

            if (musicService != null && serviceBound && musicService.getCurrentTrack() != null) {
                songNameView.setText(musicService.getCurrentTrack().getTitle());
            }

            progressUpdater = new ProgressUpdater(this);

        } else {
            new PlaybackSyncTask(this).execute((Void) null);
        }
    }

    /**
     * Fallback used when there is no config. The Facebook banner goes into the ads container, and
     * the Appnext interstitial shows itself once loaded. The Facebook interstitial is only created
     * here; showInterstitial loads it, and its listener shows it or falls back to Appnext.
     */
    public void loadAds() {
        //Load facebook ad
        bannerAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        ((FrameLayout) findViewById(R.id.ads)).addView(bannerAdView);

        bannerAdView.setAdListener(new BannerAdListener(this));

        bannerAdView.loadAd();

        // Appnext interstitial, shown once loaded
        appnextInterstitial = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");

        appnextInterstitial.setOnAdLoadedCallback(new InterstitialLoadListener(this));

        new HomeAdTask(this).execute();

        // The dialog is built but never shown
        new AlertDialog.Builder(this)
                .setMessage("Esto es un interstitital")
                .setPositiveButton("OK", new DismissDialogListener(this));

        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        // Set an AdListener on the InterstitialAd.
        interstitialAd.setAdListener(new FacebookInterstitialListener(this, appnextInterstitial));
    }

    @Override
    public boolean isPlaying() {
        if (musicService != null && serviceBound) {
            return musicService.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * With no config result, this needs loadAds to have created interstitialAd first. With a
     * result, it goes through interstitials.
     */
    public void showInterstitial() {
        if(remoteConfig.getResult() == null) {
            interstitialAd.loadAd();
        }
        else {
            interstitials.loadNext();
        }
    }

    /**
     * The counter runs down past zero before it fires. With shortLimit 2, calls take it to 1, 0,
     * then -1, where it resets to 2 and shows an ad, so every third call shows one.
     */
    public void decrementShortTracks() {
        shortTrackCounter--;
        if(shortTrackCounter < 0) {
            shortTrackCounter = shortLimit;
            showInterstitial();
        }
    }

    /**
     * Same pattern as decrementShortTracks; with longLimit 9, every tenth call shows an
     * interstitial.
     */
    public void decrementLongTracks() {
        longTrackCounter--;
        if(longTrackCounter < 0) {
            longTrackCounter = longLimit;
            showInterstitial();
        }
    }

    public void nextTrack(View v) {
        playNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.main);
            actionBar = getActionBar();
            this.pagerAdapter = new MainPagerAdapter2(this.getSupportFragmentManager());
            this.pagerAdapter.setActionBar(actionBar);
            viewPager = (ViewPager) findViewById(R.id.pager);
            viewPager.setAdapter(this.pagerAdapter);
            viewPager.setOnPageChangeListener(new HomePageChangeListener(this));

            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            int tabIndex = 0;
            // For Spanish, an extra tab taken from tabs[4] is added first, shifting the index tag
            // of every later tab by one; the tabs must stay in the same order as the pager pages.
            if (AppUtils.isSpanish()) {
                ActionBar.Tab tabDes = actionBar.newTab()
                        .setText("Des" + getResources().getStringArray(R.array.tabs)[4])
                        .setTabListener(new ViewPagerTabListener(this, tabIndex + "", viewPager));
                actionBar.addTab(tabDes);
                tabIndex++;
            }

            ActionBar.Tab tabAlbums = actionBar.newTab()
                    .setText(getResources().getStringArray(R.array.tabs)[0])
                    .setTabListener(new ViewPagerTabListener(this, tabIndex + "", viewPager));
            actionBar.addTab(tabAlbums);
            tabIndex++;
            ActionBar.Tab tabArtists = actionBar.newTab()
                    .setText(getResources().getStringArray(R.array.tabs)[1])
                    .setTabListener(new ViewPagerTabListener(this, tabIndex + "", viewPager));
            actionBar.addTab(tabArtists);
            tabIndex++;
            ActionBar.Tab tabFolders = actionBar.newTab()
                    .setText(getResources().getStringArray(R.array.tabs)[2])
                    .setTabListener(new ViewPagerTabListener(this, tabIndex + "", viewPager));
            actionBar.addTab(tabFolders);
            tabIndex++;
            ActionBar.Tab tabHelp = actionBar.newTab()
                    .setText(getResources().getStringArray(R.array.tabs)[3])
                    .setTabListener(new ViewPagerTabListener(this, tabIndex + "", viewPager));
            actionBar.addTab(tabHelp);
            tabIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These lookups sit outside the try block, so the player controls are wired even if tab
        // setup failed.
        seekBar = (SeekBar) findViewById(R.id.musicSeekBar);
        seekBar.setOnSeekBarChangeListener(new HomeSeekBarListener(this));
        songNameView = (TextView) findViewById(R.id.songName);
        durationView = (TextView) findViewById(R.id.musicDuration);
        playPauseButton = (ToggleButton) findViewById(R.id.playPauseButton);

        // Published before the config fetch so that AlbumTracks and the listeners can reach this
        // instance.
        PlayerState.activity = this;

        try {
            // If decrypting the URL or starting the fetch throws, the config path runs at once
            // with no result, which leads to loadAds.
            URL url = new URL(urlCipher.decryptToString(encryptedUrl));
            remoteConfig.fetch(url, new HomeReadyListener(this), false);
        } catch (Exception e) {
            e.printStackTrace();
            applyRemoteConfig();
        }

        new com.a.a.e()
                .a(true)
                .a(this, "YOUR_ANALYTICS_API_KEY");
    }

    @Override
    protected void onDestroy() {
        // Stops and unbinds the service along with the activity, since it was started as well as
        // bound.
        stopService(serviceIntent);
        unbindService(serviceConnection);
        musicService = null;
        if (bannerAds != null) {
            bannerAds.destroyAd();
        }
        if (interstitials != null) {
            interstitials.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stopping the updater here means no progress updates run while the screen is hidden;
        // onResume restarts them through updateUi.
        paused = true;
        if (progressUpdater != null) {
            progressUpdater.stop();
            progressUpdater = null;
        }

        // commit() writes synchronously. onResume calls showInterstitial only when this key is not
        // 5, so once any pause has stored it, that check no longer fires.
        SharedPreferences.Editor editor = getSharedPreferences("preferences", MODE_PRIVATE).edit();
        editor.putInt("day", 5);
        editor.commit();

        if (bannerAds != null) {
            bannerAds.pauseAd();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


        if (paused) {
            paused = false;
        }
        // Exceptions from the UI refresh are printed so that the rest of onResume still runs.
        try {
            updateUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
            if (preferences != null) {
                int day = preferences.getInt("day", -1);
                if (day != 5) {
                    showInterstitial();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bannerAds != null) {
            bannerAds.resumeAd();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The null check ensures binding happens once per activity. The service is also started,
        // so it keeps running after the screen unbinds, until stopService.
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, MusicService.class);
            bindService(serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
            startService(serviceIntent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void pause() {
        if (musicService != null && serviceBound) {
            // The flag is set before the service pauses, and the progress updater stops so the
            // seek bar stays still.
            pausedByUser = true;
            musicService.pause();
            if (progressUpdater != null) {
                progressUpdater.stop();
                progressUpdater = null;
            }
        }
    }

    public void playPause(View v) {
        // By the time this handler runs, the ToggleButton has already flipped, so checked means
        // the user just asked to play.
        if (playPauseButton.isChecked()) {
            start();
        } else {
            pause();
        }
        updateUi();
    }

    public void prevTrack(View v) {
        playPrevious();
    }

    public void quit(View v) {
        // System.exit ends the process right away, so the unbind and ad cleanup in onDestroy do
        // not run on this path.
        stopService(serviceIntent);
        musicService = null;
        System.exit(0);
    }

    public void rateApp(View v) {
        com.b.a.a_2 rateDialog = new com.b.a.a_2(this, "feedback@mediaplayer.example");
        // Uses the values applyRemoteConfig stored in PlayerState, so a config change affects this
        // prompt too.
        rateDialog.b(PlayerState.rateBound)
                .g(getResources().getString(R.string.rate_title))
                .h(getResources().getString(R.string.rate_text))
                .a(getResources().getString(R.string.rate_positive))
                .b(getResources().getString(R.string.rate_negative))
                .c(getResources().getString(R.string.rate_never))
                .d(getResources().getString(R.string.rate_hint))
                .f(getResources().getString(R.string.app_name) + " feedback")
                .a(PlayerState.reportType)
                .a(false);
        rateDialog.b(true);
    }

    @Override
    public void seekTo(int position) {
        // Like start below, this is ignored until the service is bound.
        if (musicService != null && serviceBound) {
            musicService.seekTo(position);
        }
    }

    @Override
    public void start() {
        if (musicService != null && serviceBound) {
            musicService.play();
        }
    }

}
