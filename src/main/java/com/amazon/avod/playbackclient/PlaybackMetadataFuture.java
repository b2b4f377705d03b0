/*
 * Listens to a presentation and its playback state, and turns those events into a future of the
 * PlaybackDataSource plus a started flag. A caller registers it, then blocks in get with a
 * timeout. Whichever of onPrepared, onStarted, onError or onTerminated arrives first settles the
 * future, and later ones leave it unchanged.
 */
package com.amazon.avod.playbackclient;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackStateEventListener;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Completes with a presentation's data source once it is prepared (or fails with its error), and
 * tells whether its player has started.
 */
public class PlaybackMetadataFuture implements VideoPresentationEventListener, PlaybackStateEventListener {
    private final SettableFuture<PlaybackDataSource> mDataSource = SettableFuture.create();
    private volatile boolean mIsStarted;

    @Override
    public void onPrepared(final VideoPresentation presentation, final PlaybackDataSource playbackDataSource) {
        mDataSource.set(playbackDataSource);
    }

    @Override
    public void onStarted(final VideoPresentation presentation, final PlaybackDataSource playbackDataSource) {
        mDataSource.set(playbackDataSource);
        // The flag is set whether or not the future was already settled, so isStarted can be true
        // even after an error or termination.
        mIsStarted = true;
    }

    @Override
    public void onCompletion(final VideoPresentation presentation) {
    }

    @Override
    public void onError(final VideoPresentation presentation, final MediaErrorCode errorCode) {
        // The error is wrapped, so get throws ExecutionException with this IllegalStateException
        // as its cause.
        mDataSource.setException(new IllegalStateException("Presentation failed: " + errorCode.getName()));
    }

    @Override
    public void onTerminated() {
        // cancel(false) makes a waiting get throw CancellationException rather than wait out its
        // timeout.
        mDataSource.cancel(false);
    }

    @Override
    public void onStart(final PlaybackEventContext eventContext) {
        mIsStarted = true;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /** Waits for the presentation to be prepared; @return where its content is played from */
    public PlaybackDataSource get(final long timeout, final TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return mDataSource.get(timeout, unit);
    }
}
