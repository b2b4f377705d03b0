/*
 * Forwards RatingsProvider calls to a source that can be swapped at run time, and relays that
 * source's rating events to this object's own listeners through one inner listener. The inner
 * listener is attached to the source only while at least one outside listener exists. The first
 * add attaches it, the last remove detaches it, and setSource moves it to the new source and
 * reports onAllRatingsChanged. Listener and source changes are serialized by one lock.
 */
package com.amazon.music.media.playback.ratings;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.util.ListenerSet;

/**
 * Simple class for delegating RatingsProvider interface calls to a current source.
 */
public class DelegatingRatingsProvider implements RatingsProvider {

    /**
     * Static, so this one lock is shared by every instance of the class, not only this one.
     */
    private final static Object lock = new Object();

    private RatingsProvider source;

    private final ListenerSet<OnRatingsChangedListener> listeners = new ListenerSet<>(OnRatingsChangedListener.class, ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
    /**
     * The single relay registered on the current source; ListenerSet re-dispatches its events to
     * listeners on the main thread.
     */
    private OnRatingsChangedListener listener = new OnRatingsChangedListener() {
        @Override
        public void onRatingsChanged(@NonNull MediaItem item, int oldRating, int newRating) {
            listeners.proxy().onRatingsChanged(item, oldRating, newRating);
        }

        @Override
        public void onAllRatingsChanged() {
            listeners.proxy().onAllRatingsChanged();
        }
    };


    public DelegatingRatingsProvider(RatingsProvider source) {
        this.source = source;
    }

    public void setSource(RatingsProvider source) {
        synchronized (lock) {
            RatingsProvider oldSource = this.source;
            this.source = source;

            // Moves the relay only on a real change while someone listens; with no listeners it is
            // attached to neither source. The final onAllRatingsChanged tells listeners that
            // earlier ratings may no longer hold.
            if (oldSource != source && !listeners.isEmpty()) {
                if (oldSource != null) {
                    oldSource.removeOnRatingsChangedListener(listener);
                }
                if (source != null) {
                    source.addOnRatingsChangedListener(listener);
                }
                listeners.proxy().onAllRatingsChanged();
            }
        }
    }

    @Override
    public void addOnRatingsChangedListener(OnRatingsChangedListener listener) {
        synchronized (lock) {
            // Attaches the relay only on the step from zero listeners to one; a null listener
            // never attaches it.
            if (listeners.isEmpty() && listener != null) {
                if (null != source) {
                    source.addOnRatingsChangedListener(this.listener);
                }
            }
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnRatingsChangedListener(OnRatingsChangedListener listener) {
        synchronized (lock) {
            if (!listeners.isEmpty()) {
                listeners.remove(listener);
                // Detaches the relay once the last listener is gone.
                if (listeners.isEmpty()) {
                    if (null != source) {
                        source.removeOnRatingsChangedListener(this.listener);
                    }
                }
            }
        }
    }

    @Override
    public boolean canRateMediaItems() {
        // Reads the field once, so a setSource between the null check and the call cannot swap in
        // a different or null source.
        RatingsProvider source = this.source;
        return null != source && source.canRateMediaItems();
    }
}
