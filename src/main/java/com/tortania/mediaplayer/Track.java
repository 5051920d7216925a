package com.tortania.mediaplayer;

/**
 * One playable track. A track from the media store is played by its id; a file from the folder
 * browser has no id and is played by its path.
 */
public class Track {
    private long id;
    private String title;
    private String artist;
    private String album;
    private String duration;
    private String path = "";

    public Track(long id, String title, String artist, String album, String duration) {
        this(title, artist, album, duration);
        this.id = id;
    }

    public Track(String title, String artist, String album, String duration) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * "" until setPath is called, which makes MusicService play from the media store id.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
