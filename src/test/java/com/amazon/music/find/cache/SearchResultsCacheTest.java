/*
 * Builds named caches through the CacheManager singleton with the search results cache's settings,
 * and moves Robolectric's system clock across the expiry line. The first test reads through a
 * loader and records a hit or miss for each call. The second fills the cache and adds one more
 * entry to see which entry leaves. Each test uses its own cache name because a name can be
 * registered only once.
 */
package com.amazon.music.find.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Search, job: recent search results are served from a small cache until they go stale. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultsCacheTest {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long FIVE_MINUTES = 5L * 60L * 1000L;

    private static Cache<String, String> searchResultsCache(String name) {
        // Configured as the catalog search results cache: five requests, five minutes after writing.
        return CacheManager.INSTANCE.buildCache(name, builder -> {
            // The cache holds at most 5 entries, and each expires five minutes after it was
            // written.
            builder.withMaxCacheSize(5L).withWriteExpireTimeMilliseconds(FIVE_MINUTES);
            // The builder lambda is a Kotlin function returning Unit, so the Java lambda must
            // return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
    }

    @Test
    public void aRepeatedSearchIsAnsweredFromTheCacheUntilFiveMinutesAfterItWasStored() {
        Cache<String, String> cache = searchResultsCache("results-expiry");
        List<Boolean> hits = new ArrayList<>();

        // The first read misses: the loader supplies remote-1, which is stored, and the callback
        // receives false.
        cache.get("beatles", () -> "remote-1", (hit, value) -> { hits.add(hit); return kotlin.Unit.INSTANCE; });
        // Exactly five minutes after the write the entry is still served, so the second read is a
        // hit that returns remote-1, not remote-2.
        ShadowSystemClock.advanceBy(Duration.ofMillis(FIVE_MINUTES));
        String second = cache.get("beatles", () -> "remote-2", (hit, value) -> { hits.add(hit); return kotlin.Unit.INSTANCE; });
        // One millisecond past five minutes the entry has expired, so the third read loads
        // remote-3.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        String third = cache.get("beatles", () -> "remote-3", (hit, value) -> { hits.add(hit); return kotlin.Unit.INSTANCE; });

        assertEquals("remote-1", second);
        assertEquals("remote-3", third);
        assertEquals(Arrays.asList(false, true, false), hits);
        // getCache returns the same instance that was built under that name.
        assertSame(cache, CacheManager.INSTANCE.getCache("results-expiry"));
    }

    @Test
    public void aSixthSearchPushesOutTheOneReadLongestAgo() {
        Cache<String, String> cache = searchResultsCache("results-size");
        // Entries are written 10 ms apart, so q1 is the oldest.
        for (int i = 1; i <= 5; i++) {
            cache.put("q" + i, "r" + i);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
        // Reading q1 makes it the most recently used, which leaves q2 as the entry unused longest.
        cache.get("q1");
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));

        // A sixth entry exceeds the limit of 5 and pushes out q2; q1 survives because of its read.
        cache.put("q6", "r6");

        assertEquals(5, cache.size());
        assertEquals("r1", cache.get("q1"));
        assertNull(cache.get("q2"));
        assertEquals("r6", cache.get("q6"));
    }

    @Test
    public void aCacheNameCanBeRegisteredOnlyOnceAndUnknownNamesAreRefused() {
        searchResultsCache("results-once");
        try {
            // A second build under a name already registered throws CacheException.
            searchResultsCache("results-once");
            fail("second cache under one name");
        } catch (CacheException expected) {
        }
        try {
            // Asking for a name that was never built also throws rather than returning null.
            CacheManager.INSTANCE.getCache("never-built");
            fail("unknown cache returned");
        } catch (CacheException expected) {
        }
    }
}
