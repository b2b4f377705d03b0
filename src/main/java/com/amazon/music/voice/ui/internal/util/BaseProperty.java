package com.amazon.music.voice.ui.internal.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base of the UI's observable value holders: subclasses call {@link #notifyChanged()} when their
 * value changes, and every registered listener is told.
 */
public abstract class BaseProperty {

    /**
     * Told each time the property's value changes.
     */
    public interface OnChangedListener {
        void onChanged();
    }

    private final Set<OnChangedListener> listeners = new CopyOnWriteArraySet<>();

    public void addOnChangedListener(OnChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnChangedListener(OnChangedListener listener) {
        listeners.remove(listener);
    }

    protected void notifyChanged() {
        for (OnChangedListener listener : listeners) {
            listener.onChanged();
        }
    }
}
