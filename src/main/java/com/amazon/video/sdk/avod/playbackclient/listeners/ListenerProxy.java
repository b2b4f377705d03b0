package com.amazon.video.sdk.avod.playbackclient.listeners;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Holds the listeners registered for one kind of playback event, so one proxy registered with the
 * player can pass each event on to all of them.
 */
@ThreadSafe
public abstract class ListenerProxy<T> {
    private final Set<T> mListeners = new CopyOnWriteArraySet<>();

    public void addListener(@Nonnull final T listener) {
        mListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    public void removeListener(@Nonnull final T listener) {
        mListeners.remove(Preconditions.checkNotNull(listener, "listener"));
    }

    @Nonnull
    protected Set<T> getListeners() {
        return ImmutableSet.copyOf(mListeners);
    }
}
