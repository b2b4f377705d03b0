/*
 * Maps each track kind to a fixed integer id and back, so the ids used in storage must match the
 * values here.
 */
package com.amazon.mp3.library.item;

/**
 * Track Types
 */
public enum TrackType {
    LIBRARY(0),
    PRIME_BROWSE(1),
    CATALOG_PLAYLIST_TRACK(2),
    STATION(3),
    ;
    private final int mTypeId;

    TrackType (int typeId) {
        mTypeId = typeId;
    }

    public int getTypeId () {
        return mTypeId;
    }

    public static TrackType fromTypeId (int typeId) {
        switch (typeId) {
            case 0:
                return TrackType.LIBRARY;
            case 1:
                return TrackType.PRIME_BROWSE;
            case 2:
                return TrackType.CATALOG_PLAYLIST_TRACK;
            case 3:
                return TrackType.STATION;
            default:
                // Any id outside 0 to 3 throws, for example fromTypeId(4).
                throw new IllegalArgumentException("Unknown Track Type");
        }
    }
}
