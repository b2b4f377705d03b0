package com.amazon.music.destination;

/**
 * The kinds of content a link can point at, each with the query key that carries its id.
 */
public enum TargetType {
    ALBUM("albumAsin"),
    PLAYLIST("playlistAsin"),
    TRACK("trackAsin"),
    STATION("stationKey"),
    ARTIST("artistAsin");

    private final String idKey;

    TargetType(final String idKey) {
        this.idKey = idKey;
    }

    public String getIdKey() {
        return idKey;
    }
}
