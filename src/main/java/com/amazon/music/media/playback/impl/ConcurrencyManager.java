/*
 * Reports the player's state to a ConcurrencyProvider and handles the conflicting devices it
 * returns. updatePlayStatus records the actual state, and updateIfNeeded decides whether that
 * state differs enough from the last reported snapshot to send it. Only one report runs at a time,
 * guarded by updateInProgress. updateRunnable may run in the background or inline, and always ends
 * by running postUpdateRunnable on the main thread. There a conflict is either auto-resolved by
 * choosing a device to terminate, which is then sent with the next report, or handed to the
 * listener. After that the cycle checks again for changes that arrived in the meantime.
 */
package com.amazon.music.media.playback.impl;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.concurrency.ConcurrencyException;
import com.amazon.music.media.playback.concurrency.ConcurrencyProvider;
import com.amazon.music.media.playback.concurrency.ConcurrencyResolutionPolicy;
import com.amazon.music.media.playback.concurrency.ConcurrentDeviceInfo;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks "play status updates" and reports them to a {@link ConcurrencyProvider}.
 * <p>
 * Conflicts returned by the provider are auto resolved through a {@link ConcurrencyResolutionPolicy}
 * where possible, otherwise they are reported to the {@link OnConcurrencyExceptionListener}.
 * <p>
 * Concurrency status values: 0 = will play, 1 = paused, 2 = inactive.
 */
public class ConcurrencyManager {
    private static final Logger logger = LoggerFactory.getLogger("ConcurrencyManager");
    /** If we are resuming within this amount, no need to report */
    private static final long POSITION_CHANGE_TOLERANCE_MILLIS = TimeUnit.SECONDS.toMillis(30L);

    /** Listener to report exceptions to app */
    private final OnConcurrencyExceptionListener listener;
    /** Provider controlling concurrency tasks */
    private ConcurrencyProvider concurrencyProvider;
    /** Policy to auto resolve concurrency if possible */
    private ConcurrencyResolutionPolicy resolutionPolicy;
    /** If a concurrency conflict may be resolved without user interaction */
    private boolean canResolveWithoutInteraction = true;
    /** If we are updating concurrency with outside service */
    private boolean updateInProgress;
    /** Result of the concurrency check */
    private List<ConcurrentDeviceInfo> updateResult;
    /** Device to terminate, if any.  Needs to be set for one play status change */
    private String deviceToTerminate;
    /** Device to terminate that is sent in current query */
    private String deviceTerminating;

    /**
     * The actual fields hold the latest state passed to updatePlayStatus, with the wall-clock time
     * it was recorded.
     */
    private int actualStatus = 2;
    private MediaItem actualMediaItem;
    private long actualPosition;
    private long actualPositionTime;

    /**
     * The reported fields hold the snapshot last sent to the provider. Both sets start as status 2
     * with no item, so nothing is sent until something changes.
     */
    private int reportedStatus = 2;
    private MediaItem reportedMediaItem;
    private long reportedPosition;
    private long reportedPositionTime;

    public ConcurrencyManager(@NonNull final OnConcurrencyExceptionListener listener) {
        this.listener = Validate.notNull(listener);
    }

    public void setConcurrencyProvider(ConcurrencyProvider concurrencyProvider) {
        if (this.concurrencyProvider != concurrencyProvider) {
            this.concurrencyProvider = concurrencyProvider;
            updateIfNeeded();
        }
    }

    /**
     * Sets deviceToTerminate to a non-null value. That skips the unchanged-state shortcut and
     * causes the next report to carry it as deviceTerminating.
     */
    @MainThread
    public void autoResolveNextConcurrencyCheck() {
        logger.debug("Setting device to terminate");
        deviceToTerminate = "";
        updateIfNeeded();
    }

    public void setConcurrencyResolutionPolicy(ConcurrencyResolutionPolicy resolutionPolicy) {
        this.resolutionPolicy = resolutionPolicy;
    }

    public void onQualifyingInteraction() {
        canResolveWithoutInteraction = true;
    }

    @MainThread
    public void updatePlayStatus(
            final PlayStatus actualPlayStatus,
            final MediaItem actualMediaItem,
            final long actualPosition,
            final String deviceToTerminate
    ) {
        this.actualStatus = getConcurrencyStatus(actualPlayStatus, actualMediaItem);
        this.actualMediaItem = actualMediaItem;
        this.actualPosition = actualPosition;
        this.actualPositionTime = Clock.now();

        // A null argument keeps any pending device to terminate instead of clearing it.
        if (deviceToTerminate != null) {
            this.deviceToTerminate = deviceToTerminate;
        }

        updateIfNeeded();
    }

    /**
     * A play status that will play wins even when the item is null. Otherwise having an item means
     * paused (1) and having none means inactive (2).
     */
    private int getConcurrencyStatus(PlayStatus playStatus, MediaItem mi) {
        if (playStatus.willPlay()) {
            return 0;
        }
        return mi != null
                ? 1
                : 2
                ;
    }

    private void updateIfNeeded() {
        if (concurrencyProvider == null) {
            return;
        }

        // postUpdateRunnable calls this method again after each report, so a change made during a
        // report is not lost.
        if (updateInProgress) {
            return;
        }

        // A repeated paused or inactive status is not sent again. Only a playing status can be
        // re-sent, for example after a seek.
        if (actualStatus == reportedStatus && actualStatus != 0) {
            return;
        }

        // Moving from inactive to paused is not reported.
        if (actualStatus == 1 && reportedStatus == 2) {
            return;
        }

        if (actualMediaItem == null && reportedStatus == 0) {
            return;
        }

        // Skips reports where playback simply advanced. The expression is the elapsed wall time
        // minus the position advance. For example, reported 10,000 ms at time 0 and actual 70,000
        // ms at time 60,000 gives |10,000 − 70,000 + 60,000 − 0| = 0, which is within 30,000, so
        // it is skipped. A seek to 200,000 at the same time gives 130,000, so it is reported.
        if (actualMediaItem == reportedMediaItem &&
                actualStatus == reportedStatus &&
                deviceToTerminate == null &&
                Math.abs(reportedPosition - actualPosition + actualPositionTime - reportedPositionTime) <= POSITION_CHANGE_TOLERANCE_MILLIS) {
            return;
        }

        // The snapshot is taken before the provider call, so updateRunnable reads the reported
        // fields and not actual state that may change meanwhile. The pending termination is moved
        // over, so it is sent exactly once.
        updateInProgress = true;
        this.deviceTerminating = this.deviceToTerminate;
        this.deviceToTerminate = null;
        reportedStatus = actualStatus;
        reportedMediaItem = actualMediaItem;
        reportedPosition = actualPosition;
        reportedPositionTime = actualPositionTime;

        // Otherwise updateRunnable runs inline on the calling thread.
        if (concurrencyProvider.shouldUpdateInBackground()) {
            ThreadUtils.postInBackground(updateRunnable);
        } else {
            updateRunnable.run();
        }
    }

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                updateResult = concurrencyProvider.updatePlayStatus(reportedStatus, reportedMediaItem, reportedPosition, deviceTerminating);
                // A conflict list returned together with a termination is reported through
                // StrictMode.crashIfStrict and discarded, so it is treated as no conflict.
                if (deviceTerminating != null && updateResult != null) {
                    StrictMode.crashIfStrict("concurrency resolution problem: deviceTerminating: " + deviceTerminating + ", updateResult: " + StringUtils.toString(updateResult));
                    updateResult = null;
                }

                // After a will-play report comes back with no conflicts, automatic resolution is
                // disabled until onQualifyingInteraction sets the flag again.
                if (reportedStatus == 0 &&
                        updateResult == null) {
                    canResolveWithoutInteraction = false;
                }
            } catch (final Exception ex) {
                // A provider exception is treated as no conflict and leaves
                // canResolveWithoutInteraction unchanged.
                updateResult = null;
                logger.warn("Error in updatePlayStatus: " + ex);
            } finally {
                if (deviceTerminating != null) {
                    deviceTerminating = null;
                }

                // always run postUpdateRunnable in the main thread.
                ThreadUtils.runOnMainThread(postUpdateRunnable);
            }
        }
    };

    private final Runnable postUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateInProgress = false;

            if (updateResult != null) {
                // After a conflict the reported status is reset to inactive, so a later will-play
                // status differs and is reported again.
                reportedStatus = 2;
            }

            // Auto-resolution is tried only when the policy is set, interaction is not required,
            // and no termination is already pending. A device picked by the policy becomes
            // deviceToTerminate for the next report.
            if (updateResult != null &&
                    canResolveWithoutInteraction &&
                    deviceToTerminate == null &&
                    resolutionPolicy != null
            ) {
                ConcurrentDeviceInfo deviceToTerminate = resolutionPolicy.autoResolve(updateResult);
                if (deviceToTerminate != null) {
                    ConcurrencyManager.this.deviceToTerminate = deviceToTerminate.getName();
                }
            }

            // An unresolved conflict goes to the listener. Demoting will-play to paused means the
            // updateIfNeeded call that follows hits the inactive-to-paused rule, because
            // reportedStatus is now 2, and sends nothing.
            if (updateResult != null && deviceToTerminate == null) {
                final ConcurrencyException e = new ConcurrencyException(updateResult, canResolveWithoutInteraction);
                // force the player to pause.
                if (actualStatus == 0) {
                    actualStatus = 1;
                }
                listener.onConcurrencyException(e);
            }

            // If a device was chosen, this sends the report carrying it, because the non-null
            // deviceToTerminate gets past the position-tolerance skip.
            updateIfNeeded();
        }
    };

    public interface OnConcurrencyExceptionListener {
        @MainThread
        void onConcurrencyException(ConcurrencyException exception);
    }
}
