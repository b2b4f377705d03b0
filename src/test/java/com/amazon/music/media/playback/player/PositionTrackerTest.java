/*
 * Drives PositionTracker on Robolectric's main looper, where idleFor advances simulated time.
 * Positions are therefore checked after whole simulated seconds. JUnit builds a new instance for
 * each test, so each test starts with a fresh tracker and an empty alerts list.
 */
package com.amazon.music.media.playback.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Player position: it runs with the clock at the playback speed, holds while paused, and alerts at a position once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PositionTrackerTest {

    private final PositionTracker position = new PositionTracker();
    private final List<Long> alerts = new ArrayList<>();

    @Test
    public void thePositionRunsAtThePlaybackSpeedAndHoldsWhilePaused() {
        // Starting at 10,000 ms, five seconds later gives 15,000.
        position.start(10_000L);
        pass(5);
        assertEquals(15_000L, position.getCurrentPosition());

        position.pause();
        pass(5);
        assertEquals(15_000L, position.getCurrentPosition());

        // The speed is set while paused. The expected 15,000 + 3 s × 2 = 21,000 shows that the
        // position runs again at double speed afterwards.
        position.setRunSpeed(2f);
        pass(3);
        assertEquals(21_000L, position.getCurrentPosition());
    }

    @Test
    public void anAlertFiresOnceWhenPlaybackReachesItsPositionAndAgainAfterSeekingBack() {
        position.start(0L);
        // The alert records the position in whole seconds at the moment it fires.
        position.alertAtPosition(20_000L, () -> alerts.add(position.getCurrentPosition() / 1000));
        pass(19);
        assertEquals(List.of(), alerts);
        // At 21 s the alert has fired once, seeing exactly 20 s. Ten more seconds add nothing.
        pass(2);
        assertEquals(List.of(20L), alerts);
        pass(10);
        assertEquals(1, alerts.size());

        // Seeking back to 5 s and running 16 s passes 20 s again, so the same alert fires a second
        // time.
        position.setPosition(5_000L);
        pass(16);
        assertEquals(2, alerts.size());
    }

    @Test
    public void anAlertAlreadyPassedOrCancelledNeverFires() {
        // Starts at 30 s, so the 20 s alert is already behind and never fires. The 40 s alert is
        // cancelled with the same Runnable instance before the run passes 40 s.
        position.start(30_000L);
        position.alertAtPosition(20_000L, () -> alerts.add(1L));
        Runnable cancelled = () -> alerts.add(2L);
        position.alertAtPosition(40_000L, cancelled);
        position.cancelAlert(cancelled);
        pass(20);
        assertEquals(List.of(), alerts);
    }

    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
