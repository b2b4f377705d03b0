/*
 * Subclasses store a new value, then call notifyEndpointChanged() or notifyLocaleChanged(). Each
 * added listener is then called on that same thread, in the order it was added.
 */
package com.amazon.alexa.voice.superbowl.plugins.system;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.superbowl.plugins.SystemRepository;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a {@link SystemRepository}; subclasses store the settings and call the
 * notify methods when one changes.
 */
public abstract class BaseSystemRepository implements SystemRepository {
    /**
     * Each loop walks a snapshot of the list, so a listener added during a callback is not called
     * for the change in progress.
     */
    private final CopyOnWriteArrayList<OnChangedListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public final void addOnChangedListener(final OnChangedListener listener) {
        Preconditions.notNull(listener, "listener == null");
        // Adding an equal listener twice keeps one entry, so it is called once per change.
        listeners.addIfAbsent(listener);
    }

    protected final void notifyEndpointChanged() {
        for (final OnChangedListener listener : listeners) {
            listener.onEndpointChanged(this);
        }
    }

    protected final void notifyLocaleChanged() {
        for (final OnChangedListener listener : listeners) {
            listener.onLocaleChanged(this);
        }
    }
}
