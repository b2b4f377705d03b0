/*
 * Checks MapTimeoutCache against the Robolectric clock. ShadowSystemClock moves that clock by
 * hand, so timeouts are tested without waiting, and expiry is measured from each put.
 */
package com.amazon.mp3.net.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Network cache, job: a fetched answer (e.g. album artwork metadata) is reused until its timeout passes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapTimeoutCacheTest {

    @Test
    public void anAnswerIsServedUntilItsTimeoutAndThenDropped() {
        MapTimeoutCache<String, String> cache = new MapTimeoutCache<>(1_000L);
        cache.put("album-1", "art-1");

        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        // At 999 of the 1000 ms timeout, the entry is still served.
        assertEquals("art-1", cache.get("album-1"));

        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // At exactly 1000 ms the entry is gone, so an entry lives strictly less than its timeout.
        assertNull(cache.get("album-1"));
        assertNull(cache.get("never-cached"));
    }

    @Test
    public void storingAgainRestartsTheTimeout() {
        MapTimeoutCache<String, String> cache = new MapTimeoutCache<>(1_000L);
        cache.put("album-1", "art-1");
        ShadowSystemClock.advanceBy(Duration.ofMillis(800));
        // The second put comes 800 ms after the first. At 1600 ms in total, only 800 ms have
        // passed since it, so art-2 is still served.
        cache.put("album-1", "art-2");
        ShadowSystemClock.advanceBy(Duration.ofMillis(800));

        assertEquals("art-2", cache.get("album-1"));
    }

    @Test
    public void aFullCacheDropsTheLeastRecentlyUsedAnswer() {
        MapTimeoutCache<Integer, String> cache = new MapTimeoutCache<>(60_000L);
        // Fills keys 0 to 127, which the test expects to be the cache's full size. Reading 0 marks
        // it recently used, so the put of 128 evicts 1, the least recently used key.
        for (int i = 0; i < 128; i++) {
            cache.put(i, "v" + i);
        }
        cache.get(0);
        cache.put(128, "v128");

        assertEquals("v0", cache.get(0));
        assertNull(cache.get(1));
        assertEquals("v128", cache.get(128));
    }
}
