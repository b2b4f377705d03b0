/*
 * Checks that PlaybackCache.get hands back the same per-episode state on every lookup of an id.
 * Progress, request and start times, and the rebuffer count written through one lookup are
 * therefore seen by the next.
 */
package com.amazon.podcast.media.playback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Podcast playback: what the player records for an episode is read back by ID for progress and metrics. */
public class PlaybackCacheTest {

    @Test
    public void whatIsRecordedForAnEpisodeIsSeenByTheNextLookup() {
        PlaybackCache.get("episode-1").updateProgress(42_000L);
        PlaybackCache.get("episode-1").updatePlaybackRequestedAtTimstampMS(1_000L);
        PlaybackCache.get("episode-1").updatePlaybackStartedAt(1_750L);

        PlaybackCache cache = PlaybackCache.get("episode-1");
        assertEquals(42_000L, cache.getProgressMilliseconds());
        // The delay is the start time minus the request time: 1,750 − 1,000 = 750 ms.
        assertEquals(750L, cache.getInitialPlaybackDelayMilliseconds());
        // An id never written reads as zero progress.
        assertEquals(0L, PlaybackCache.get("episode-2").getProgressMilliseconds());
    }

    @Test
    public void rebuffersAreCountedUntilReset() {
        PlaybackCache cache = PlaybackCache.get("episode-3");
        cache.addRebufferCount();
        // An increment through the held reference and one through a fresh lookup add to the same
        // count, giving 2.
        PlaybackCache.get("episode-3").addRebufferCount();
        assertEquals(2, PlaybackCache.get("episode-3").getRebufferCount());

        cache.resetRebufferCount();
        assertEquals(0, PlaybackCache.get("episode-3").getRebufferCount());
    }

    @Test
    public void noDelayIsReportedWithoutTheRequestTime() {
        PlaybackCache.get("episode-4").updatePlaybackStartedAt(1_750L);

        // With only the start time set, the delay is 0, not 1,750.
        assertEquals(0L, PlaybackCache.get("episode-4").getInitialPlaybackDelayMilliseconds());
    }
}
