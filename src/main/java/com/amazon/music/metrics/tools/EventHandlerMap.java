package com.amazon.music.metrics.tools;

import com.amazon.music.metrics.event.Event;
import com.amazon.music.metrics.event.EventHandler;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link EventHandlerMap} is a convenience class for building and using
 * a mapping of {@link Event} classes to the {@link EventHandler} instances
 * which should handle them. An instance is intended to serve as a read-only
 * lookup table in steady operation.
 */
public class EventHandlerMap {

    /**
     * Keyed by each handler's getEventType(). Only this outer map is concurrent; the per-type
     * values are plain HashSets.
     */
    private Map<Class<? extends Event>, Set<EventHandler>> mMultiTool;

    /**
     * Constructor.
     */
    public EventHandlerMap() {
        mMultiTool = new ConcurrentHashMap<Class<? extends Event>, Set<EventHandler>>();
    }

    /**
     * Add the given handler to the multi-map.
     * @param handler {@link EventHandler} to be registered
     */
    public void register(EventHandler handler) {
        // Stores a new set on the first registration for a type. Set semantics mean an equal
        // handler is held only once.
        getHandlerSet(handler.getEventType(), true).add(handler);
    }

    /**
     * Remove the given handler from the multi-map.
     * @param handler {@link EventHandler} to be deregistered
     */
    public void deregister(EventHandler handler) {
        final Class<? extends Event> eventType = handler.getEventType();
        final Set<EventHandler> handlers = mMultiTool.get(eventType);
        if (handlers != null) {
            handlers.remove(handler);
            // An emptied set is removed so its type no longer appears as a key.
            if (handlers.isEmpty()) {
                mMultiTool.remove(eventType);
            }
        }
    }

    /**
     * Get the event handlers which have been registered for the
     * given event type.
     * @param eventType {@link Class} of {@link Event}
     * @return {@link Set} of {@link EventHandler} objects
     */
    public Set<EventHandler> getHandlers(final Class<? extends Event> eventType) {
        // For an unregistered type this returns a new empty set that is not stored, so adding to
        // it registers nothing. A registered type returns the live internal set.
        return getHandlerSet(eventType, false);
    }

    /**
     * Get a collection of all registered event handlers.
     * @return {@link Set} of {@link EventHandler} objects
     */
    public Set<EventHandler> getAllHandlers() {
        // A new set is built on each call, so changing it does not touch the map.
        Set<EventHandler> allHandlers  = new HashSet<EventHandler>();
        for (Map.Entry<Class<? extends Event>, Set<EventHandler>> entry : mMultiTool.entrySet()) {
            allHandlers.addAll(entry.getValue());
        }
        return allHandlers;
    }

    /**
     * Convenience fetch method which fetches or lazily initializes
     * the registered handler {@link Set} for the given {@link Event}
     * sub-class.
     * @param eventType
     * @param initializeIfNotFound if true then auto-initialize a new
     *     instance if a value is not found
     * @return {@link Set} of {@link EventHandler} objects
     */
    private Set<EventHandler> getHandlerSet(final Class<? extends Event> eventType,
            boolean initializeIfNotFound) {
        // With initializeIfNotFound false, a miss still returns an empty set and never null.
        Set<EventHandler> handlers = mMultiTool.get(eventType);
        if (handlers == null) {
            handlers = new HashSet<EventHandler>();
            if (initializeIfNotFound) {
                mMultiTool.put(eventType, handlers);
            }
        }
        return handlers;
    }
}
