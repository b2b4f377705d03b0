/*
 * Keeps a volatile cancelled flag; cancel sets it and calls the onCancelled hook, which subclasses
 * may override and which does nothing here.
 */
package com.amazon.alexa.voice.core;

/**
 * A simple {@link Cancellable} implementation.
 */
public class SimpleCancellable implements Cancellable {
    private volatile boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final void cancel() {
        // Once the flag is set, later calls return without calling onCancelled again.
        if (!cancelled) {
            cancelled = true;
            onCancelled();
        }
    }

    protected void onCancelled() {

    }
}
