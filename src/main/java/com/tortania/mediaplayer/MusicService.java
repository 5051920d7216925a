package com.tortania.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;

import com.tortania.mediaplayer.Activities.HomeActivity;
import com.tortania.mediaplayer.Activities.PlayerState;

import java.util.ArrayList;

/**
 * Bound service that plays one playlist through a single MediaPlayer, reacts to audio focus
 * changes, and goes foreground with a notification once a track is prepared.
 */
public class MusicService extends Service implements
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    /**
     * Created in onCreate and set to null after a permanent focus loss or an unbind, so callers
     * null-check it before use. prepareCurrentTrack creates it again.
     */
    private MediaPlayer player = null;
    /**
     * Position in playlist; playNext and playPrevious wrap it so it stays between 0 and size - 1.
     */
    private int currentIndex;
    private ArrayList playlist = new ArrayList();

    private final IBinder binder = new MusicBinder(this);
    private String currentTitle = "";

    /**
     * Requires player to be non-null. The partial wake lock keeps the CPU running while the screen
     * is off. The listeners send events back to this service.
     */
    public void setupPlayer() {
        // ----Set up the MediaPlayer.
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // ----set listeners
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * The list is kept as given, so later changes by the caller show up here.
     */
    public void setPlaylist(ArrayList playlist) {
        this.playlist = playlist;
    }

    /**
     * Reset comes first because a data source can only be set on an idle player. A null or empty
     * playlist leaves the player reset and idle. currentIndex must be within range. Playback
     * starts later, in onPrepared; a track whose source can't be set leaves the player idle.
     */
    public void prepareCurrentTrack() {
        if (player == null) {
            player = new MediaPlayer();
            setupPlayer();
        }
        player.reset();
        if (playlist != null && !playlist.isEmpty()) {
            //get current track
            Track current = (Track) playlist.get(currentIndex);
            currentTitle = current.getTitle();
            long trackId = current.getId();
            //build the track's content uri from its id
            Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackId);
            // An empty path falls back to the MediaStore content URI built from the track id.
            try {
                //try to set the path to the track
                if (current.getPath().isEmpty()) {
                    player.setDataSource(getApplicationContext(), trackUri);
                } else {
                    player.setDataSource(current.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //begin the playback
            player.prepareAsync();
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Returns null when the playlist is empty.
     */
    public Track getCurrentTrack() {
        return !playlist.isEmpty() ? (Track) playlist.get(currentIndex) : null;
    }

    public int getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    /**
     * Any exception, such as calling this on a released player, is logged and reported as false.
     */
    public boolean isPlaying() {
        boolean result = false;
        try {
            result = player.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void play() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Example: index 0 in a 5-track list moves to 4. When the list is empty, prepareCurrentTrack
     * ignores the index.
     */
    public void playPrevious() {
        currentIndex--;
        //if at beginning of playlist, wrap around
        if (currentIndex < 0) {
            currentIndex = playlist.size() - 1;
        }
        prepareCurrentTrack();
    }

    /**
     * Example: index 4 in a 5-track list moves back to 0.
     */
    public void playNext() {
        currentIndex++;
        //if at end of playlist, go to beginning
        if (currentIndex >= playlist.size()) {
            currentIndex = 0;
        }
        prepareCurrentTrack();
    }

    // audio focus changes
    @Override
    public void onAudioFocusChange(int focusChange) {
        // GAIN restores full volume in case an earlier duck lowered it, resumes a paused track and
        // prepares the current track again after a permanent LOSS, which releases the player.
        // Transient loss only pauses. CAN_DUCK drops the volume to 10%.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //resume playback
                if (player == null) prepareCurrentTrack();
                else if (!isPlaying()) play();
                //set volume to normal
                player.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                //lose focus for unspecified length of time, so stop playback and remove resources
                if (player != null) {
                    if (isPlaying()) {
                        player.stop();
                    }
                    // Nulling after release makes the player null-checks skip this player until a
                    // new one exists.
                    player.release();
                    player = null;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //lose focus temporarily- pause playback
                if (player != null) {
                    pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //lose focus temporarily- duck to reduce volume level
                if (player != null) {
                    if (isPlaying()) {
                        player.setVolume(0.1f, 0.1f);
                    }
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only a track that actually played some audio advances the playlist.
        if (player.getCurrentPosition() > 0) {
            mediaPlayer.reset();
            playNext();
        }
    }

    @Override
    public void onCreate() {
        //create the service
        super.onCreate();
        //request audio focus
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests long-term focus for the music stream. The focus callback is this service.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //could not gain focus
        }
        currentIndex = 0;
        //create player
        player = new MediaPlayer();
        setupPlayer();
    }

    @Override
    public void onDestroy() {
        // Removes the notification before releasing the player.
        stopForeground(true);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returns the player to idle. Returning false also makes MediaPlayer call onCompletion.
        mediaPlayer.reset();
        return false;
    }

    /**
     * Playback starts before the notification is built, so a failure while building it is only
     * logged and does not stop the audio. The notification reopens HomeActivity.
     * PlayerState.activity must be set to supply the title string.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //start playback
        try {
            mediaPlayer.start();
            Intent notIntent = new Intent(getApplicationContext(), HomeActivity.class);
            PendingIntent pendInt = PendingIntent.getActivity(getApplicationContext(), 0,
                    notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(getApplicationContext());

            builder.setContentIntent(pendInt)
                    .setSmallIcon(R.drawable.play).setTicker(currentTitle)
                    .setOngoing(true).setContentTitle(PlayerState.activity.getResources().getString(R.string
                    .playing)).setContentText(currentTitle);
            Notification notification = null;
            // Notification.Builder.build() exists only from API 16, so older releases use
            // getNotification().
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.getNotification();
            } else {
                notification = builder.build();
            }

            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // Foreground id 1 keeps the service running while the notification is shown.
            startForeground(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called for later binds.
        if (player != null) {
            if (isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        return false;
    }
}
