/*
 * Holds back a user-stop playback-terminated metric for a wait period, so that a following stream
 * start can relabel it as a move to the next item; other terminations go straight to the metrics
 * manager. submit stores the held event and starts a thread that sleeps, then sends the event if
 * that thread is still the current one. updateTerminationReason, called on a stream start, changes
 * the held reason to USER_NEXT and sends it at once. Shared state is guarded by the instance lock,
 * and each send of a held event clears the pending state through reset.
 */
package com.amazon.music.playback.subscriber;

import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.event.definition.playback.PlaybackTerminatedEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.playback.event.StreamingStartEvent;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Posts PlaybackTerminatedEvent to {@link MetricsManager}, delaying it when playback was stopped
 * by the user and delaying is allowed.
 */
class PostDelayedEventHandler {

    /**
     * Wait a maximum of 30 seconds for StreamingStartEvent to come back
     */
    public static final long WAIT_FOR_STREAMING_INITIATED_EVENT_MS = TimeUnit.SECONDS.toMillis(30);

    private final Logger LOG = LoggerFactory.getLogger(PostDelayedEventHandler.class.getSimpleName());
    private final MetricsManager metricsManager;

    /**
     * Sleep length used by each submit thread, initialised from the 30-second constant.
     */
    private long timeToWaitForStreamingInitiatedEventMs = WAIT_FOR_STREAMING_INITIATED_EVENT_MS;

    /**
     * The held event, or null when nothing is pending; isEventHandlingPending tests exactly this
     * field.
     */
    private PlaybackTerminatedEvent pendingPlaybackTerminatedEvent;

    /**
     * Reason stored alongside the held event; read only for the log line in
     * updateTerminationReason.
     */
    private TerminationReason pendingTerminationReason;

    /**
     * Most recently started delay thread; a thread that wakes compares itself with this field to
     * learn whether it has been superseded.
     */
    private Thread submitEventThread;

    public PostDelayedEventHandler(final MetricsManager metricsManager) {
        this.metricsManager = metricsManager;
    }

    /**
     * True only for USER_STOP with the caller allowing a delay. For example, USER_STOP with false,
     * or any other reason with true, is sent immediately.
     */
    public boolean shouldBePostDelayed(final TerminationReason terminationReason, final boolean isPostDelayable) {
        return TerminationReason.USER_STOP == terminationReason && isPostDelayable;
    }

    public synchronized void submit(final PlaybackTerminatedEvent playbackTerminatedEvent, final TerminationReason terminationReason,
            final boolean isPostDelayable) {
        if (shouldBePostDelayed(terminationReason, isPostDelayable)) {
            // Flushes any earlier held event first, so a second user stop sends the first one
            // immediately instead of overwriting it; this also interrupts and clears the earlier
            // thread.
            submitPendingStreamingTerminatedEvent();

            pendingPlaybackTerminatedEvent = playbackTerminatedEvent;
            pendingTerminationReason = terminationReason;

            // The thread reads the pending fields when it wakes, not values captured now, so it
            // sends the held event object including any reason change made meanwhile.
            submitEventThread = new Thread() {
                @Override
                public void run() {
                    LOG.debug("Pending " + String.valueOf(pendingPlaybackTerminatedEvent));
                    try {
                        // An interrupt comes only from a flush or reset, after which the event has
                        // been sent or replaced, so the thread simply exits.
                        Thread.sleep(timeToWaitForStreamingInitiatedEventMs);
                    } catch (final InterruptedException e) {
                        return;
                    }
                    // Takes the handler lock so the check and the send cannot interleave with
                    // submit or updateTerminationReason.
                    synchronized (PostDelayedEventHandler.this) {
                        // A thread whose sleep ended while a flush or a newer submit held the lock
                        // finds the field null or pointing to another thread, and returns without
                        // sending a second copy.
                        if (submitEventThread != this) {
                            return;
                        }
                        metricsManager.handleEvent(pendingPlaybackTerminatedEvent);
                        // reset here interrupts the calling thread itself, since it is still
                        // alive; run returns right after, so the flag has no further effect.
                        reset();
                    }
                }
            };
            submitEventThread.start();
        } else {
            // Non-delayed terminations never touch the pending fields, so an already held user
            // stop stays held and keeps its timer.
            metricsManager.handleEvent(playbackTerminatedEvent);
        }
    }

    /**
     * The start event serves only as a trigger; none of its contents are read.
     */
    public synchronized void updateTerminationReason(final StreamingStartEvent startEvent) {
        if (isEventHandlingPending()) {
            // A stream starting while a user stop is held back means the user moved on to other
            // content rather than stopping, so the held event counts as a skip and goes out now.
            LOG.debug("Updating termination reason " + pendingTerminationReason + " to " + TerminationReason.USER_NEXT);
            // Mutates the held event object itself, so the changed reason is what the flush below
            // sends.
            pendingPlaybackTerminatedEvent.setTerminationReason(TerminationReason.USER_NEXT);
            submitPendingStreamingTerminatedEvent();
        } else {
            LOG.debug("Ignore StreamingStartEvent if no pending streamingTerminatedEvent.");
        }
    }

    /**
     * Synchronized so package callers read the pending field under the same lock the other methods
     * write it with.
     */
    synchronized boolean isEventHandlingPending() {
        return pendingPlaybackTerminatedEvent != null;
    }

    /**
     * Callers must hold the instance lock; each caller here is a synchronized method or block.
     */
    private void reset() {
        pendingPlaybackTerminatedEvent = null;
        pendingTerminationReason = null;
        if ((submitEventThread != null) && (submitEventThread.isAlive())) {
            submitEventThread.interrupt();
        }
        submitEventThread = null;
    }

    /**
     * Sends the held event, if any, right away, interrupting the sleeping thread first so it exits
     * without sending. It does nothing when nothing is pending. Callers already hold the lock.
     */
    private void submitPendingStreamingTerminatedEvent() {
        if (pendingPlaybackTerminatedEvent != null) {
            if ((submitEventThread != null) && (submitEventThread.isAlive())) {
                submitEventThread.interrupt();
            }

            LOG.debug("Submitting: " + pendingPlaybackTerminatedEvent);
            metricsManager.handleEvent(pendingPlaybackTerminatedEvent);
            reset();
        }
    }
}
