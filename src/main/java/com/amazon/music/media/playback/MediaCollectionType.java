/*
 * Names kinds of media collection, such as albums, artists, playlists and stations, as interned
 * instances kept in a static registry keyed by name. Each constant is created through
 * getCollectionType, which on a first lookup constructs the instance, and the constructor stores
 * it, so later lookups of the same name return that object. The class defines no equals, so
 * comparisons are by identity and depend on this interning.
 */
package com.amazon.music.media.playback;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaCollectionType {
    private static final Logger logger = LoggerFactory.getLogger(MediaCollectionType.class);

    /**
     * The logger and this map sit above the constants because the constants' initializers call
     * getCollectionType, which uses both; if they were declared later they would still be null
     * during class initialization.
     */
    private static final Map<String, MediaCollectionType> types = new HashMap<>();

    public static final MediaCollectionType MATCH = getCollectionType("MATCH");

    public static final MediaCollectionType CONFERENCE = getCollectionType("CONFERENCE");

    public static final MediaCollectionType SHOW = getCollectionType("SHOW");

    public static final MediaCollectionType ALBUM = getCollectionType("ALBUM");

    public static final MediaCollectionType ARTIST = getCollectionType("ARTIST");

    public static final MediaCollectionType AUTO_PLAYLIST = getCollectionType("AUTO_PLAYLIST");

    public static final MediaCollectionType GENRE = getCollectionType("GENRE");

    public static final MediaCollectionType GNO_PRIME_PLAYLIST = getCollectionType("GNO_PRIME_PLAYLIST");

    public static final MediaCollectionType GNO_UNL_PLAYLIST = getCollectionType("GNO_UNL_PLAYLIST");

    public static final MediaCollectionType GOLDEN_PLAYLIST = getCollectionType("GOLDEN_PLAYLIST");

    public static final MediaCollectionType PRIME_PLAYLIST = getCollectionType("PRIME_PLAYLIST");

    public static final MediaCollectionType PRIME_STATION = getCollectionType("PRIME_STATION");

    public static final MediaCollectionType UNLIMITED_PLAYLIST = getCollectionType("UNLIMITED_PLAYLIST");

    public static final MediaCollectionType UNLIMITED_STATION = getCollectionType("UNLIMITED_STATION");

    public static final MediaCollectionType USER_PLAYLIST = getCollectionType("USER_PLAYLIST");

    public static final MediaCollectionType SHARED_PLAYLIST = getCollectionType("SHARED_PLAYLIST");

    public static final MediaCollectionType SIMILARITY = getCollectionType("SIMILARITY");

    public static final MediaCollectionType AMF_STATION_SEED = getCollectionType("AMF_STATION_SEED");

    public static final MediaCollectionType PRIME_STATION_SEED = getCollectionType("PRIME_STATION_SEED");

    /**
     * Registered under "UNL_STATION_SEED", so getCollectionType("UNL_STATION_SEED") returns this
     * constant, while the field name is not a lookup key.
     */
    public static final MediaCollectionType UNLIMITED_STATION_SEED = getCollectionType("UNL_STATION_SEED");

    public static final MediaCollectionType AMF_STATION = getCollectionType("AMF_STATION");

    public static final MediaCollectionType HTTPS = getCollectionType("HTTPS");

    public static final MediaCollectionType SONGS = getCollectionType("SONGS");

    private final String name;

    /**
     * The synchronized block makes the lookup and the construction that registers a missing name a
     * single step for callers racing on the same name.
     */
    public static MediaCollectionType getCollectionType(@NonNull String name) {
        synchronized (types) {
            MediaCollectionType type = types.get(name);
            if (type == null) {
                type = new MediaCollectionType(name);
                logger.warn("getCollectionType is called with an unregistered name: " + name);
            }

            return type;
        }
    }

    private MediaCollectionType(String name) {
        // A null name throws NullPointerException and an empty one IllegalArgumentException,
        // before anything is registered.
        this.name = Validate.notEmpty(name, "CollectionType name cannot be empty");
        this.types.put(name, this);
    }

    public String getMetricsName() {
        return name;
    }

    @Override
    public String toString() {
        return "MediaCollectionType{" +
                "name='" + name + '\'' +
                '}';
    }
}
