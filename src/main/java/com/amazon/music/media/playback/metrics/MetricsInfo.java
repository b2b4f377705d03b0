package com.amazon.music.media.playback.metrics;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * A collection of {@link MetricsEvent}s and a series of {@link MetricsProperty} pairs. It is expected
 * that as new {@link MetricsEvent}s are added a set number of {@link MetricsProperty} pairs will be
 * set based on what kind of events were seen.
 */
public class MetricsInfo {

    private boolean propertiesInUse;
    private final Object lock = new Object();

    private final List<MetricsEvent> events = new ArrayList<MetricsEvent>();
    private List<MetricsEvent> eventsListSnapshot;
    private Map<MetricsProperty<?>, Object> properties = new HashMap<MetricsProperty<?>, Object>();

    /**
     * Creates a new MetricsInfo, optionally initializing it from a preexisting MetricsInfo instance.
     *
     * @param copyFrom
     *            the instance to copy from, can be <code>null</code>
     */
    public MetricsInfo(MetricsInfo copyFrom) {
        if (copyFrom != null) {
            // The source's lock is held while copying so its events and properties are read as one
            // consistent state. The events themselves are shared, not cloned.
            synchronized (copyFrom.lock) {
                events.addAll(copyFrom.events);
                properties.putAll(copyFrom.properties);
            }
        }
    }

    /**
     * Creates an empty MetricsInfo.
     */
    public MetricsInfo() {
        this(null);
    }

    /**
     * Adds a {@link MetricsEvent} to this instance. A MetricsEvent may be part of many
     * MetricsInfo instances or may only be part of one depending on the events happening.
     * 
     * @param event
     *            to add to this instance of MetricsInfo
     */
    public void add(@NonNull MetricsEvent event) {
        if (StrictMode.validateNotNull(event, "event cannot be null") == null) {
            return;
        }
        synchronized (lock) {
            try {
                // The type's hook runs before the event is stored, and under the lock. Its calls
                // back into set() re-enter the same monitor, which Java allows.
                onAddingTo(event.getEventType(), event); // casting for type safety
            } catch (RuntimeException ex) {
                StrictMode.crashIfStrict(ex);
            }
            // This drops the cached snapshot so the next getEventsSnapshot() copies the list again
            // including this event.
            eventsListSnapshot = null;
            events.add(event);
        }
    }

    private <T extends MetricsEvent> void onAddingTo(@NonNull MetricsEventType<T> eventType, MetricsEvent event) {
        Class<T> klazz = eventType.getMetricsEventClass();
        T castedEvent = klazz.cast(event);
        eventType.onAddingTo(castedEvent, this);
    }

    /**
     * Get a snapshot copy of all the events that happened in this instance.
     * 
     * <p>
     * The returned this list is guaranteed to be an unmodifiable list. If the returned list is
     * non-empty, subsequent modifications to this {@code MetricsInfo} instance will not affect the
     * returned instance (it is returned as a snapshot).
     * </p>
     * 
     * <p>
     * Implementation note: The returned list is only replaced (a new copy is generated) after an
     * event is added. Clients out of courtesy should cache the returned instance and recache this
     * value only if the contents changes.
     * </p>
     * 
     * @return an immutable list of the events that have happened, never null.
     */
    public List<MetricsEvent> getEventsSnapshot() {
        synchronized (lock) {
            if (events.isEmpty()) {
                // An empty result is the shared empty list and is never cached, so the first add
                // always forces a fresh copy.
                return Collections.<MetricsEvent>emptyList();
            }
            if (eventsListSnapshot == null) {
                eventsListSnapshot = Collections.<MetricsEvent>unmodifiableList(new ArrayList<MetricsEvent>(events));
            }
            return eventsListSnapshot;
        }
    }

    /**
     * Set a property for this instance. Any property previously set will be replaced; regardless of
     * the value of the prior property it will be replaced with the new value.
     * 
     * @param key
     *            the property to set
     * @param value
     *            the new unbounded value associated with this property
     * @return the previous value associated with this property, or {@code null} if there was none.
     *         If the value fails validation, nothing is set and the current value (or the default)
     *         is returned.
     */
    public <T> T set(@NonNull MetricsProperty<T> key, T value) {
        Validate.notNull(key);
        try {
            key.validate(value);
        } catch (RuntimeException ex) {
            StrictMode.crashIfStrict(ex);
            // When validation fails, nothing is stored and the caller gets the current value, or
            // the default if none is set.
            return get(key);
        }

        synchronized (lock) {
            // copy the map before writing if it may be shared
            if (propertiesInUse) {
                properties = new HashMap<MetricsProperty<?>, Object>(properties);
                propertiesInUse = false;
            }

            // This returns the previously stored value, not the default. It is null when the key
            // was never set.
            return key.getPropertyType().cast(properties.put(key, value));
        }
    }

    /**
     * Fetch any property previously set for this key, or the default value associated for this key
     * if no non-null property was previously set for this key.  Will return {@code null} if no
     * default has been set and no non-null value was set for the given key.
     * 
     * @param key
     *            previously set for this instance
     * @return the value for this property set on this instance or the default for this property.
     */
    public <T> T get(MetricsProperty<T> key) {
        if (key == null) {
            return null;
        }
        synchronized (lock) {
            // A stored null and a missing entry behave the same here: both fall back to the
            // default. Setting null therefore effectively resets the property.
            Object value = key.getPropertyType().cast(properties.get(key));
            if (value == null) {
                value = key.getDefaultValue();
            }
            return (T) value;
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return "MetricsInfo{" +
                    "events=" + StringUtils.toString(events) +
                    ", properties=" + StringUtils.toString(properties) +
                    '}';
        }
    }
}
