/*
 * Tests of SleepTimerService, which is started through intents from static helpers and reports to
 * a SleepTimerCallback. Each test captures the intent that setAndStartTimer or stopTimer sends,
 * hands it to the service by hand, and then advances the main looper's clock to let the countdown
 * run. The callback records each event as a string, so order and content can be asserted.
 */
package com.amazon.mp3.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Music sleep timer: counts down in a foreground notification, reports each second and the end, or a cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepTimerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /**
     * Records events such as "tick 3", "finished" and "canceled" in arrival order.
     */
    private final SleepTimerCallback callback = new SleepTimerCallback() {
        @Override protected void onTick(long secondsLeft) { events.add("tick " + secondsLeft); }
        @Override protected void onFinished() { events.add("finished"); }
        @Override protected void onCanceled() { events.add("canceled"); }
    };
    /**
     * The service is built and created once per test instance, but is never started automatically;
     * deliver plays that role.
     */
    private final ServiceController<SleepTimerService> service =
            Robolectric.buildService(SleepTimerService.class).create();

    @Test
    public void aTimerCountsDownInAForegroundNotificationAndReportsTheEnd() {
        // Robolectric records the service intent instead of starting the service, so it must be
        // fetched and delivered.
        SleepTimerService.setAndStartTimer(app, 3, callback);
        deliver(shadowOf(app).getNextStartedService());
        // The first tick reports the full duration, 3 seconds.
        assertEquals("tick 3", events.get(0));
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // Advancing four seconds, one past the duration, runs every delayed tick and the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("finished", events.get(events.size() - 1));
        assertTrue(events.contains("tick 2"));
        // After finishing, the service has left the foreground.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void stoppingTheTimerCancelsItAndNothingFinishesLater() {
        SleepTimerService.setAndStartTimer(app, 60, callback);
        deliver(shadowOf(app).getNextStartedService());
        // Stopping also goes through a start-service intent, delivered the same way.
        SleepTimerService.stopTimer(app);
        deliver(shadowOf(app).getNextStartedService());

        // The clock advances past the full 60 seconds to prove nothing fires after the cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("tick 60", events.get(0));
        assertEquals("canceled", events.get(events.size() - 1));
        // Neither a later tick nor a finish may appear once the timer is canceled.
        assertFalse(events.contains("finished") || events.contains("tick 59"));
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    /**
     * Checks that the intent targets SleepTimerService, calls onStartCommand with flags 0 and
     * start id 1, and then idles the main looper so work posted at the current time runs.
     */
    private void deliver(Intent intent) {
        assertEquals(SleepTimerService.class.getName(), intent.getComponent().getClassName());
        service.get().onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
