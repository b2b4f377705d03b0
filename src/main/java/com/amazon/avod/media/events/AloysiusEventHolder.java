package com.amazon.avod.media.events;

import com.google.common.collect.ImmutableList;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Holds the newest events the media event queue has stored, until the uploader takes them.
 */
public enum AloysiusEventHolder implements MediaEventQueueListener {
    INSTANCE;

    /** Older events are dropped past this count; they stay in the queue's store. */
    private static final int MAX_HELD_EVENTS = 500;

    private final Deque<PersistentMediaEvent> mEvents = new ArrayDeque<>();

    @Override
    public synchronized void newEvent(@Nonnull final PersistentMediaEvent event) {
        if (mEvents.size() >= MAX_HELD_EVENTS) {
            mEvents.removeFirst();
        }
        mEvents.addLast(event);
    }

    /** @return the held events, oldest first, and holds none afterwards */
    @Nonnull
    public synchronized List<PersistentMediaEvent> takeEvents() {
        final List<PersistentMediaEvent> events = ImmutableList.copyOf(mEvents);
        mEvents.clear();
        return events;
    }
}
