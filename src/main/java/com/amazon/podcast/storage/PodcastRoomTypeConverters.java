/*
 * Converts list columns to and from one stored string for Room, delegating both directions to
 * Strings. A null column reads back as a new empty list. Checked IOException from either direction
 * is rethrown as IllegalStateException, so a bad value fails the database call.
 */
package com.amazon.podcast.storage;

import androidx.room.TypeConverter;

import com.amazon.podcast.views.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores list columns as JSON arrays of strings. An empty column reads back as an empty list.
 */
public final class PodcastRoomTypeConverters {

    @TypeConverter
    public static List<String> fromString(final String value) {
        // A null column yields a fresh mutable list, so callers never receive null.
        if (value == null) {
            return new ArrayList<>();
        }
        try {
            return Strings.convertStringToList(value);
        } catch (IOException e) {
            // The unreadable value is put in the message to show which stored string could not be
            // parsed.
            throw new IllegalStateException("Unreadable list column: " + value, e);
        }
    }

    @TypeConverter
    public static String fromList(final List<String> list) {
        try {
            return Strings.convertListToString(list);
        } catch (IOException e) {
            throw new IllegalStateException("Unwritable list column", e);
        }
    }
}
