package com.amazon.music.media.playback.sequencer;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.ratings.RatingsProvider;
import com.amazon.music.media.playback.util.ListenerSet;

/**
 * A simple RatingsProvider implementation that provides a fixed rating setting and forwards rating
 * notifications to its listeners.
 */
public class BasicRatingsProvider implements RatingsProvider, RatingsProvider.OnRatingsChangedListener {

    /**
     * Listeners are called on the main thread. Adding the same listener twice keeps one
     * registration.
     */
    private final ListenerSet<OnRatingsChangedListener> listeners =
            new ListenerSet<OnRatingsChangedListener>(OnRatingsChangedListener.class, ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);

    /**
     * Fixed at construction, so canRateMediaItems() never changes for an instance.
     */
    private final boolean canRate;

    /**
     * Create a new BasicRatingsProvider with the given setting for whether ratings are supported.
     *
     * @param canRate - true if ratings are supported, false otherwise
     */
    public BasicRatingsProvider(boolean canRate) {
        this.canRate = canRate;
    }

    @Override
    public void addOnRatingsChangedListener(OnRatingsChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnRatingsChangedListener(OnRatingsChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean canRateMediaItems() {
        return canRate;
    }

    /**
     * Because this class is itself a listener, it can be registered on another provider and relays
     * each event to its own listeners.
     */
    @Override
    public void onRatingsChanged(@NonNull MediaItem item, int oldRating, int newRating) {
        listeners.proxy().onRatingsChanged(item, oldRating, newRating);
    }

    @Override
    public void onAllRatingsChanged() {
        listeners.proxy().onAllRatingsChanged();
    }
}
