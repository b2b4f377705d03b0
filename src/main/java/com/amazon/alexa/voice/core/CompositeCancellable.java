package com.amazon.alexa.voice.core;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A {@link Cancellable} that groups other {@link Cancellable} objects and cancels them together.
 */
public final class CompositeCancellable implements Cancellable {
    private ArrayList<Cancellable> cancellables;
    private volatile boolean cancelled;

    /**
     * Adds a {@link Cancellable} to the {@link CompositeCancellable}
     *
     * @param cancellable the {@link Cancellable} to add
     */
    public void add(final Cancellable cancellable) {
        Preconditions.notNull(cancellable, "cancellable == null");

        // An already-cancelled item is dropped rather than stored.
        if (cancellable.isCancelled()) {
            return;
        }

        synchronized (this) {
            // don't accept cancellables once this composite was cancelled
            if (!cancelled) {
                if (cancellables == null) {
                    cancellables = new ArrayList<>();
                }

                cancellables.add(cancellable);
                return;
            }
        }

        // The composite was already cancelled, so a late item is cancelled at once, outside the
        // lock.
        cancellable.cancel();
    }

    /**
     * Cancels all the {@link Cancellable} in the provided collection
     *
     * @param cancellables the {@link Cancellable} to cancel
     */
    private void cancelAll(final Collection<Cancellable> cancellables) {
        if (cancellables == null) {
            return;
        }

        for (final Cancellable cancellable : cancellables) {
            if (!cancellable.isCancelled()) {
                cancellable.cancel();
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        final ArrayList<Cancellable> cancellables;

        synchronized (this) {
            if (cancelled) {
                return;
            }

            cancelled = true;

            // The list is detached under the lock and cancelled outside it, so child cancel code
            // never runs while this monitor is held. A second cancel() returns early.
            cancellables = this.cancellables;
            this.cancellables = null;
        }

        cancelAll(cancellables);
    }
}
