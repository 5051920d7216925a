package com.tortania.mediaplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Loads the MediaStore artist list in the background and hands it on as an ArrayList of Artist.
 */
public class ArtistLoader extends android.support.v4.content.AsyncTaskLoader {
    private final Context context;
    private ArrayList artists;

    public ArtistLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCanceled(Object o) {
        releaseCanceledArtists((ArrayList) o);
    }

    /**
     * When isReset() is true, a non-null list is released and not kept. Otherwise the list replaces the
     * held one and goes to super.deliverResult only when isStarted() is true. The old list is released unless it is
     * the same object.
     */
    public void updateArtists(ArrayList list) {
        if (isReset()) {
            if (list != null) {
                releaseData(list);
                return;
            }
        }
        ArrayList oldArtists = artists;
        artists = list;
        if (isStarted()) {
            super.deliverResult(list);
        }
        if (oldArtists != null) {
            if (oldArtists != list) {
                releaseData(oldArtists);
            }
        }
    }

    @Override
    public void deliverResult(Object o) {
        updateArtists((ArrayList) o);
    }

    /**
     * An empty hook; subclasses may free list resources here.
     */
    protected void releaseData(ArrayList list) {

    }

    public void releaseCanceledArtists(ArrayList data) {
        super.onCanceled(data);
        releaseData(data);
    }

    @Override
    public Object loadInBackground() {
        return loadArtists();
    }

    /**
     * Column indexes follow the projection: 1 is the artist name and 2 is the album count. The
     * rows are unsorted. Artist's static list is set too, so getArtistName indexes match these
     * rows. On an exception, whatever was collected so far is returned.
     */
    public ArrayList loadArtists() {
        try {
            artists = new ArrayList();
            String[] projection = {
                    MediaStore.Audio.Artists._ID,
                    MediaStore.Audio.Artists.ARTIST,
                    MediaStore.Audio.Artists.NUMBER_OF_ALBUMS};
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;

            ContentResolver cr = context.getContentResolver();
            // Make the query.
            Cursor cur = cr.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder);

            if (cur != null && cur.moveToFirst()) {
                String name;
                int albums;
                Artist artist;
                do {
                    name = cur.getString(1);
                    albums = cur.getInt(2);
                    artist = new Artist(name, albums);
                    artists.add(artist);
                } while (cur.moveToNext());
            }
            if (cur != null) {
                cur.close();
            }
            // set the artists
            Artist.setArtists(artists);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return artists;
    }

    /**
     * A list already held is passed on first; forceLoad() runs when takeContentChanged() is true or nothing is held.
     */
    @Override
    protected void onStartLoading() {
        if (artists != null) {
            updateArtists(artists);
        }

        if (takeContentChanged() || artists == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * onStopLoading() runs before the held list is dropped.
     */
    @Override
    protected void onReset() {
        onStopLoading();

        if (artists != null) {
            releaseData(artists);
            artists = null;
        }
    }

    @Override
    public void forceLoad() {
        super.forceLoad();
    }
}
