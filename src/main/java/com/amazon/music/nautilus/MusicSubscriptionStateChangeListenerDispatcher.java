package com.amazon.music.nautilus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.Validate;

class MusicSubscriptionStateChangeListenerDispatcher implements
        MusicSubscriptionStateChangeListener {

    private final ExecutorService executorService;
    /**
     * Copy-on-write set: a listener registered twice is held once. Each dispatch iterates a
     * snapshot, so registering or deregistering during a dispatch neither throws nor changes the
     * current round.
     */
    private final Set<MusicSubscriptionStateChangeListener> listeners = new CopyOnWriteArraySet<MusicSubscriptionStateChangeListener>();

    /**
     * Default constructor.
     */
    public MusicSubscriptionStateChangeListenerDispatcher() {
        // A single worker thread runs listener callbacks one at a time, in submission order, off
        // the caller's thread.
        this(Executors.newSingleThreadExecutor());
    }

    /**
     * Package private constructor.
     */
    MusicSubscriptionStateChangeListenerDispatcher(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Registers a {@link MusicSubscriptionStateChangeListener} with this dispatcher.
     */
    public void registerListener(MusicSubscriptionStateChangeListener listener) {
        listeners.add(Validate.notNull(listener));
    }

    /**
     * Deregisters a {@link MusicSubscriptionStateChangeListener} from this dispatcher.
     */
    public void deregisterListener(MusicSubscriptionStateChangeListener listener) {
        listeners.remove(Validate.notNull(listener));
    }

    /**
     * Asynchronously notifies all listeners registered with this dispatcher of a change in the
     * subscription state.
     */
    @Override
    public void onMusicSubscriptionStateChange(Set<MusicSubscriptionStateField> changedFields) {
        for (MusicSubscriptionStateChangeListener listener : listeners) {
            // Every listener receives the same changedFields instance. With no listeners, nothing
            // is submitted.
            executorService.submit(new MusicSubscriptionStateChangeListenerRunnable(listener,
                    changedFields));
        }
    }
}
