package com.tortania.mediaplayer;

import java.util.ArrayList;

/**
 * The static list is shared by all callers and is set by ArtistLoader.loadArtists.
 */
public class Artist {
    private static ArrayList artists;
    private String name = "";
    private int albumCount = 0;

    public Artist(String name, int albumCount) {
        this.name = name;
        this.albumCount = albumCount;
    }

    /**
     * setArtists must have been called first, and i must be a valid index.
     */
    public static String getArtistName(int i) {
        return ((Artist) artists.get(i)).getName();
    }

    public static void setArtists(ArrayList list) {
        artists = list;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The count is returned as text, ready for display.
     */
    public String getAlbumCount() {
        return String.valueOf(this.albumCount);
    }
}
