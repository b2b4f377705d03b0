/*
 * Holds a station's key, title and image URL as nullable strings and gives them value equality and
 * hashing on top of Hint's.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * A Hint carrying the station details a deeplink already knows, so playback can start without
 * looking the station up.
 */
public class StationHint extends Hint {

    /**
     * Computed once, when the class loads, from a one-element array holding the class name. It is
     * mixed into every hash, so a hint of another type with the same fields rarely hashes alike.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.layout.music.model.StationHint");

    private String stationKey;
    private String title;
    private String stationImageUrl;

    /**
     * True for the same reference, two nulls included, or when lhs is non-null and equals rhs. A
     * null set against a non-null value is false either way round.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs) || ((lhs != null) && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... _fields) {
        return Arrays.hashCode(_fields);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StationHint)) {
            return false;
        }
        StationHint rhs = ((StationHint) other);
        // super.equals only checks that other is a Hint, so these three field checks do the real
        // comparison.
        return super.equals(other)
                && internalEqualityCheck(getStationKey(), rhs.getStationKey())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getStationImageUrl(), rhs.getStationImageUrl());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getStationKey(), getTitle(),
                getStationImageUrl());
    }

    public String getStationKey() {
        return stationKey;
    }

    public void setStationKey(String stationKey) {
        this.stationKey = stationKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStationImageUrl() {
        return stationImageUrl;
    }

    public void setStationImageUrl(String stationImageUrl) {
        this.stationImageUrl = stationImageUrl;
    }
}
