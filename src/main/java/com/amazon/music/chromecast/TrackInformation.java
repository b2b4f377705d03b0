/*
 * Immutable holder for one track's display metadata, stream URL and stream type, set once in the
 * constructor and read through getters.
 */
package com.amazon.music.chromecast;

public final class TrackInformation {

    private final String mTitle;
    private final String mArtistName;
    private final String mAlbumName;
    private final long   mDuration;
    private final String mStreamUrl;
    private final String mAlbumArtUrl;
    private final StreamType mStreamType;

    /**
     * No argument is checked, so null strings and any duration value are stored as given and
     * returned unchanged.
     */
    public TrackInformation(String title, String artistName, String albumName, long duration, String streamUrl, String albumArtUrl, StreamType streamType) {
        mTitle = title;
        mArtistName = artistName;
        mAlbumName = albumName;
        mDuration = duration;
        mStreamUrl = streamUrl;
        mAlbumArtUrl = albumArtUrl;
        mStreamType = streamType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public String getAlbumArtUrl() {
        return mAlbumArtUrl;
    }

    public StreamType getStreamType() {
        return mStreamType;
    }
}
