/*
 * Checks a RateLimiter that calls its callback with 500 and 300 as its timing arguments. The tests
 * expect a burst of complete changes to give one update, further updates to be spaced at least 500
 * ms apart, and incomplete data to wait 300 ms unless complete data comes first. Time is the main
 * looper's simulated clock.
 */
package com.amazon.music.media.playback.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Playback, job: bursts of player-state changes are folded into spaced-out updates of the session and notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateLimiterTest {

    private final AtomicInteger updates = new AtomicInteger();
    private RateLimiter limiter;

    @Before
    public void startLongAfterBoot() {
        // Moves the simulated clock forward 10 s before the limiter is built, so its timings start
        // well past zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        limiter = new RateLimiter(updates::incrementAndGet, 500, 300);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aBurstOfChangesGivesOneUpdateAndTheNextWaitsTheMinimumSpacing() {
        // Three complete changes in a row give a single update once the looper runs.
        limiter.onDataChanged(true);
        limiter.onDataChanged(true);
        limiter.onDataChanged(true);
        idleFor(0);
        assertEquals(1, updates.get());

        limiter.onDataChanged(true);
        // The next change waits until 500 ms after the previous update: nothing at 499 ms, one
        // update at 500.
        idleFor(499);
        assertEquals(1, updates.get());
        idleFor(1);
        assertEquals(2, updates.get());
    }

    @Test
    public void incompleteDataWaitsUnlessCompleteDataArrivesFirst() {
        // Incomplete data is held for 300 ms before its update.
        limiter.onDataChanged(false);
        idleFor(299);
        assertEquals(0, updates.get());
        idleFor(1);
        assertEquals(1, updates.get());

        idleFor(1_000);
        limiter.onDataChanged(false);
        idleFor(100);
        // Complete data arriving 100 ms after an incomplete change is sent at once, and the held
        // update never runs afterwards.
        limiter.onDataChanged(true);
        idleFor(0);
        assertEquals(2, updates.get());
        idleFor(1_000);
        assertEquals(2, updates.get());
    }

    @Test
    public void anUpdateMadeDirectlyCancelsThePendingOne() {
        limiter.onDataChanged(false);
        // Reporting an update made elsewhere cancels the held one, so the callback never runs.
        limiter.onUpdated();
        idleFor(1_000);

        assertEquals(0, updates.get());
    }
}
