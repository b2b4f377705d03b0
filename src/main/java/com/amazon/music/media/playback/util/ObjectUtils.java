package com.amazon.music.media.playback.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;

import java.util.Collection;

/**
 * Helpers for dealing with objects
 */
public class ObjectUtils {

    /**
     * If type is a primitive, returns the appropriate zero/false/0.0/etc. value,
     * otherwise (including boxed types and void), returns null.
     * @param clazz - Class of the object to be reflection instantiated
     */
    public static Object getDefaultValue(@NonNull Class<?> clazz) {
        // A null class also yields null.
        if (clazz == void.class || clazz == null || !clazz.isPrimitive()) {
            return null;
        }

        if (clazz == boolean.class) {
            return false;
        } else if (clazz == int.class) {
            return 0;
        } else if (clazz == long.class) {
            return 0L;
        } else if (clazz == short.class) {
            return (short) 0;
        } else if (clazz == char.class) {
            return (char) 0;
        } else if (clazz == byte.class) {
            return (byte) 0;
        } else if (clazz == double.class) {
            return 0.0d;
        } else if (clazz == float.class) {
            return 0.0f;
        } else {
            return null;
        }
    }

    /**
     * Null and type-safe equality function
     */
    public static boolean equal(@Nullable Object one, @Nullable Object two) {
        // Two nulls are equal, and null is never equal to a non-null value. Otherwise
        // one.equals(two) decides.
        return one != null && two != null ? one.equals(two) : one == two;
    }

    /**
     * Returns true if collection is null or empty
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns true if mediaItem is an interlude
     */
    public static boolean isInterlude(MediaItem mediaItem) {
        return mediaItem != null && mediaItem.isInterlude();
    }

    /**
     * Returns true if mediaItem is an Advertisement
     */
    public static boolean isAdvertisement(MediaItem mediaItem) {
        // An item counts as an advertisement when it has ADVERTISEMENT collection info.
        return mediaItem != null && mediaItem.getMediaCollectionInfo(
                null,
                MediaCollectionId.Type.ADVERTISEMENT) != null;
    }

    public static boolean getIsOnDemandQueue(MediaItem item) {
        // A missing key gives null, which parseBoolean treats as false. Only "true", in any case,
        // gives true. A non-String value throws ClassCastException.
        final String value = item.getMetricsContext().get("isOnDemandQueue");
        return Boolean.parseBoolean(value);
    }

    /**
     * Maps MediaCollectionType to SelectionSourceType.
     */
    @NonNull
    public static SelectionSourceType getSelectionSourceTypeFromMediaCollectionType(
            @NonNull MediaCollectionType mediaCollectionType) {
        String metricsName = mediaCollectionType.getMetricsName();
        try {
            // Metrics names that fromValue rejects fall back to SONGS instead of throwing.
            return SelectionSourceType.fromValue(metricsName );
        } catch (IllegalArgumentException exception) {
            return SelectionSourceType.SONGS;
        }
    }

    private ObjectUtils() { }

}
