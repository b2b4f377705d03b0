package com.amazon.avod.events;

/**
 * Event used to encapsulate events in the events DB whose EventType is deprecated, for which
 * there is no corresponding EventModelFactory. Uses a policy with no retries.
 */
public class DeprecatedEvent extends AbstractEvent {

    public DeprecatedEvent(final EventData eventData) {
        // CompositeEventModelFactory builds this for every DEPRECATED type, using a policy with 0
        // retries.
        this(eventData, new DefaultEventPolicy(0));
    }

    DeprecatedEvent(final EventData eventData, final EventPolicy eventPolicy) {
        super(eventData, eventPolicy);
    }
}
