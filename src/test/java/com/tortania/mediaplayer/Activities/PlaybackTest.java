/*
 * Opens the First Light album (Morning, Noon, Dusk) before each test and plays rows by tapping
 * them. It then checks playback through the activity and MusicService: the current track and
 * button state, skipping that wraps around, the seek bar and time text, moving on at a track's
 * end, audio focus, a track that cannot be opened, unbinding, and the foreground notification.
 * advance moves the main looper's clock forward, so timed playback events get to run.
 */
package com.tortania.mediaplayer.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;

import com.tortania.mediaplayer.MusicService;
import com.tortania.mediaplayer.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import host.AppStart;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppTestBase {
    private AlbumTracks album;

    @Before
    public void openFirstLight() {
        album = openAlbum("First Light");
    }

    private void play(int row) {
        tap(album.getListView(), row);
        // Preparation is asynchronous, so the test waits until the service reports playing and the
        // button shows checked.
        assertTrue(Host.waitFor(() -> home.isPlaying() && home.playPauseButton.isChecked()));
    }

    private String playing() {
        return home.getMusicService().getCurrentTrack().getTitle();
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aTapPlaysTheAlbumFromThatTrackAndCountsTowardTheInterstitial() {
        assertEquals(Arrays.asList("Morning", "Noon", "Dusk"), AppStart.rows(album.getListView()));
        play(1);
        assertEquals("Noon", playing());
        assertTrue(Host.waitFor(() -> home.songNameView.getText().toString().equals("Noon")));
        // Each track tap counts down from longLimit, so one tap leaves longLimit - 1.
        assertEquals(home.longLimit - 1, home.longTrackCounter);
        assertTrue(album.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(album.isFinishing());
    }

    @Test
    public void controlsPauseResumeAndSkipWrappingAround() {
        play(0);
        home.playPauseButton.performClick();
        assertFalse(home.isPlaying());
        assertTrue(Host.waitFor(() -> !home.playPauseButton.isChecked()));
        home.playPauseButton.performClick();
        assertTrue(home.isPlaying());
        // Previous from Morning wraps to the last track, Dusk, and next from Dusk wraps to
        // Morning.
        home.prevTrack(null);
        assertEquals("Dusk", playing());
        home.nextTrack(null);
        assertEquals("Morning", playing());
        home.nextTrack(null);
        assertEquals("Noon", playing());
        assertTrue(Host.waitFor(home::isPlaying));
    }

    @Test
    public void seekBarSeeksAndTheTimeFollowsPlayback() {
        play(2);
        // The bar's updater wakes each second of the player's clock.
        assertTrue(Host.waitFor(() -> {
            // Steps 100 ms at a time until the time text shows between one and four seconds.
            advance(100);
            return home.durationView.getText().toString().matches("0:0[1-4]");
        }));
        assertEquals(home.getDuration(), home.seekBar.getMax());
        assertTrue(home.seekBar.getProgress() > 0);
        // fromUser true seeks to 2500 ms.
        shadowOf(home.seekBar).getOnSeekBarChangeListener().onProgressChanged(home.seekBar, 2500, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The player's clock may move on by a few milliseconds between reads.
        assertEquals(2500, home.getCurrentPosition(), 50);
        // fromUser false is ignored, so the position stays near 2500 ms.
        shadowOf(home.seekBar).getOnSeekBarChangeListener().onProgressChanged(home.seekBar, 100, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2500, home.getCurrentPosition(), 50);
    }

    @Test
    public void aFinishedTrackGoesOnToTheNext() {
        play(0);
        // 3.1 s of player time carries Morning to its end.
        advance(3100);
        assertTrue(Host.waitFor(() -> playing().equals("Noon") && home.isPlaying()));
    }

    private AudioManager.OnAudioFocusChangeListener focus() {
        return shadowOf((AudioManager) home.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
    }

    @Test
    public void audioFocusPausesDucksResumesAndReleasesAndATrackCanBePlayedAfterwards() {
        play(0);
        advance(1000);
        AudioManager.OnAudioFocusChangeListener focus = focus();
        MediaPlayer player = ReflectionHelpers.getField(home.getMusicService(), "player");
        // Ducking lowers the volume to 0.1. A transient loss pauses, and the gain restores full
        // volume and resumes from at least the paused point.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, ((ShadowMediaPlayer) shadowOf(player)).getLeftVolume(), 0.001f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(home.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, ((ShadowMediaPlayer) shadowOf(player)).getLeftVolume(), 0.001f);
        assertTrue(Host.waitFor(home::isPlaying));
        assertTrue(home.getCurrentPosition() >= 1000);
        // A permanent loss releases the player, leaving it in END, and nextTrack afterwards must
        // still play.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(home.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) shadowOf(player)).getState());
        home.nextTrack(null);
        assertEquals("Noon", playing());
        assertTrue(Host.waitFor(home::isPlaying));
        // A gain after a permanent loss resumes playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Host.waitFor(home::isPlaying));
    }

    @Test
    public void aTrackWhoseFileCannotBeOpenedPlaysNothingAndTheNextOneStillPlays() throws Exception {
        play(0);
        MediaPlayer player = ReflectionHelpers.getField(home.getMusicService(), "player");
        // As on a device, preparing a player that has no data source throws.
        ((ShadowMediaPlayer) shadowOf(player)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Track noon = (Track) ((List<?>) ReflectionHelpers.getField(home.getMusicService(), "playlist")).get(1);
        // Noon has no path, so it plays from its media-store content URI; the same URI is made to
        // throw here.
        ShadowMediaPlayer.addException(DataSource.toDataSource(home.getApplicationContext(),
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, noon.getId())),
                new IOException("Noon's file is gone"));
        home.nextTrack(null);
        // Nothing plays after the failed open, and the next skip reaches Dusk.
        assertFalse(home.isPlaying());
        home.nextTrack(null);
        assertEquals("Dusk", playing());
        assertTrue(Host.waitFor(home::isPlaying));
    }

    @Test
    public void leavingHomeUnbindsTheServiceWhichThenReleasesEvenAPlayerThatAFocusLossReleased() {
        play(0);
        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // Destroying home must unbind exactly one service connection.
        homeController.pause().stop().destroy();
        assertEquals(1, shadowOf(home.getApplication()).getUnboundServiceConnections().size());
        // The system's call once its last client has unbound.
        assertFalse(Host.service.onUnbind(new Intent(home, MusicService.class)));
    }

    @Test
    public void playingShowsTheOngoingNotificationThatReopensHome() {
        play(1);
        Notification notification = shadowOf(Host.service).getLastForegroundNotification();
        // The notification is ongoing, titled "Playing", shows the track's title, and its tap
        // reopens HomeActivity.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Playing", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Noon", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
