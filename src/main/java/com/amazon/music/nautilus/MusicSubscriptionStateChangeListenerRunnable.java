/*
 * Binds one listener to one change set so the pair can run later; run makes one call with the
 * stored set.
 */
package com.amazon.music.nautilus;

import java.util.Set;

/**
 * Delivers one subscription state change to one listener, on the dispatcher's executor.
 */
class MusicSubscriptionStateChangeListenerRunnable implements Runnable {

    private final MusicSubscriptionStateChangeListener listener;
    /**
     * Kept by reference, not copied here, so the listener sees whatever the set holds when run
     * executes.
     */
    private final Set<MusicSubscriptionStateField> changedFields;

    MusicSubscriptionStateChangeListenerRunnable(final MusicSubscriptionStateChangeListener listener,
                                                 final Set<MusicSubscriptionStateField> changedFields) {
        this.listener = listener;
        this.changedFields = changedFields;
    }

    @Override
    public void run() {
        listener.onMusicSubscriptionStateChange(changedFields);
    }
}
