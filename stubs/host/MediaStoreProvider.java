/*
 * Stand-in for the device's media store content provider (authority "media"), which Robolectric
 * does not bring: an in-memory SQLite store of audio/media, audio/albums and audio/artists that the
 * start fills as the media scanner would. Albums and artists are views over the tracks.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Serves queries and inserts from one SQLite database that onCreate makes fresh in memory, so its
 * rows last only while the provider lives.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int MEDIA = 1;
    private static final int ALBUMS = 3;
    private static final int ARTISTS = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", MEDIA);
        MATCHER.addURI("media", "*/audio/albums", ALBUMS);
        MATCHER.addURI("media", "*/audio/artists", ARTISTS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " title_key TEXT, artist TEXT, album TEXT, track INTEGER, duration INTEGER)");
        db.execSQL("CREATE TABLE album_art (album TEXT PRIMARY KEY, album_art TEXT)");
        db.execSQL("CREATE VIEW albums AS SELECT min(audio._id) AS _id, audio.album AS album,"
                + " audio.artist AS artist, album_art.album_art AS album_art, count(*) AS numsongs"
                + " FROM audio LEFT JOIN album_art ON audio.album = album_art.album GROUP BY audio.album");
        db.execSQL("CREATE VIEW artists AS SELECT min(_id) AS _id, artist,"
                + " count(DISTINCT album) AS number_of_albums, count(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case MEDIA:
                builder.setTables("audio");
                break;
            case ALBUMS:
                builder.setTables("albums");
                break;
            case ARTISTS:
                builder.setTables("artists");
                break;
            default:
                return null;
        }
        // The builder wraps the selection in parentheses, as the device's provider does.
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** audio/media takes a track (title_key defaults to the lower-cased title); audio/albums an album's art. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case MEDIA:
                values = new ContentValues(values);
                if (!values.containsKey("title_key") && values.getAsString("title") != null) {
                    values.put("title_key", values.getAsString("title").toLowerCase());
                }
                return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
            case ALBUMS:
                return ContentUris.withAppendedId(uri, db.insertWithOnConflict("album_art", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE));
            default:
                return null;
        }
    }

    /**
     * In this stub, update changes nothing and returns 0 for any URI. The device's media provider
     * updates the matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * In this stub, delete also removes nothing and returns 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Gives null for every URI in this stub, unlike the device's provider, which returns MIME
     * types for its audio URIs.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
