package com.amazon.avod.playbackclient.presentation;

import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoSpecification;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Keeps presentations prepared ahead of playback; each cached presentation tells it when its
 * preparation has ended, and whoever waits for that is woken.
 */
public class PresentationCache {
    private final Object mMutex = new Object();
    private int mFinishedPreparations;
    /** The preparations asked for and not destroyed, with the listener of each. */
    private final Map<VideoSpecification, VideoPresentationEventListener> mRequested = new HashMap<>();

    /**
     * Asks for the presentation of {@code spec} to be prepared ahead of playback, from the download
     * at {@code storagePath} if there is one; {@code listener} is told of its life. This build has
     * no renderer to prepare with, so the request is kept until it is destroyed.
     */
    public void preparePresentationAsync(@Nonnull final VideoSpecification spec, @Nonnull final VideoOptions options,
            @Nullable final String storagePath, @Nonnull final VideoPresentationEventListener listener) {
        synchronized (mMutex) {
            mRequested.put(spec, listener);
        }
    }

    /**
     * Drops the presentation of {@code spec}; its listener is told it terminated when
     * {@code notifyListener} (not while the player itself is being destroyed).
     */
    public void destroyPresentationAsync(@Nonnull final VideoSpecification spec, final boolean notifyListener) {
        final VideoPresentationEventListener listener;
        synchronized (mMutex) {
            listener = mRequested.remove(spec);
        }
        if (listener != null && notifyListener) {
            listener.onTerminated();
        }
    }

    /** Called by a cached presentation once it is prepared or has failed. */
    public void onPresentationPreparedOrErrored() {
        synchronized (mMutex) {
            mFinishedPreparations++;
            mMutex.notifyAll();
        }
    }

    /**
     * Waits until a preparation ends after this call, or the time runs out.
     *
     * @return whether one ended
     */
    public boolean awaitPreparation(final long timeoutMillis) throws InterruptedException {
        synchronized (mMutex) {
            final int finished = mFinishedPreparations;
            final long deadline = System.currentTimeMillis() + timeoutMillis;
            long remaining = timeoutMillis;
            while (mFinishedPreparations == finished && remaining > 0) {
                mMutex.wait(remaining);
                remaining = deadline - System.currentTimeMillis();
            }
            return mFinishedPreparations != finished;
        }
    }
}
