package com.amazon.avod.threading;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nonnull;

/**
 * A thread-safe set that holds its elements weakly: an element goes away once nothing else holds
 * it.
 */
public final class WeakReferenceSet {
    private WeakReferenceSet() {
    }

    @Nonnull
    public static <T> Set<T> build() {
        return Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<T, Boolean>()));
    }
}
