/*
 * Builds a manager whose persistence only records event names in a list, so the tests can see what
 * reaches storage and in what order. The queueing executor is kept in a field so that a test can
 * shut it down and wait for all queued work before checking the list.
 */
package com.amazon.avod.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import com.amazon.avod.events.perf.EventManagerProfiler;
import com.amazon.avod.http.internal.TokenKey;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Video events: events of a registered type are stored in order once the manager is ready; unknown types are refused at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventManagerTest {

    /**
     * A type is named by the string its lambda returns.
     */
    private static final EventType PLAYBACK = () -> "PLAYBACK";
    private final List<String> stored = new ArrayList<>();
    private final ExecutorService queueing = Executors.newSingleThreadExecutor();
    private final EventManager manager = new EventManager(new CompositeEventModelFactory(), queueing,
            Executors.newSingleThreadExecutor(), new EventManager.PersistenceFactory() {
                @Override
                public EventPersistance newPersistence(Context context, CompositeEventModelFactory factory) {
                    return new EventPersistance() {
                        @Override public boolean persistEvent(EventData event) { return stored.add(event.getName()); }
                        @Override public void cleanUpEvents() { stored.add("cleanUp"); }
                    };
                }
            }, EventManagerProfiler.getInstance());

    @Test
    public void eventsQueuedBeforeInitializationAreStoredInOrderOnceItCompletes() throws Exception {
        // Events are queued before the manager has its context, so they must wait for
        // initialization rather than be dropped.
        manager.registerEventType(PLAYBACK, data -> new AbstractEvent(data, new DefaultEventPolicy()) { });
        manager.queueEventAsync(new Data(PLAYBACK, "start"));
        manager.queueEventAsync(new Data(PLAYBACK, "stop"));

        // Gives the manager the context that its persistence factory takes, then starts it.
        manager.setInitializationDependencies(RuntimeEnvironment.getApplication());
        manager.initialize();
        // Shutting down lets the already queued tasks finish; awaiting termination makes sure both
        // events were handed to storage before the list is read.
        queueing.shutdown();
        assertTrue(queueing.awaitTermination(5, TimeUnit.SECONDS));
        // Called after the wait, so cleanUp lands after both events in the list.
        manager.cleanUpEvents();

        // The order shows the queued events kept their order and were stored once each.
        assertEquals(List.of("start", "stop", "cleanUp"), stored);
    }

    @Test
    public void anUnregisteredTypeIsRefusedOnTheCallersThreadAndATypeRegistersOnce() {
        try {
            // No factory is registered for this type, so the call must throw at once on this
            // thread, before anything is queued.
            manager.queueEventAsync(new Data(() -> "UNKNOWN", "x"));
            fail("an event of an unknown type was accepted");
        } catch (IllegalStateException expected) {
            // Nothing reached storage.
            assertTrue(stored.isEmpty());
        }
        EventModelFactory factory = data -> new DeprecatedEvent(data);
        manager.registerEventType(PLAYBACK, factory);
        try {
            // Registering the same type again throws, even with the same factory.
            manager.registerEventType(PLAYBACK, factory);
            fail("a type was registered twice");
        } catch (IllegalStateException expected) { /* the first registration stands */ }
    }

    private static final class Data implements EventData {
        private final EventType type;
        private final String name;
        private long id = -1;

        Data(EventType type, String name) { this.type = type; this.name = name; }
        @Override public EventType getType() { return type; }
        @Override public String getName() { return name; }
        @Override public String getSessionId() { return "session-1"; }
        @Override public Priority getPriority() { return Priority.NORMAL; }
        @Override public long getTimestampMillis() { return 1_700_000_000_000L; }
        @Override public String getTag() { return "B0VIDEO1"; }
        @Override public String getBody() { return "{}"; }
        @Override public int getRetryCount() { return 0; }
        @Override public boolean isProcessed() { return false; }
        @Override public TokenKey getTokenKey() { return null; }
        @Override public long getId() { return id; }
        @Override public void setId(long id) { this.id = id; }
    }
}
