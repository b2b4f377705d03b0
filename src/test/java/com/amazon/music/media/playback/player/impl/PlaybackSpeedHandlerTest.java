/*
 * Tests PlaybackSpeedHandler through Player, a subclass that records each speed change and seek
 * and serves a fixed position and duration. Fast forward and rewind are expected to seek once at
 * once, then repeat on the main looper, and to return to speed 1 at the track's ends. Because the
 * position field never moves, the step targets must come from the handler itself.
 */
package com.amazon.music.media.playback.player.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Playback controls: fast forward and rewind step through the track by seeks and stop at its ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackSpeedHandlerTest {

    /**
     * The track length is 180 s. Every Player instance reports it.
     */
    private static final long DURATION = 180_000L;

    /** The player's side of the handler: records every seek and speed change. */
    private static final class Player extends PlaybackSpeedHandler<String> {
        long position;
        final List<Long> seeks = new ArrayList<>();
        final List<Float> speeds = new ArrayList<>();

        @Override protected void onRunSpeedChanged(String item, float speed) { speeds.add(speed); }
        @Override protected void seekToMillis(String item, long ms, ChangeReason reason, ControlSource source) {
            // The reason is checked against the sign of the last recorded speed, so a seek before
            // any speed change throws IndexOutOfBoundsException.
            assertEquals(speeds.get(speeds.size() - 1) > 0 ? ChangeReason.FAST_FORWARD : ChangeReason.REWIND, reason);
            seeks.add(ms);
        }
        /**
         * Seeks do not change this value. It stays where the test set it.
         */
        @Override protected long getCurrentPositionMillis(String item) { return position; }
        @Override protected long getDurationMillis(String item) { return DURATION; }
    }

    @Test
    public void fastForwardSeeksAheadEachStepAndStopsBeforeTheEnd() {
        Player player = new Player();
        player.setCurrentItem("track");
        player.position = 170_000L;

        player.fastForward(ControlSource.APP_UI);
        // The first seek happens at once: 170,000 + 2,000.
        assertEquals(Arrays.asList(172_000L), player.seeks);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // Ten looper seconds give two more steps, ending at 176,000 without reaching 178,000. The
        // speed then goes back from 4 to 1.
        assertEquals(Arrays.asList(172_000L, 174_000L, 176_000L), player.seeks);
        assertEquals(Arrays.asList(4F, 1F), player.speeds);
        assertEquals(1F, player.getPlaybackSpeed(), 0F);
    }

    @Test
    public void rewindPastTheStartSeeksToZeroAndReturnsToNormalSpeed() {
        Player player = new Player();
        player.setCurrentItem("track");
        player.position = 3_000L;

        player.rewind(ControlSource.APP_UI);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // From 3,000 the steps go to 1,000, then to 0 instead of -1,000. The speed then returns
        // from -4 to 1.
        assertEquals(Arrays.asList(1_000L, 0L), player.seeks);
        assertEquals(Arrays.asList(-4F, 1F), player.speeds);
    }

    @Test
    public void fastForwardTooCloseToTheEndIsRefused() {
        Player player = new Player();
        player.setCurrentItem("track");
        player.position = 176_000L;

        player.fastForward(ControlSource.APP_UI);

        // Starting at 176,000, nothing is sought and the speed is never changed.
        assertTrue(player.seeks.isEmpty());
        assertTrue(player.speeds.isEmpty());
        assertEquals(1F, player.getPlaybackSpeed(), 0F);
    }

    @Test
    public void changingTrackStopsTheFastForward() {
        Player player = new Player();
        player.setCurrentItem("track");
        // The position defaults to 0, so the first seek is issued at once.
        player.fastForward(ControlSource.APP_UI);

        player.setCurrentItem("next");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // After the item changes, no further step is taken and the speed is back at 1.
        assertEquals(1, player.seeks.size());
        assertEquals(1F, player.getPlaybackSpeed(), 0F);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aFastForwardSpeedOfOneIsRefused() {
        // A fast-forward speed of 1 is rejected with IllegalArgumentException.
        new Player().setSpeeds(1F, -2F);
    }
}
