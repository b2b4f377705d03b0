package com.amazon.music.media.playback.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * An {@link ItemLoader} which wraps a source loader with an LRU cache which
 * never returns null from {@link #load(Object)}.
 */
public class CachedItemLoader<KEY, VALUE> implements ItemLoader<KEY, VALUE> {

    /**
     * Guards cache reads, both maps and the wait/notify handoff between the loading thread and
     * waiting threads.
     */
    private final Object lock = new Object();

    /**
     * The cache itself.
     */
    private final LruCache<KEY, VALUE> cache;

    /**
     * The decorated source loader.
     */
    private final ItemLoader<? super KEY, ? extends VALUE> sourceLoader;

    /**
     * A map which tells us how many threads are currently waiting on a key, never null.
     */
    private final Map<KEY, Integer> howManyAreWaiting = new HashMap<>();

    /**
     * Transient storage for handing results to waiting threads in {@link #load(Object)}.
     */
    private final Map<KEY, Object> waitingResults = new HashMap<>();

    public ItemLoader<? super KEY, ? extends VALUE> getSource() {
        return sourceLoader;
    }

    public CachedItemLoader(@NonNull ItemLoader<? super KEY, ? extends VALUE> sourceLoader, int size) {
        this.sourceLoader = Validate.notNull(sourceLoader);
        // LruCache throws IllegalArgumentException for a size of zero or less.
        this.cache = new LruCache<>(size);
    }

    @Nullable
    @Override
    public VALUE getIfCached(@NonNull KEY key) {
        synchronized (lock) {
            VALUE r = cache.get(key);
            if (r != null) {
                return r;
            }
        }

        return sourceLoader.getIfCached(key);
    }

    @NonNull
    @Override
    public VALUE load(@NonNull KEY key) throws IOException {
        boolean isFirst;
        synchronized (lock) {
            VALUE r = cache.get(key);
            if (r != null) {
                return r;
            }

            Integer prev = howManyAreWaiting.get(key);
            // The first caller for a key loads it; later callers for the same key wait for that
            // result instead of loading again. The count includes the loading thread.
            isFirst = prev == null;
            int next = (prev == null) ? 1 : (prev + 1);
            howManyAreWaiting.put(key, next);
        }

        if (isFirst) {
            return selfLoadItem(key);
        }
        else {
            return waitForItem(key);
        }
    }

    /**
     * Load the item on the current thread, update the cache,
     * and pass the result to subsequent calls to {@link #load(Object)}.
     * @param key not null
     * @return the loaded item, not null
     * @throws IOException when the {@link #sourceLoader} {@link #load(Object)} method throws.
     */
    private VALUE selfLoadItem(KEY key) throws IOException {
        Object result = null;
        try {
            result = sourceLoader.load(key);
            // LruCache rejects a null value with NullPointerException, which the RuntimeException
            // branch turns into an IOException, so load never returns null.
            cache.put(key, (VALUE) result);
            return (VALUE) result;
        }
        catch (IOException e) {
            // Recorded so waiting threads rethrow the same failure instead of waiting forever.
            result = e;
            throw e;
        }
        catch (RuntimeException e) {
            IOException ioE = new IOException(e);
            result = ioE;
            throw ioE;
        }
        finally {
            synchronized (lock) {
                Integer prev = howManyAreWaiting.get(key);
                prev--;
                if (prev == 0) {
                    howManyAreWaiting.remove(key);
                }
                else {
                    // Stored only when other threads are counted as waiting; with no waiters,
                    // nothing is left in the map.
                    waitingResults.put(key, result);
                    howManyAreWaiting.put(key, prev);
                }

                lock.notifyAll();
            }
        }
    }

    /**
     * Wait for another thread to load an item.
     * @param key not null
     * @return the loaded item, not null.
     * @throws IOException when another
     * thread's call to the {@link #sourceLoader} {@link #load(Object)} method throws.
     */
    private VALUE waitForItem(KEY key) throws IOException {
        while (true) {
            synchronized (lock) {
                Object result = waitingResults.get(key);

                if (result == null) {
                    // not found yet
                    try {
                        // notifyAll wakes waiters for every key, so the loop rechecks this key's
                        // result.
                        lock.wait();
                        continue;
                    }
                    catch (InterruptedException e) {
                        // An interrupt ends the wait with an InterruptedIOException but still
                        // releases this thread's count.
                        result = new InterruptedIOException();
                    }
                }

                // Got a result (or was interrupted), so release this thread's claim;
                // the last one removes the stored result.
                Integer prev = howManyAreWaiting.get(key);
                prev--;

                if (prev == 0) {
                    howManyAreWaiting.remove(key);
                    waitingResults.remove(key);
                }
                else {
                    howManyAreWaiting.put(key, prev);
                }

                if (result instanceof IOException) {
                    throw (IOException) result;
                }

                return (VALUE) result;
            }
        }
    }
}
