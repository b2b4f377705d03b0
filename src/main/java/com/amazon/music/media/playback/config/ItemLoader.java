package com.amazon.music.media.playback.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * An object that loads abstract items.
 *
 * <p>This provides an abstraction layer for objects that load things together with a
 * cache.</p>
 *
 * @param <KEY>   The type of keys describing the items to load.
 * @param <VALUE> The type of items to load.
 */
public interface ItemLoader<KEY, VALUE> {

    /**
     * Loads the given {@code KEY}.
     *
     * <p>This will perform the actual loading work unless the item happens to be present in a local cache.
     * If this item is in the cache, then the item is returned immediately.</p>
     *
     * <p>Normally, this method is called on a background thread.</p>
     *
     * @param key The item to load.
     * @return The loaded item (possibly from cache).
     * @throws IOException If an I/O error occurs during loading and it is not possible to load the key.
     */
    @NonNull
    VALUE load(@NonNull KEY key) throws IOException;

    /**
     * Retrieves the described item only if it is present in the cache.
     *
     * @param key The key to check for.
     * @return The key's value or null if the key is not present in the local cache.
     */
    @Nullable
    VALUE getIfCached(@NonNull KEY key);
}
