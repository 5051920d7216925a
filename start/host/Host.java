/*
 * The host's parts that Robolectric does not bring, supplied as a device would: the media store
 * (the stand-in provider, filled from a folder of audio files as the media scanner would), media
 * info for ShadowMediaPlayer, and MusicService handed to HomeActivity's bindService. Used by the
 * start and by the tests.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.tortania.mediaplayer.Activities.HomeActivity;
import com.tortania.mediaplayer.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Prepares a Robolectric process to run the app against a music folder. sample writes a small WAV
 * library with one cover per album, and install copies any such tree into the public Music folder.
 * install then registers MediaStoreProvider under authority "media", inserts album and media rows,
 * and maps each audio file to its duration for ShadowMediaPlayer. start creates MusicService,
 * routes bindService to its binder, sets up HomeActivity and then calls settle. AppStart calls
 * these in the order sample, install, start, and start leaves the created service in the static
 * field for later callers.
 */
public final class Host {
    /** Media info for a file whose length can't be read (anything but WAV). */
    public static final int DEFAULT_DURATION = 180000;
    /**
     * Set by start and replaced on each call; it is the same instance whose binder bindService
     * hands out.
     */
    public static MusicService service;

    private Host() {
    }

    /** Writes a small sample library below dir: <artist>/<album>/<nn title>.wav and a cover each. */
    public static File sample(File dir) throws IOException {
        // Each row is artist, album, file name without extension and length in seconds; the names
        // start with "nn " so install's track pattern accepts them.
        String[][] tracks = {
                {"The Testers", "First Light", "01 Morning", "3"}, {"The Testers", "First Light", "02 Noon", "4"},
                {"The Testers", "First Light", "03 Dusk", "5"}, {"The Testers", "Second Wind", "01 Breeze", "3"},
                {"The Testers", "Second Wind", "02 Gale", "4"}, {"Quiet Hours", "Night Songs", "01 Lullaby", "3"},
                {"Quiet Hours", "Night Songs", "02 Owl", "6"}};
        // Indexed by the number of distinct albums seen so far, so First Light gets red, Second
        // Wind blue and Night Songs green.
        Color[] covers = {Color.RED, Color.BLUE, Color.GREEN};
        Map<String, Color> albumCovers = new HashMap<>();
        for (String[] t : tracks) {
            File album = new File(dir, t[0] + "/" + t[1]);
            album.mkdirs();
            writeWav(new File(album, t[2] + ".wav"), Integer.parseInt(t[3]));
            if (!albumCovers.containsKey(t[1])) {
                // Albums are keyed by name alone, so each album's cover is drawn and written only
                // on its first track.
                albumCovers.put(t[1], covers[albumCovers.size()]);
                BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = image.getGraphics();
                g.setColor(albumCovers.get(t[1]));
                g.fillRect(0, 0, 200, 200);
                ImageIO.write(image, "png", new File(album, "cover.png"));
            }
        }
        return dir;
    }

    /** A silent 8 kHz, 8-bit mono WAV file of the given length. */
    private static void writeWav(File file, int seconds) throws IOException {
        // 8000 samples per second at one byte each, so 3 seconds gives 24000 data bytes.
        int size = 8000 * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // DataOutputStream writes big-endian, so each number is byte-reversed to the
            // little-endian order WAV uses, giving the usual 44-byte header.
            out.writeBytes("RIFF");
            // The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the
            // data.
            out.writeInt(Integer.reverseBytes(36 + size));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 (PCM), then 1 channel; the two 8000s are the sample rate and the byte rate
            // (8000 × 1 channel × 1 byte).
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            // Block align 1 and 8 bits per sample, matching one mono byte per sample.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(size));
            // The samples are all zero bytes.
            out.write(new byte[size]);
        }
    }

    /** A WAV file's length from its header, else DEFAULT_DURATION. */
    static int duration(File file) {
        // The extension check ignores case, so ".WAV" is read too.
        if (file.getName().toLowerCase().endsWith(".wav")) {
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                // Offset 28 is the byte-rate field: 4-byte RIFF, size, WAVE, "fmt ", fmt size,
                // then 2-byte format, 2-byte channels and 4-byte sample rate.
                in.seek(28);
                // Assumes the 44-byte header that writeWav produces; for 3 s: (24044 − 44) × 1000
                // / 8000 = 3000 ms. The product is taken as a long, so large files don't overflow
                // before dividing.
                return (int) ((file.length() - 44) * 1000 / Integer.reverseBytes(in.readInt()));
            } catch (IOException e) {
                // A read error falls through to DEFAULT_DURATION.
                e.printStackTrace();
            }
        }
        return DEFAULT_DURATION;
    }

    /**
     * Puts source's tree in the public Music folder, registers the media store and fills it from
     * the files laid out as <artist>/<album>/<track number> <title>.<ext>, and gives each file's
     * length to ShadowMediaPlayer. Returns the Music folder.
     */
    public static File install(File source) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(source.toPath())) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            // The path relative to source is resolved under Music, keeping the artist/album
            // layout.
            Path target = music.toPath().resolve(source.toPath().relativize(file).toString());
            Files.createDirectories(target.getParent());
            // Replacing existing files lets install run again over a Music folder already filled.
            Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
        }
        // The authority matches MediaStore's, so resolver calls on the MediaStore URIs below reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Map<DataSource, ShadowMediaPlayer.MediaInfo> infos = new HashMap<>();
        // The lambda reads infos when a player asks, so entries added in the loop below are found;
        // any other source gets DEFAULT_DURATION and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(
                ds -> infos.getOrDefault(ds, new ShadowMediaPlayer.MediaInfo(DEFAULT_DURATION, 0)));
        try (Stream<Path> walk = Files.walk(music.toPath())) {
            // The walk covers Music itself, so files left there earlier are registered too;
            // sorting gives a stable insert order, "01 …" before "02 …" within an album.
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path path : files) {
            File file = path.toFile();
            Path relative = music.toPath().relativize(path);
            String name = file.getName();
            // Only artist/album/file depth counts: Music/loose.mp3 or a file nested one folder
            // deeper is skipped.
            if (relative.getNameCount() != 3) {
                continue;
            }
            ContentValues values = new ContentValues();
            // A cover gives an album row keyed by album name alone; files matching neither
            // pattern, such as notes.txt or an unnumbered track, add no row.
            if (name.matches("(?i)(cover|folder)\\.(png|jpg)")) {
                values.put("album", relative.getName(1).toString());
                values.put("album_art", file.getPath());
                app.getContentResolver().insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, values);
            } else if (name.matches("(?i)\\d+ .*\\.(mp3|ogg|3gp|m4a|aac|flac|wav)")) {
                int duration = duration(file);
                values.put("_data", file.getPath());
                values.put("artist", relative.getName(0).toString());
                values.put("album", relative.getName(1).toString());
                // The track is the digits before the first space and the title runs to the last
                // dot: "02 Noon.wav" gives track 2 and title "Noon", and "01 A.B.mp3" gives title
                // "A.B".
                values.put("track", Integer.parseInt(name.substring(0, name.indexOf(' '))));
                values.put("title", name.substring(name.indexOf(' ') + 1, name.lastIndexOf('.')));
                values.put("duration", duration);
                Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
                // The same info is stored under both the file path and the new content URI, so a
                // player gets the length whichever one it is given.
                infos.put(DataSource.toDataSource(file.getPath()), info);
                infos.put(DataSource.toDataSource(app, uri), info);
            }
        }
        return music;
    }

    /** Creates MusicService, hands it to bindService, and shows HomeActivity (created, started, resumed, visible). */
    public static ActivityController<HomeActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        // Only onCreate runs on the service.
        service = Robolectric.buildService(MusicService.class).create().get();
        // Set before setup, so the bindService calls made during the activity's lifecycle already
        // receive this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        // setup runs create, start, postCreate, resume and makes the activity visible.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        return controller;
    }

    /** Idles the main looper until condition holds, giving background threads time; false after 20 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs all tasks queued on the main looper, including results that background threads
            // have posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Real sleep gives background threads time between checks; an interrupt ends the
                // wait with false.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Waits until the support library's loader threads are idle twice in a row. */
    public static void settle() {
        ThreadPoolExecutor loaders;
        try {
            // getField finds only public fields; without this class on the classpath, settle
            // throws IllegalStateException.
            java.lang.reflect.Field field = Class.forName("android.support.v4.content.ModernAsyncTask")
                    .getField("THREAD_POOL_EXECUTOR");
            field.setAccessible(true);
            loaders = (ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int[] idle = {0};
        // The counter rises on each poll with no active thread and an empty queue and resets
        // otherwise, so the wait ends after three idle polls in a row. A false result after 20 s
        // is ignored.
        waitFor(() -> (idle[0] = loaders.getActiveCount() == 0 && loaders.getQueue().isEmpty() ? idle[0] + 1 : 0) > 2);
    }
}
