/*
 * Shows the tracks of one album and starts playback from the one the user taps. onCreate reads the
 * album name from the launching intent and queries the MediaStore for that album's audio rows. It
 * walks the resulting cursor once to build a list of Track objects, then gives the same cursor to
 * a list adapter that shows each title. A tap hands that track list to HomeActivity through
 * PlayerState.activity and sets the current index in the music service. The cursor stays open
 * until onDestroy.
 */
package com.tortania.mediaplayer.Activities;

import android.app.ActionBar;
import android.app.ListActivity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tortania.mediaplayer.R;
import com.tortania.mediaplayer.TaggedCursorAdapter;
import com.tortania.mediaplayer.Track;

import java.util.ArrayList;

public class AlbumTracks extends ListActivity 
{
    /**
     * Read twice: once in onCreate to build tracks, then by the adapter for as long as the list is
     * shown.
     */
    Cursor cursor;
    String albumName;
    /**
     * One Track per cursor row, in cursor order, so a row's position in the list matches its index
     * in this playlist.
     */
    private ArrayList tracks;

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_test);ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		Drawable colorDrawable = new ColorDrawable(0xff3f3f3f);
		actionBar.setBackgroundDrawable(colorDrawable);
		actionBar.setTitle(getApplicationContext().getResources().getString(R.string.tracks));

        // The album name must arrive as the "Album" extra; getExtras() returns null for an intent
        // with no extras, which would throw here.
        albumName = this.getIntent().getExtras().getString("Album");

		String[] projection = {MediaStore.Audio.Media.DATA,MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION};

		// The album name is bound through selectionArgs rather than pasted into the SQL, so quotes
		// in a name need no escaping.
		String selection = "album=?";

        String[] selectionArgs = {albumName};

		// Rows are ordered by track number, and tracks with the same number are ordered by title
		// key.
		cursor =  this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Audio.Media.TRACK+", "+MediaStore.Audio.Media.TITLE_KEY);

		int index_id;
		int index_title;
		int index_artist;
		int index_album;
		int index_duration;

        long id;
		String title;
		String artist;
		String album;
		String duration;

        tracks = new ArrayList();
		// A null cursor or an album with no rows leaves tracks empty, and the list shows nothing.
		if (cursor != null && cursor.moveToFirst()){

            // The projection is the same for every row, so column indices are looked up once
            // before the loop.
            index_id = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            index_title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            index_artist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            index_album = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            index_duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

            do {
                id = cursor.getLong(index_id);
				title = cursor.getString(index_title);
				artist = cursor.getString(index_artist);
				album = cursor.getString(index_album);
				duration = cursor.getString(index_duration);

                tracks.add(new Track(id, title, artist, album, duration));

            } while (cursor.moveToNext());
		}

		String[] from = {MediaStore.Audio.Media.TITLE};

		int[] to = {android.R.id.text1};

        // Only TITLE is bound, into android.R.id.text1 of the simple one-line row layout.
        ListAdapter adapter = new TaggedCursorAdapter(this, android.R.layout.simple_list_item_1, cursor, from, to, 0);

		setListAdapter(adapter);

	}

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // PlayerState.activity is set in HomeActivity.onCreate, so that screen must have been
        // created first; setPlaylist has no effect while the service is unbound.
        PlayerState.activity.setPlaylist(tracks);

        // The clicked view's tag is parsed as an int and used as the index into the playlist set
        // just above.
        PlayerState.activity.getMusicService().setCurrentIndex(Integer.parseInt(v.getTag().toString()));
        PlayerState.activity.getMusicService().prepareCurrentTrack();

        // Choosing a track counts as resuming, so a pause the user made earlier no longer holds.
        if(PlayerState.activity.pausedByUser) {
            PlayerState.activity.pausedByUser = false;
        }

        PlayerState.activity.updateUi();

        // Each tap counts toward the long-track interstitial counter; with the default limit of 9,
        // every tenth tap shows one.
        PlayerState.activity.decrementLongTracks();
    }

	@Override
	protected void onDestroy()
	{
		// The adapter reads the cursor while the screen is open, so it is closed only here.
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId())
		{
			// The action bar's up arrow, enabled in onCreate, closes this screen and returns to
			// the caller.
			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}       
	}
}
