package com.tortania.mediaplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Loads the MediaStore artist list in the background and hands it on as an ArrayList of Artist.
 */
public class ArtistLoader extends android.support.v4.b.a_2 {
    private final Context context;
    private ArrayList artists;

    public ArtistLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void a(Object o) {
        deliverArtists((ArrayList) o);
    }

    /**
     * When p() is true, a non-null list is released and not kept. Otherwise the list replaces the
     * held one and goes to super.b only when n() is true. The old list is released unless it is
     * the same object.
     */
    public void updateArtists(ArrayList list) {
        if (p()) {
            if (list != null) {
                releaseData(list);
                return;
            }
        }
        ArrayList oldArtists = artists;
        artists = list;
        if (n()) {
            super.b(list);
        }
        if (oldArtists != null) {
            if (oldArtists != list) {
                releaseData(oldArtists);
            }
        }
    }

    @Override
    public void b(Object o) {
        updateArtists((ArrayList) o);
    }

    /**
     * An empty hook; subclasses may free list resources here.
     */
    protected void releaseData(ArrayList li) {

    }

    public void deliverArtists(ArrayList data) {
        super.a(data);
        releaseData(data);
    }

    @Override
    public Object d() {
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
                Artist a;
                do {
                    name = cur.getString(1);
                    albums = cur.getInt(2);
                    a = new Artist(name, albums);
                    artists.add(a);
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
     * A list already held is passed on first; s() runs when v() is true or nothing is held.
     */
    @Override
    protected void i() {
        if (artists != null) {
            updateArtists(artists);
        }

        if (v() || artists == null) {
            s();
        }
    }

    @Override
    protected void j() {
        r();
    }

    /**
     * j() runs before the held list is dropped.
     */
    @Override
    protected void k() {
        j();

        if (artists != null) {
            releaseData(artists);
            artists = null;
        }
    }

    @Override
    public void s() {
        super.s();
    }
}
