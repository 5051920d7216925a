package com.tortania.mediaplayer.library;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortania.mediaplayer.Activities.PlayerState;
import com.tortania.mediaplayer.R;
import com.tortania.mediaplayer.TaggedCursorAdapter;
import com.tortania.mediaplayer.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Browses folders below the public Music directory and plays the music files of one folder as a
 * playlist.
 */
public class FileBrowserFragment extends ListFragment implements LoaderManager.LoaderCallbacks {

    //Main file list
    private List displayNames = null;
    /**
     * Same index as displayNames, so a list position maps straight to a path.
     */
    private List paths = null;
    /**
     * Only music files, in the same order as they appear in paths.
     */
    private List musicPaths = null;
    private String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString();

    private TextView pathView;
    private View rootView;

    //Cursors, adapters, and URIs for database
    private Cursor cursor;
    private TaggedCursorAdapter artistAdapter;
    private Uri[] contentUris = {
            null,
            MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI };
    private ArrayList playlist;


    /**
     * Rebuilds all three lists. Files that are not music are left out of every list.
     */
    private void browseDirectory(String directory) {
        //section bar
        pathView.setText("Location: ");
        //end section bar

        //list of files
        displayNames = new ArrayList();
        paths = new ArrayList();
        musicPaths = new ArrayList();

        File file = new File(directory);   //initialize File with path of directory
        File[] allFiles = file.listFiles(); //get all files in this directory
        if (allFiles == null)   //directory could not be listed
            allFiles = new File[0];

        // Exact string comparison, so there is no "../" entry at the root and browsing never goes
        // above it.
        if (!directory.equals(rootDir)) {  //if directory isn't root
            displayNames.add("../");  //..
            paths.add(file.getParent());  //path of parent directory
        }
        // Directories come before files. The click handler relies on this to turn a list position
        // into a musicPaths index.
        Arrays.sort(allFiles, new FileNameComparator(this));   //sort by FileNameComparator

        for (int i = 0; i < allFiles.length; i++) { //add all shown entries to our lists
            file = allFiles[i];

            if (file.isDirectory()) { //to see what type of file it is
                paths.add(file.getPath());   //add this path to list
                displayNames.add(file.getName() + "/");  //folder
            }
            else {
                String path = file.getAbsolutePath();
                // The text after the last dot, lower-cased so "A.MP3" matches. A name with no dot
                // yields the whole path.
                String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ENGLISH);

                // The same extension list is checked again in the click handler; keep both in
                // sync.
                if (extension.equals("mp3") || extension.equals("ogg") || extension.equals("3gp") || extension.equals("m4a") || extension.equals("aac") || extension.equals("flac") || extension.equals("wav")) {
                    displayNames.add(file.getName());  //a music file
                    paths.add(file.getPath());
                    musicPaths.add(file.getPath());
                }

            }
        }
        this.setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, displayNames));
    }


    //Returns loader object for this library page
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        // Always loads the artists URI, whatever the id.
        return new CursorLoader(getActivity(), contentUris[1], null, null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_three, container, false);

        //Initialize pathView and set rootDir to it
        pathView = (TextView)rootView.findViewById(R.id.path);
        // pathView must be assigned first, because browseDirectory sets its text.
        browseDirectory(rootDir);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        String[] from = {"artist"};
        String[] columns = {"_id", "artist"};
        cursor = getActivity().getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, columns, null, null, null);
        int to[] = { android.R.id.text1 };
        artistAdapter = new TaggedCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null, from, to, 0);
        getLoaderManager().initLoader(0, null, this);
    }

    //Cursor loader
    public void onLoaderReset(Loader loader) {

        artistAdapter.swapCursor(null);
    }

    public void swapCursor(Loader loader, Cursor c) {
        artistAdapter.swapCursor(c);
    }

    @Override   //creates display
    public void onLoadFinished(Loader loader, Object c) {
        swapCursor(loader, (Cursor)c);
    }

    //Starts new activity from an item in this ListView
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // paths shares indexes with displayNames, so "../" at position 0 leads to the parent
        // folder.
        File file = new File((String) paths.get(position));
        if (file.isDirectory()) { //if currently at a folder
            if (file.canRead())   //check that it is readable
                browseDirectory((String) paths.get(position));
            else    //if not readable, message to user
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.folder_error), Toast.LENGTH_SHORT).show();
        } else {   //if user clicks a music file
            String extension = ((String) paths.get(0)).substring(((String) paths.get(0)).lastIndexOf(".") + 1).toLowerCase(Locale.ENGLISH);
            // For example, with ["../", "Rock/", "a.mp3", "b.ogg"], firstMusicIndex is 2 and
            // clicking position 3 picks musicPaths[1], "b.ogg".
            int firstMusicIndex = 0; //index of the first music file in paths
            while (firstMusicIndex < paths.size() && !(extension.equals("mp3") || extension.equals("ogg") || extension.equals("3gp") || extension.equals("m4a") || extension.equals("aac") || extension.equals("flac") || extension.equals("wav"))) {
                firstMusicIndex++;
                extension = ((String) paths.get(firstMusicIndex)).substring(((String) paths.get(firstMusicIndex)).lastIndexOf(".") + 1).toLowerCase(Locale.ENGLISH);
            }
            file = new File((String)musicPaths.get(position - firstMusicIndex));

            // The playlist holds every music file in this folder, titled by the file name after
            // the last slash.
            playlist = new ArrayList();
            for(Object temp: musicPaths) {
                String trackList = (String)temp;
                // Every track gets the same fixed artist and album text and a "0:00" duration.
                Track newTrack = new Track(trackList.substring(trackList.lastIndexOf("/")+1), "Descargas", "Descargas", "0:00");
                newTrack.setPath(trackList);
                playlist.add(newTrack);
            }

            if (!playlist.isEmpty()) {
                System.out.println("Number of songs: " + playlist.size());
                int trackIndex = 0;
                // The clicked file's index within musicPaths, and so within playlist, where
                // playback starts.
                while (trackIndex < playlist.size() && !file.getAbsolutePath().equals(musicPaths.get(trackIndex))) {
                    trackIndex++;
                    System.out.println("file.getName(): " + file.getAbsolutePath());
                    System.out.println("trackList: " + musicPaths.get(trackIndex));
                }
                if (trackIndex < playlist.size()) {
                    // PlayerState.activity must be non-null by the time a file is clicked.
                    PlayerState.activity.setPlaylist(playlist);
                    PlayerState.activity.getMusicService().setCurrentIndex(trackIndex);
                    PlayerState.activity.getMusicService().prepareCurrentTrack();
                    if (PlayerState.activity.pausedByUser)
                        PlayerState.activity.pausedByUser = false;
                    PlayerState.activity.updateUi();
                    PlayerState.activity.decrementLongTracks();
                }
            }

        }
    }
}
