package com.tortania.mediaplayer;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Loads the album list off the main thread and keeps it cached across start, stop and reset. Each
 * album row becomes a ListItem carrying a small cover thumbnail.
 */
public class AlbumLoader extends android.support.v4.content.AsyncTaskLoader {
    private Context context;
    private Bitmap thumbnail;
    private ArrayList albums;

    public AlbumLoader(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Decodes in two passes: the first reads only the size, the second decodes with the derived
     * inSampleSize. For a 500x300 file and a 50x50 request, the ratios are 10 and 6, so
     * inSampleSize is 10.
     */
    Bitmap decodeScaledBitmap(String imagePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        //Scale down
        int ceilHeightScale = (int) Math.ceil((float) options.outHeight / reqHeight);
        // The larger ratio is used so that both sides end at or under the request. If the bounds
        // pass fails, outWidth and outHeight stay negative, neither ratio exceeds 1 and
        // inSampleSize stays unset.
        int ceilWidthScale = (int) Math.ceil((float) options.outWidth / reqWidth);

        // If either ratio is greater than 1,
        // the image is larger than the requested size
        if (ceilHeightScale > 1 || ceilWidthScale > 1) {

            if (ceilHeightScale > ceilWidthScale) {
                options.inSampleSize = ceilHeightScale;
            } else {
                options.inSampleSize = ceilWidthScale;
            }
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imagePath, options);
    }

    @Override
    public void onCanceled(Object o) {
        releaseCanceledAlbums((ArrayList) o);
    }

    public void setAlbums(ArrayList albums) {
        // While isReset() holds, a non-null result is only handed to releaseAlbums and is not stored.
        if (isReset()) {
            if (albums != null) {
                releaseAlbums(albums);
                return;
            }
        }
        ArrayList oldAlbums = this.albums;
        this.albums = albums;
        if (isStarted()) {
            super.deliverResult(albums);
        }
        // The previous list is released only when a different list replaces it, so the same list
        // is never released twice.
        if (oldAlbums != null && oldAlbums != albums) {
            releaseAlbums(oldAlbums);
        }
    }

    @Override
    public void deliverResult(Object o) {
        setAlbums((ArrayList) o);
    }

    protected void releaseAlbums(ArrayList albums) {}

    public void releaseCanceledAlbums(ArrayList albums) {
        super.onCanceled(albums);

        releaseAlbums(albums);
    }

    @Override
    public Object loadInBackground() {
        return queryAlbums();
    }

    /**
     * Runs on the worker through loadInBackground(). Any exception is printed and the rows
     * gathered so far are returned. The same list is also published through ListItem.setItems.
     */
    public ArrayList queryAlbums(){
        // A list of its own: the cached field is only set through setAlbums, on delivery.
        ArrayList albums = new ArrayList();
        try {
            Cursor cursor;
            //query external audio
            Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            // getString(1..3) below reads columns by position, so this order must not change.
            String[] projection = {"_id","album", "artist", "album_art"};
            String sortOrder = MediaStore.Audio.Media.ALBUM;


            cursor = context.getContentResolver().query(uri,
                    projection,
                    null,
                    null,
                    sortOrder);

            String album;
            String artist;
            String artLocation;

            if (cursor != null && cursor.moveToFirst()){

                do {
                    album = cursor.getString(1);
                    artist = cursor.getString(2);
                    artLocation = cursor.getString(3);
                    if(artLocation != null) {
                        // thumbnail is a shared field. It is reset when a row has no art so that
                        // the previous album's cover does not carry over.
                        thumbnail = decodeScaledBitmap(artLocation, 50, 50);
                    }
                    else {
                        thumbnail = null;
                    }
                    ListItem item = new ListItem(album, artist, thumbnail, artLocation);
                    albums.add(item);
                }
                while (cursor.moveToNext());
            }
            if(cursor!=null) {
                cursor.close();
            }

            ListItem.setItems(albums);

        }
        catch(Exception e){
            e.printStackTrace();
        }
        return albums;
    }

    @Override
    protected void onStartLoading() {
        // A cached list is delivered at once. The query runs again when takeContentChanged() holds or when nothing
        // is cached.
        if (albums != null) {
            setAlbums(albums);
        }
        if (takeContentChanged() || albums == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Stops, then releases the cached list and drops it so that the next start queries again.
     */
    @Override protected void onReset() {
        onStopLoading();
        if (albums != null) {
            releaseAlbums(albums);
            albums = null;
        }
    }

    @Override
    public void forceLoad() {
        super.forceLoad();
    }
}
