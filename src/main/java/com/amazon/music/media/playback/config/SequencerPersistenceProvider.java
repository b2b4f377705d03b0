package com.amazon.music.media.playback.config;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.sequencer.NoOpSequencer;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.impl.PlaceholderSequencer;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ProgressUpdateHandler;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides persistence support for song sequencers and their progression position.
 */
public abstract class SequencerPersistenceProvider implements PlaybackPersistenceProvider {
    private static final Logger logger = LoggerFactory.getLogger("PlaybackPersistenceProvider");
    /**
     * Floor for the save interval. The constructor raises smaller values to it, so 250 becomes
     * 1000.
     */
    private static final long MIN_PERSIST_POSITION_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private final Object lock = new Object();
    private final long persistPositionMillis;

    private SequencerPlaybackProvider provider;
    private PlaybackController controller;
    private Sequencer sequencer;
    private PlaceholderSequencer placeholderSequencer;
    private MediaItemId mediaItemId;
    private long position;
    private boolean newSequencer;
    private boolean newPosition;
    private boolean savePending;
    private boolean restoring;
    private boolean restored;
    private boolean shouldRestore;
    private ProgressUpdateHandler progressUpdateHandler;

    private final SequencerPlaybackProvider.MediaItemVerifier verifier = new SequencerPlaybackProvider.MediaItemVerifier() {
        @Override
        public boolean isCorrectMediaItem(MediaItem mediaItem) {
            return isPreviousMediaItem(mediaItem);
        }
    };

    /**
     * One drain loop saves until both flags are clear, so changes made during a slow save are
     * handled by this same run. savePending is cleared under the lock only when nothing is left,
     * so no update can fall between this run ending and the next one being scheduled.
     */
    private final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            //noinspection InfiniteLoopStatement
            for (;;) {
                final boolean sequencerChanged;
                final boolean positionChanged;
                final Sequencer sequencerToSave;
                final long positionToSave;

                synchronized (lock) {
                    if (!newSequencer && !newPosition) {
                        savePending = false;
                        return;
                    }

                    sequencerChanged = newSequencer;
                    positionChanged = newPosition;
                    sequencerToSave = sequencer;
                    positionToSave = position;

                    // The flags are cleared before saving, so a change that arrives during the
                    // save sets them again and causes one more pass.
                    newSequencer = false;
                    newPosition = false;
                }

                if (sequencerChanged) {
                    // Save the state outside of the lock since it may be slow
                    if (sequencerToSave == null) {
                        onDeleteSequencerState();
                    } else {
                        onSaveSequencerState(sequencerToSave);
                    }
                }

                if (positionChanged) {
                    onSavePosition(positionToSave);
                }
            }
        }
    };

    /**
     * Restoring is deferred until playback is about to start, or until the foreground state
     * changes.
     */
    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            if (getPlaybackController().getPlayStatus().willPlay()) {
                restore();
            }
        }
    };

    /**
     * Both entering and leaving the foreground trigger restore(). Repeated calls are ignored
     * there.
     */
    private AndroidUtils.ForegroundListener mForegroundListener = new AndroidUtils.ForegroundListener() {
        @Override
        public void onApplicationInForegroundChanged(boolean inForeground) {
            restore();
        }
    };

    /**
     * Captured at construction and passed to play() when a restore resumes playback.
     */
    private final long startTime = Clock.now();

    /**
     * Construct a {@link SequencerPersistenceProvider} that delegates storage and retrieval of the sequencer state to
     * {@link #onSaveSequencerState(Sequencer)}, {@link #onDeleteSequencerState()},
     * {@link #onSavePosition(long)} and {@link #onRestore()}
     *
     * @param persistPositionMillis The minimum number of milliseconds between two save position attempts.
     *                              Values below 1000ms are raised to 1000ms
     */
    protected SequencerPersistenceProvider(long persistPositionMillis) {
        // Too-small values crash only under strict mode. Otherwise they are clamped to the floor.
        if (persistPositionMillis < MIN_PERSIST_POSITION_MILLIS) {
            StrictMode.crashIfStrict("persistPositionMillis is less than " + MIN_PERSIST_POSITION_MILLIS);
            this.persistPositionMillis = MIN_PERSIST_POSITION_MILLIS;
        } else {
            this.persistPositionMillis = persistPositionMillis;
        }

        AndroidUtils.addForegroundListener(mForegroundListener);
    }

    /**
     * Mark this provider as restored.  This means that {@link #restore()} will not start a new restore.
     */
    public void markRestored() {
        this.restored = true;
    }

    @Override
    public void setPlaybackController(PlaybackController controller) {
        PlaybackController oldController = this.controller;
        if (oldController != null) {
            oldController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
        }
        this.controller = controller;

        // The previous handler is disabled so the old controller stops feeding positions into
        // savePosition.
        ProgressUpdateHandler progressUpdateHandler = this.progressUpdateHandler;
        if (progressUpdateHandler != null) {
            progressUpdateHandler.setEnabled(false);
            this.progressUpdateHandler = null;
        }

        if (controller != null) {
            // Use a progress update handler to not call savePosition too often
            this.progressUpdateHandler = new ProgressUpdateHandler(controller, persistPositionMillis, new ProgressUpdateHandler.OnPositionChangedListener() {
                @Override
                public void onPositionChanged(long currentPositionMillis) {
                    // Positions are saved only while a real sequencer is tracked, never for a
                    // placeholder or no-op one.
                    if (sequencer != null && !(sequencer instanceof PlaceholderSequencer) && !(sequencer instanceof NoOpSequencer)) {
                        savePosition(currentPositionMillis);
                    }
                }
            });
            this.progressUpdateHandler.setEnabled(true);

            controller.addOnPlayStateChangedListener(mOnPlayStateChangedListener);
        }
    }

    /**
     * @return Get the {@link PlaybackController} or null if not yet set.
     */
    public PlaybackController getPlaybackController() {
        return controller;
    }

    @Override
    public void setPlaybackProvider(PlaybackProvider playbackProvider) {
        // Providers that are not SequencerPlaybackProviders are treated as absent, which makes
        // restore() a no-op.
        this.provider = (playbackProvider instanceof SequencerPlaybackProvider)
                ? (SequencerPlaybackProvider) playbackProvider : null;

        Sequencer sequencer = null;
        if (this.provider != null) {
            sequencer = this.provider.getSequencer();
        }

        // If the sequence is changed, save the state in a background thread
        if (this.sequencer != sequencer) {
            if (sequencer != null && !(sequencer instanceof NoOpSequencer) && !(sequencer instanceof PlaceholderSequencer)) {
                this.saveSequencerState(sequencer);
            }
        }
    }

    /**
     * Call this method to seek to a song, start playback, and set the sequencer.  This must be
     * called from {@link #onRestore()}.
     *
     * @param sequencer The sequencer to restore to.
     * @param mediaItemId The media item id for the item we are currently playing.
     * @param positionMillis The offset into the current song in milliseconds.
     */
    protected final void restore(final Sequencer sequencer, final MediaItemId mediaItemId, final long positionMillis) {
        // The triggers are removed first, so no further event starts a new restore once a result
        // exists.
        final PlaybackController playbackController = getPlaybackController();
        if (playbackController != null) {
            playbackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
        }

        AndroidUtils.removeForegroundListener(mForegroundListener);

        // The provider and controller are touched only on the main thread, using the arguments
        // captured here.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                logger.debug("restore(" + sequencer + ", " + mediaItemId + ", " + positionMillis + ")");

                if (sequencer != null) {
                    logger.debug("shuffled: " + sequencer.isShuffled()
                            + ", repeatMode: " + sequencer.getRepeatMode()
                            + ", index: " + sequencer.getCurrentIndex());
                }

                // Set before the check, so later restore() calls return early even when this
                // result is discarded.
                restored = true;

                // The result is dropped if something replaced the placeholder while the restore
                // was running. The newer sequencer stays.
                if (!shouldRestore()) {
                    placeholderSequencer = null;
                    return;
                }

                placeholderSequencer = null;

                // A null sequencer, also passed after an onRestore failure, installs a
                // NoOpSequencer so the placeholder does not remain.
                if (sequencer == null) {
                    provider.setSequencer(new NoOpSequencer(), controller.getControlSource());
                    return;
                }

                // Capture whether we were playing before the seek (synchronously)
                final boolean playing = controller.getPlayStatus().willPlay();

                // seek
                SequencerPersistenceProvider.this.mediaItemId = mediaItemId;
                // The verifier accepts an item only if it matches the mediaItemId stored on the
                // line above.
                provider.setSequencerAndPosition(sequencer, positionMillis, verifier, controller.getControlSource());

                // Playback resumes only if it was already going to play before the seek.
                if (playing) {
                    controller.play(startTime);
                }
            }
        });
    }

    /**
     * @return True if this provider should restore the old state.
     */
    public final boolean shouldRestore() {
        // True only while the provider still holds the exact placeholder installed by restore().
        return provider != null && placeholderSequencer != null && provider.getSequencer() == placeholderSequencer;
    }

    @Override
    public final void restore() {
        logger.debug("restore()");

        synchronized (lock) {
            // At most one restore runs at a time, and none runs after restore(...) or
            // markRestored().
            if (provider == null || restored || restoring) {
                logger.debug("ignoring restore() - provider: " + provider + ", restored: " + restored + ", restoring: " + restoring);
                return;
            }

            // Set the sequencer to PlaceholderSequencer, to provide control in case we don't return a sequencer
            // in the restore method making it impossible to start play.
            shouldRestore = true;
            restoring = true;

            // An existing placeholder is reused so the identity checks against
            // placeholderSequencer still match.
            if (provider.getSequencer() instanceof PlaceholderSequencer) {
                placeholderSequencer = (PlaceholderSequencer) provider.getSequencer();
            } else {
                placeholderSequencer = new PlaceholderSequencer();
                provider.setSequencer(placeholderSequencer, controller.getControlSource());
            }
        }

        // Call the restore method in the background to restore from disk
        ThreadUtils.postInBackground(new Runnable() {
            @Override
            public void run() {
                logger.debug("restore() in background");

                // Keep calling onRestore() while another restore was requested in the meantime
                //noinspection InfiniteLoopStatement
                for (;;) {
                    synchronized (lock) {
                        // Stops once restored, when no new request is pending, or when the
                        // placeholder has been replaced.
                        if (restored || !shouldRestore || provider == null || provider.getSequencer() != placeholderSequencer) {
                            logger.debug("done restoring");
                            restoring = false;
                            return;
                        }

                        shouldRestore = false;
                    }

                    logger.debug("calling onRestore");

                    // A failing onRestore falls back to a NoOpSequencer, as long as the
                    // placeholder is still in place.
                    try {
                        onRestore();
                    } catch (Exception e) {
                        logger.error("exception in onRestore()", e);
                        restore(null, null, 0);
                    }
                }
            }
        });
    }

    /**
     * Called by implementation to save a new sequencer.
     */
    public final void saveSequencerState(Sequencer sequencer) {
        synchronized (lock) {
            this.sequencer = sequencer;
            newSequencer = true;

            // Ensure only one background save thread is scheduled
            if (!savePending) {
                savePending = true;
                ThreadUtils.runInBackground(saveRunnable);
            }
        }
    }

    /**
     * Called by implementation to save progress on the sequencer.
     *
     * If called before {@link #saveSequencerState(Sequencer)}, then no save is scheduled.  This prevents
     * a bogus set of (NoOpSequencer, position = 0) from being saved.
     *
     */
    public final void savePosition(long position) {
        synchronized (lock) {
            this.position = position;

            newPosition = true;

            // Ensure only one background save thread is scheduled, and only saving if there's a valid sequencer
            if (!savePending && sequencer != null) {
                savePending = true;
                ThreadUtils.runInBackground(saveRunnable);
            }
        }
    }

    /**
     * @return True if the previous media item matches the given one, false otherwise.
     */
    public boolean isPreviousMediaItem(@NonNull final MediaItem mediaItem) {
        // Compares ids of the stored id's type. Returns false until a restore has set mediaItemId.
        return mediaItemId != null && mediaItemId.equals(mediaItem.getMediaItemId(mediaItemId.getType()));
    }

    /**
     * Delete a previously saved sequencer state.
     */
    @WorkerThread
    protected abstract void onDeleteSequencerState();

    /**
     * Invoked when the saved state should be restored by the implementation.
     *
     * To restore, call {@link #restore(Sequencer, MediaItemId, long)} from this thread.
     */
    @WorkerThread
    protected abstract void onRestore();

    /**
     * Save progress on the sequencer.
     *
     * @param position The position of the current song in millis.
     */
    @WorkerThread
    protected abstract void onSavePosition(long position);

    /**
     * Save the sequencer.
     *
     * @param sequencer The current sequencer.
     */
    @WorkerThread
    protected abstract void onSaveSequencerState(@NonNull Sequencer sequencer);
}
