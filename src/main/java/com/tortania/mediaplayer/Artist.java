/*
 * Pairs an artist name with an album count, and keeps one shared static list from which names are
 * looked up by index.
 */
package com.tortania.mediaplayer;

import java.util.ArrayList;

public class Artist {
    /**
     * Shared by all instances and null until setArtists is called.
     */
    private static ArrayList artists;
    private String name = "";
    private int albumCount = 0;

    public Artist(String name, int albumCount) {
        this.name = name;
        this.albumCount = albumCount;
    }

    /**
     * setArtists must have been called first, and index must be valid.
     */
    public static String getArtistName(int index) {
        return ((Artist) artists.get(index)).getName();
    }

    public static void setArtists(ArrayList list) {
        artists = list;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returned as text, so 3 becomes "3", ready to append to a label.
     */
    public String getAlbumCount() {
        return String.valueOf(this.albumCount);
    }
}
