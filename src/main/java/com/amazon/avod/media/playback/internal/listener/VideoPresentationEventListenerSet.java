/*
 * Fans each presentation event out to every registered listener, and is itself a
 * VideoPresentationEventListener, so a presentation can report to the whole set as if to one
 * listener. Each callback loops over the listeners in the same way and passes its arguments
 * through unchanged, so the set adds no state of its own to an event.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.google.common.base.Preconditions;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;

/**
 * Tells every listener added to it of each presentation event, in the order they were added.
 */
public class VideoPresentationEventListenerSet implements VideoPresentationEventListener {
    /**
     * A copy-on-write set makes each loop below walk a snapshot taken when it starts. A listener
     * added or removed during a dispatch, even from inside a callback, affects only later events
     * and causes no ConcurrentModificationException. A listener that is already present is not
     * added twice.
     */
    private final Set<VideoPresentationEventListener> mListeners = new CopyOnWriteArraySet<>();

    public void addListener(@Nonnull final VideoPresentationEventListener listener) {
        // A null listener is rejected here rather than failing later inside a dispatch.
        mListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    public void removeListener(@Nonnull final VideoPresentationEventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onPrepared(final VideoPresentation presentation, final PlaybackDataSource playbackDataSource) {
        // An exception from one listener leaves this loop, so listeners after it in the set are
        // not told of that event.
        for (final VideoPresentationEventListener listener : mListeners) {
            listener.onPrepared(presentation, playbackDataSource);
        }
    }

    @Override
    public void onStarted(final VideoPresentation presentation, final PlaybackDataSource playbackDataSource) {
        for (final VideoPresentationEventListener listener : mListeners) {
            listener.onStarted(presentation, playbackDataSource);
        }
    }

    @Override
    public void onCompletion(final VideoPresentation presentation) {
        for (final VideoPresentationEventListener listener : mListeners) {
            listener.onCompletion(presentation);
        }
    }

    @Override
    public void onError(final VideoPresentation presentation, final MediaErrorCode errorCode) {
        for (final VideoPresentationEventListener listener : mListeners) {
            listener.onError(presentation, errorCode);
        }
    }

    @Override
    public void onTerminated() {
        for (final VideoPresentationEventListener listener : mListeners) {
            listener.onTerminated();
        }
    }
}
