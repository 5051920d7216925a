/*
 * Queries the device's audio media store for one artist's albums and songs, and turns the rows
 * into ListItem and Track objects. The album query also looks up each album's art path and decodes
 * that image into a small bitmap with decodeScaledBitmap. The static albumArt field is reused as
 * scratch space across calls.
 */
package com.tortania.mediaplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MediaQueries {
    private static Bitmap albumArt = null;
    private static ArrayList albumList = new ArrayList();
    private static ArrayList songList = new ArrayList();

    /**
     * Reads only the image size first, then decodes with the larger of the rounded-up ratios as
     * the sample size. For example, a 500x300 image with a 50x50 target gives ratios 10 and 6, so
     * inSampleSize is 10, which the decoder may round down to a power of two.
     */
    static Bitmap decodeScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int heightRatio = (int) Math.ceil(((float) options.outHeight) / ((float) height));
        int widthRatio = (int) Math.ceil(((float) options.outWidth) / ((float) width));

        // If both ratios are 1 or less, the default sample size is kept and the image decodes at
        // full size.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }


    public static ArrayList getAlbumsByArtist(Context context, String artist) {
        ArrayList result = new ArrayList();
        String[] proj = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST};
        // The selection closes the provider's parenthesised WHERE clause early and appends GROUP
        // BY album, so the query returns one row per album name for this artist.
        String sel = MediaStore.Audio.Media.ARTIST + "=?) GROUP BY (" +
                MediaStore.Audio.Media.ALBUM;
        // The artist name is bound as an argument rather than written into the SQL text.
        String[] args = new String[]{artist};

        ContentResolver cr = context.getContentResolver();
        // Make the query.
        Cursor cur = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                proj,
                sel,
                args,
                null);

        if (cur != null && cur.moveToFirst()) {
            // Get columns
            do {
                String title;
                String albumArtist;
                String imgPath;
                // Get album titles
                title = cur.getString(1);
                albumArtist = cur.getString(2);
                // Get the album art
                Cursor imageCursor = cr.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART},
                        MediaStore.Audio.Media.ALBUM + "=?",
                        new String[]{title},
                        null);
                // Albums are matched by title only, so the first album row with that name supplies
                // the art. An album with no row in the album table is left out of the result.
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    imgPath = imageCursor.getString(1);

                    if (imgPath != null) {
                        // The art is scaled to fit roughly 50x50 for a list row.
                        albumArt = decodeScaledBitmap(imgPath, 50, 50);
                    } else {
                        albumArt = null;
                    }
                    result.add(new ListItem(title, albumArtist, albumArt, imgPath));
                }
                // Each album cursor is closed inside the loop, so only one is open at a time.
                if (imageCursor != null) {
                    imageCursor.close();
                }
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
        return result;
    }


    public static ArrayList getSongsByArtist(Context context, String artistName) {
        ArrayList result = new ArrayList();
        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION
        };

        // Matches the artist column exactly, and results are sorted by title.
        String selection = MediaStore.Audio.Media.ARTIST + "=?";
        String[] selectionArgs = {artistName};
        String sortOrder = MediaStore.Audio.Media.TITLE;

        ContentResolver cr = context.getContentResolver();
        // Make the query.
        Cursor cur = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder);

        // A null cursor or no matching rows gives an empty list, not null.
        if (cur != null && cur.moveToFirst()) {
            // Get columns
            do {
                String title;
                String artist;
                String album;
                String duration;
                // Get song data
                title = cur.getString(2);
                // The duration is read as a string.
                artist = cur.getString(3);
                album = cur.getString(4);
                // Read as the text of the stored duration in milliseconds.
                duration = cur.getString(5);
                result.add(new Track(title, artist, album, duration));
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
        return result;
    }
}
