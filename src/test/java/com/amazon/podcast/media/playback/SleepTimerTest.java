package com.amazon.podcast.media.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amazon.music.platform.featuregate.Feature;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.podcast.Podcast;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Podcast playback, job: the sleep timer counts down the time left each second until it is stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepTimerTest {

    @Test
    public void sleepTimerCountsDownEachSecondAndStoppingItTurnsItOffWithNoTimeLeft() {
        // The app registers its feature gates at start-up; unified playback runs the timer in-app.
        Providers.providerInstances.put(FeatureGateProvider.class.getName(), new FeatureGateProvider() {
            @Override
            public boolean isFeatureAvailable(Feature feature) {
                return true;
            }
        });
        Playback playback = Podcast.getPlayback();

        playback.setSleepTimer(5_000);
        assertTrue(playback.isSleepTimerOn());
        assertEquals(5_000, playback.getSleepTimerRemainingDuration());

        idleFor(1);
        assertEquals(4_000, playback.getSleepTimerRemainingDuration());
        idleFor(1);
        assertEquals(3_000, playback.getSleepTimerRemainingDuration());

        playback.stopSleepTimer();
        assertFalse(playback.isSleepTimerOn());
        assertEquals(0, playback.getSleepTimerRemainingDuration());

        // The cancelled countdown reports nothing more, though time was left on it.
        idleFor(5);
        assertEquals(0, playback.getSleepTimerRemainingDuration());
        assertFalse(playback.isSleepTimerOn());
    }

    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
