package com.amazon.music.metrics;

import com.amazon.music.metrics.event.Event;
import com.amazon.music.metrics.event.EventHandler;
import com.amazon.music.metrics.service.MetricsWorkerConductor;
import com.amazon.music.metrics.service.MetricsWorkerExecutor;
import com.amazon.music.metrics.service.MetricsWorkerOrchestration;
import com.amazon.music.metrics.tools.EventHandlerMap;

import java.util.Set;

/**
 * Provides a simple mechanism to handle events. Events are handed to the registered handlers
 * through a MetricsWorkerOrchestration.
 */
public class MetricsManager {

    private MetricsWorkerOrchestration mOrchestration;
    private EventHandlerMap mMap = new EventHandlerMap();

    /**
     * Initializes the manager with the default MetricsWorkerExecutor
     */
    public MetricsManager() {
        // Uses a MetricsWorkerExecutor as the conductor.
        this(new MetricsWorkerExecutor());
    }

    /**
     * Constructor
     *
     * @param conductor the MetricsWorkerConductor to be used
     */
    public MetricsManager(MetricsWorkerConductor conductor) {
        mOrchestration = new MetricsWorkerOrchestration(conductor);
    }

    /**
     * Handle the event by all registered handlers of the event's type
     *
     * @param event to be handled
     */
    public void handleEvent(Event event) {
        // Handlers are looked up by event.getType(), so handlers registered for another type never
        // see this event. Each match is dispatched separately.
        Set<EventHandler> handlers = getHandlers(event);
        for (EventHandler handler : handlers) {
            handleEvent(event, handler);
        }
    }

    /**
     * Handle the event for one specific handler.
     */
    public void handleEvent(Event event, EventHandler handler) {
        mOrchestration.handleEvent(event, handler);

    }

    /**
     * Handles sign out for every registered EventHandler.
     */
    public void handleSignout() {
        // Sign-out goes to every registered handler of any type. It runs directly on the calling
        // thread, not through the orchestration.
        for (EventHandler h : mMap.getAllHandlers()) {
            h.handleSignout();
        }
    }

    /**
     * Registers a new event handler
     *
     * @param handler to be registered
     */
    public void registerEventHandler(EventHandler handler) {
        getHandlerMap().register(handler);
    }

    /**
     * Deregisters an event handler
     *
     * @param handler to be deregistered
     */
    public void deregisterEventHandler(EventHandler handler) {
        getHandlerMap().deregister(handler);
    }

    private EventHandlerMap getHandlerMap() {
        return mMap;
    }

    /**
     * Keyed by the event's declared type Class.
     */
    private Set<EventHandler> getHandlers(Event event) {
        Class type = event.getType();
        Set<EventHandler> handlers = getHandlerMap().getHandlers(type);

        return handlers;
    }
}
