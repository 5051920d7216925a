/*
 * Each ad test starts an HttpServer on a free local port that serves a JSON config and a generated
 * PNG. It feeds the config through a JsonDownloader placed in the activity's remoteConfig field.
 * The tests then check which banner or interstitial source the activity settles on, and the
 * cross-promo dialog's localized texts, image and buttons. They also cover the track-tap counter
 * behind interstitials, a blocking fetch, and the fallback ads when no config arrives. The server
 * field links applyConfig to stopServer after each test.
 */
package com.tortania.mediaplayer.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appbrain.AppBrainBanner;
import com.sun.net.httpserver.HttpServer;
import com.tortania.mediaplayer.JsonDownloader;
import com.tortania.mediaplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import host.AppStart;
import host.Host;

/** Ads and the cross-promo, driven by a config and an image served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {
    private HttpServer server;

    @After
    public void stopServer() {
        // Null in tests that never call applyConfig.
        if (server != null) {
            // Zero means stop without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Serves config (with $ standing for the server's address) and a promo image, and applies it as onCreate's fetch would. */
    private void applyConfig(String config) throws Exception {
        // A blank 40 by 40 image, encoded as PNG below, serves as the promo picture.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] json = config.replace("$", base).getBytes("UTF-8");
        server.createContext("/config", exchange -> send(exchange, json));
        server.createContext("/promo.png", exchange -> send(exchange, png.toByteArray()));
        server.start();
        JsonDownloader downloader = new JsonDownloader();
        // The activity reads its config from this field, so the test's downloader takes the place
        // of the one started at launch.
        ReflectionHelpers.setField(home, "remoteConfig", downloader);
        // Unlike the blocking fetch tested below, this call passes false and its result is polled
        // for next.
        downloader.fetch(new URL(base + "/config"), new HomeReadyListener(home), false);
        assertTrue(Host.waitFor(() -> downloader.getResult() != null));
        // Lets the listener's UI work, such as loading ads or showing dialogs, finish before
        // assertions.
        Host.settle();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        // The declared length matches the body, so the client reads exactly these bytes.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The title has "default" and "es" entries, while the text has only "default", so a Spanish
     * locale shows "Prueba" with "It is free".
     */
    private static final String CROSS = "\"cross\": {\"image\": \"$/promo.png\", \"link\": \"market://details?id=com.example.game\","
            + " \"title\": {\"default\": \"Try our game\", \"es\": \"Prueba\"}, \"text\": {\"default\": \"It is free\"}}";

    /** The texts shown in a view, in order. */
    private static List<String> texts(View view) {
        return Arrays.asList(AppStart.rowText(view).split(" \\| "));
    }

    private static AlertDialog promo() {
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void failingBannersRotateInOrderSkippingUnknownNames() throws Exception {
        // Names and ids are split on "," and paired by position. Every source before appbrain
        // fails here and "nosuch" is skipped, so the slot ends holding an AppBrainBanner.
        applyConfig("[{\"banners\": \"mopub,facebook,nosuch,amazon,admob,appbrain\", \"bannerIds\": \"1,2,3,4,5,6\", \"split\": \",\"}]");
        ViewGroup ads = (ViewGroup) home.findViewById(R.id.ads);
        assertTrue(Host.waitFor(() -> ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AppBrainBanner));
    }

    @Test
    public void theInterstitialChainFallsThroughFailingSourcesToTheCrossPromo() throws Exception {
        applyConfig("[{\"interstitials\": \"admob amazon nosuch appnext facebook mopub appbrain cross\","
                + " \"interstitialIds\": \"1 2 3 4 5 6 7 8\", \"showInterstitial\": true, " + CROSS + "}]");
        // The eight names run from admob at 0 to cross at 7, so index 6 means the chain stopped at
        // appbrain before reaching cross.
        assertEquals(6, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(home, "interstitials"), "index"));
        // Without appbrain the chain falls through to cross, which shows the promo dialog.
        applyConfig("[{\"interstitials\": \"admob amazon nosuch appnext facebook mopub cross\","
                + " \"interstitialIds\": \"1 2 3 4 5 6 7\", \"showInterstitial\": true, " + CROSS + "}]");
        assertTrue(texts(promo().getWindow().getDecorView()).contains("Try our game"));
    }

    @Test
    public void crossPromoShowsTheLocalizedTextAndItsImageOrOkOpensTheLink() throws Exception {
        // The Spanish default locale makes the promo pick the "es" title.
        Locale.setDefault(new Locale("es"));
        applyConfig("[{\"showCross\": 100, " + CROSS + "}]");
        AlertDialog dialog = promo();
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Prueba") && texts.contains("It is free"));
        // The image is found as the ImageView that has a click listener.
        ImageView image = (ImageView) AppStart.find(dialog.getWindow().getDecorView(),
                v -> v instanceof ImageView && v.hasOnClickListeners());
        assertTrue(image.getDrawable() != null);
        image.performClick();
        assertFalse(dialog.isShowing());
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", link.getDataString());

        // Shown again because the image click dismissed it. Negative must close it without opening
        // anything, and positive must open the link.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("market://details?id=com.example.game", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void everyLongLimitThTrackTapShowsTheInterstitial() throws Exception {
        // With only the cross source configured, each interstitial is the promo dialog.
        applyConfig("[{\"long\": 1, \"interstitials\": \"cross\", \"interstitialIds\": \"x\", " + CROSS + "}]");
        AlbumTracks album = openAlbum("First Light");
        int before = ShadowDialog.getShownDialogs().size();
        // Nine taps cycling over the three rows show no dialog, the tenth shows one, and two more
        // taps show the next one.
        for (int i = 0; i < 9; i++) {
            tap(album.getListView(), i % 3);
        }
        Host.settle();
        assertEquals(before, ShadowDialog.getShownDialogs().size());
        tap(album.getListView(), 0);
        assertTrue(Host.waitFor(() -> ShadowDialog.getShownDialogs().size() == before + 1));
        tap(album.getListView(), 1);
        tap(album.getListView(), 2);
        assertTrue(Host.waitFor(() -> ShadowDialog.getShownDialogs().size() == before + 2));
    }

    @Test
    public void aTrackTapAfterEveryInterstitialSourceFailedLoadsNoMore() throws Exception {
        // Both sources fail, so the index ends at 2, one past the last name.
        applyConfig("[{\"interstitials\": \"facebook mopub\", \"interstitialIds\": \"1 2\", \"showInterstitial\": true}]");
        assertEquals(2, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(home, "interstitials"), "index"));
        AlbumTracks album = openAlbum("First Light");
        // After longLimit + 1 taps the counter still equals longLimit.
        for (int i = 0; i <= home.longLimit; i++) {
            tap(album.getListView(), i % 3);
        }
        assertEquals(home.longLimit, home.longTrackCounter);
    }

    @Test
    public void aBlockingFetchReturnsWhenTheDownloadEndedBeforeItWaited() throws Exception {
        File config = tmp.newFile("config.json");
        Files.write(config.toPath(), "[{\"long\": 3}]".getBytes("UTF-8"));
        URL url = config.toURI().toURL();
        // The download runs on the calling thread, so it is over before fetch waits.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        JsonDownloader downloader = new JsonDownloader();
        // Run on its own thread and joined with a ten-second timeout, so a fetch that never
        // returns fails the test instead of hanging it. Daemon status keeps such a thread from
        // holding the JVM open.
        Thread caller = new Thread(() -> downloader.fetch(url, null, true));
        caller.setDaemon(true);
        caller.start();
        caller.join(10000);
        assertFalse(caller.isAlive());
        // The config is read from a file: URL, with no server involved.
        assertEquals(3, downloader.getResult().getJSONObject(0).getInt("long"));
    }

    @Test
    public void withoutAConfigTheFallbackAdsLoadAndTheInterstitialIsRetriedAfterFiveSeconds() {
        ViewGroup ads = (ViewGroup) home.findViewById(R.id.ads);
        // With no config the banner slot holds a Facebook AdView, and the interstitial is already
        // marked as failed.
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(home.interstitialFailed.get());
        assertFalse(home.retryOnError.get());
        // The retry flag turns true only after the five-second wait named in the test.
        assertTrue(Host.waitFor(() -> home.retryOnError.get()));
    }
}
