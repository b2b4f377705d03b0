package com.amazon.music.uiinteraction.subscribers;

import com.amazon.music.events.ContentViewedAppEvent;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Remembers the most recent content view events, so that a view reported again (for example
 * when a list is redrawn) is sent only once.
 */
class ContentViewDedupeCache {

    /** How many recent events are remembered. */
    static final int MAX_SIZE = 50;

    private final Deque<ContentViewedAppEvent> recent = new ArrayDeque<>();

    /**
     * @return true if the event was not among the recent ones and has been added; false for a
     *         duplicate
     */
    synchronized boolean add(final ContentViewedAppEvent event) {
        for (ContentViewedAppEvent seen : recent) {
            if (ContentViewedAppEvent.isDuplicate(seen, event)) {
                return false;
            }
        }
        recent.addFirst(event);
        if (recent.size() > MAX_SIZE) {
            recent.removeLast();
        }
        return true;
    }
}
