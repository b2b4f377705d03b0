package com.amazon.avod.util;

import com.google.common.base.Preconditions;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Checks beyond those of Guava's Preconditions.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    /**
     * Checks that the map has an entry for every constant of the enum, so that a lookup by any
     * constant finds a value.
     *
     * @return the map, for use in field initialisers.
     * @throws IllegalArgumentException naming the first constant without an entry.
     */
    @Nonnull
    public static <K extends Enum<K>, M extends Map<K, ?>> M checkFullKeyMapping(@Nonnull Class<K> keyClass,
            @Nonnull M map) {
        Preconditions.checkNotNull(keyClass, "keyClass");
        Preconditions.checkNotNull(map, "map");
        for (K key : keyClass.getEnumConstants()) {
            Preconditions.checkArgument(map.containsKey(key), "No mapping for %s.%s", keyClass.getSimpleName(), key);
        }
        return map;
    }
}
