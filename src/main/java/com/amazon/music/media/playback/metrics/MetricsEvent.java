package com.amazon.music.media.playback.metrics;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

/**
 * An instance of this class represents a discrete metrics event.
 * The class has two main responsibilities.
 * <p>
 * The first is to combine a type with each event.  The type allows the event to be cast to the
 * specified class, and identifies how the {@code MetricsEvent} can affect {@link MetricsInfo}.
 * </p>
 * <p>
 * The second is to allow implementors to notify the event logger that "interesting" things have
 * occurred in the system.  These events can then be used to update properties of Metrics.
 * </p>
 * <p>
 * The {@link MetricsEventType} passed to the constructor must describe a class that this event
 * is an instance of, so be careful when creating subclasses.
 * </p>
 */
public class MetricsEvent implements Comparable<MetricsEvent> {
    
    private final MetricsEventType<?> eventType;
    private final long eventTimeMillis;
    
    /**
     * Creates an event to be added to the event stream during logging.
     * 
     * @param eventType
     *            the type of event created
     * @param eventTimeSinceEpoch
     *            the time in milliseconds that the event was created at.
     *            If this is less than or equal to 0, the event is assumed to have happened before 
     *            the start of logging.
     *            
     */
    public MetricsEvent(@NonNull final MetricsEventType<?> eventType, final long eventTimeSinceEpoch) {
        final Class<?> eventClass = eventType.getMetricsEventClass();
        if (eventClass == null) {
            throw new NullPointerException("MetricsEventType " + eventType
                    + " returned null from getMetricsEventClass()");
        }
        // This check runs inside the superclass constructor, but isInstance sees the runtime
        // subclass of this. A subclass therefore passes only if the type names it or one of its
        // supertypes.
        if (!eventClass.isInstance(this)) {
            throw new IllegalArgumentException("MetricsEventType " + eventType + " expected event of type "
                    + eventType.getMetricsEventClass().getName() + ", not " + this.getClass().getName());
        }
        // Special handling for pre-epoch and prior-to-logging events, just clamp to the same time
        if (eventTimeSinceEpoch > 0 || eventTimeSinceEpoch == Long.MIN_VALUE) {
            this.eventTimeMillis = eventTimeSinceEpoch;
        } else {
            this.eventTimeMillis = Long.MIN_VALUE;
        }
        // eventType has already been dereferenced above, so this only keeps the stored field
        // non-null by contract.
        this.eventType = Validate.notNull(eventType);
    }
    
    /**
     * @return a non-null {@link MetricsEventType} describing this type of event.
     */
    @NonNull
    public MetricsEventType<?> getEventType() {
        return eventType;
    }
    
    /**
     * Cast helper to help plugins convert to an event to specific instance from a MetricsEventType; 
     * 
     * @param eventType 
     *          to cast this event to, used to determine which Class to use.
     * @return this event cast to the appropriate {@link MetricsEvent}
     * @throws ClassCastException
     *          if eventType returns a class that this object is not compatible with.
     */
    public <T extends MetricsEvent> T castFor(@NonNull MetricsEventType<T> eventType) {
        // This throws ClassCastException when the given type names a class this event is not an
        // instance of. It does not check that the type matches getEventType().
        return eventType.getMetricsEventClass().cast(this);
    }
    
    /**
     * @return number of milliseconds since the epoch (UTC midnight January 1, 1970)
     *          of when this event occurred, or {@link Long#MIN_VALUE} if it happened before
     *          logging started.
     */
    public long getEventTimeMillis() {
        return eventTimeMillis;
    }

    @Override
    public int compareTo(@NonNull MetricsEvent other) {
        // Ordering uses only the time. Two events with the same time but different types compare
        // as 0 while equals still returns false.
        return this.eventTimeMillis < other.eventTimeMillis ? -1 : this.eventTimeMillis > other.eventTimeMillis ? 1 : 0;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        // Exact class match is required, so a subclass instance never equals a base-class instance
        // with the same time and type.
        if (o == null || getClass() != o.getClass())
            return false;
        
        MetricsEvent event = (MetricsEvent) o;
        
        if (eventTimeMillis != event.eventTimeMillis)
            return false;
        // Types are compared by reference, so two type objects that are equal but distinct make
        // the events unequal.
        return eventType == event.eventType;
        
    }
    
    @Override
    public int hashCode() {
        int result = eventType.hashCode();
        // This folds the 64-bit time into 32 bits by XOR-ing the high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (eventTimeMillis ^ (eventTimeMillis >>> 32));
        return result;
    }
    
    @Override
    public String toString() {
        return "Event{" +
                "eventType='" + eventType + '\'' +
                ", eventTimeMillis=" + eventTimeMillis +
                '}';
    }
}
