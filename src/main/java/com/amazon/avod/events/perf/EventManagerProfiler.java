/*
 * Keeps one shared profiler that bumps a counter for each event outcome. The counter is keyed by
 * whether the event was queued or dropped and by its type's name, giving names like
 * "EventManager:Dropped:<type name>".
 */
package com.amazon.avod.events.perf;

import com.amazon.avod.events.Event;
import com.amazon.avod.perf.Profiler;

import javax.annotation.Nonnull;

/**
 * Counts what happens to events in the EventManager.
 */
public class EventManagerProfiler {
    private static final EventManagerProfiler INSTANCE = new EventManagerProfiler();

    @Nonnull
    public static EventManagerProfiler getInstance() {
        return INSTANCE;
    }

    public void onEventQueued(@Nonnull final Event event, final boolean wasQueued) {
        Profiler.incrementCounter(String.format("EventManager:%s:%s",
                wasQueued ? "Queued" : "Dropped", event.getType().getName()));
    }
}
