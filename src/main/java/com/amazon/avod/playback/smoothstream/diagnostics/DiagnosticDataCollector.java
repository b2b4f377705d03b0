package com.amazon.avod.playback.smoothstream.diagnostics;

import com.google.common.base.Preconditions;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;

/**
 * Collects the playback's diagnostic data points and play head, and tells its listeners of each
 * change. The point set is guarded by its own monitor.
 */
public class DiagnosticDataCollector {
    private final TreeSet<DiagnosticDataPoint> mDiagnosticDataPoints = new TreeSet<>();
    private final Set<DiagnosticUpdateListener> mListeners = new CopyOnWriteArraySet<>();
    private volatile long mPlayHeadInNanos;

    public void addListener(@Nonnull final DiagnosticUpdateListener listener) {
        mListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    public void removeListener(@Nonnull final DiagnosticUpdateListener listener) {
        mListeners.remove(Preconditions.checkNotNull(listener, "listener"));
    }

    public void addDiagnosticDataPoint(@Nonnull final DiagnosticDataPoint dataPoint) {
        Preconditions.checkNotNull(dataPoint, "dataPoint");
        synchronized (mDiagnosticDataPoints) {
            mDiagnosticDataPoints.add(dataPoint);
        }
        notifyListeners();
    }

    public void setPlayHeadInNanos(final long playHeadInNanos) {
        mPlayHeadInNanos = playHeadInNanos;
        notifyListeners();
    }

    public long getPlayHeadInNanos() {
        return mPlayHeadInNanos;
    }

    /**
     * @return the live point set; lock it while iterating
     */
    @Nonnull
    public TreeSet<DiagnosticDataPoint> getDiagnosticDataPoints() {
        return mDiagnosticDataPoints;
    }

    private void notifyListeners() {
        for (final DiagnosticUpdateListener listener : mListeners) {
            listener.diagnosticDataUpdated(this);
        }
    }
}
