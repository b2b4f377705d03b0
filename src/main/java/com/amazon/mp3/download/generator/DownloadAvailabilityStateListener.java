package com.amazon.mp3.download.generator;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.task.PrimeDeviceAuthorizationTask;
import com.amazon.mp3.util.PrimeContentUtil;

/**
 * A waiter blocks on this object's monitor. Every outcome ends by setting mShouldWait to false and
 * calling notify on the same monitor.
 */
public class DownloadAvailabilityStateListener implements PrimeContentUtil.ContentAvailabilityStateListener {
    private final Context mContext;
    private boolean mShouldWait = true;
    /**
     * Static, so one timestamp is shared by all instances. It uses elapsedRealtime, which
     * wall-clock changes do not affect.
     */
    private static long sPrimeAuthDeclineTimestamp = 0;

    public DownloadAvailabilityStateListener(final Context context) {
        mContext = context;
    }

    /**
     * Starts true, so a caller checking before any result arrives will wait.
     */
    public boolean shouldWait() {
        return mShouldWait;
    }

    @Override
    public void resultReceived(boolean isAvailable, ContentUnavailableReason reason) {
        if (isAvailable) {
            synchronized (this) {
                // Notify listener that resource is available
                mShouldWait = false;
                this.notify();
            }
        }
        else {
            if (reason == ContentUnavailableReason.DEVICE_NOT_PRIME_AUTHORIZED) {
                // Stays true while authorization runs. Only one of the three callbacks below
                // releases the waiter.
                mShouldWait = true;
                // Authorize the device for Prime before continuing
                new PrimeDeviceAuthorizationTask(new PrimeDeviceAuthorizationTask.IContinuation() {
                    @Override
                    public void doWork() {
                        // Notify observers that the Cirrus content has changed
                        mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
                        synchronized (DownloadAvailabilityStateListener.this) {
                            // Notify listener that user elected to join Prime, resource should *now* be available
                            mShouldWait = false;
                            DownloadAvailabilityStateListener.this.notify();
                        }
                    }

                    @Override
                    public void doNotWork() {
                        synchronized (DownloadAvailabilityStateListener.this) {
                            // Notify listener that user elected to *not* join Prime, resource is definitely not available
                            sPrimeAuthDeclineTimestamp = SystemClock.elapsedRealtime();
                            mShouldWait = false;
                            DownloadAvailabilityStateListener.this.notify();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        synchronized (DownloadAvailabilityStateListener.this) {
                            // Notify listener that there was a network error,
                            // resource may still be available
                            mShouldWait = false;
                            DownloadAvailabilityStateListener.this.notify();
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                synchronized (this) {
                    // Notify listener that resource is definitely not available
                    sPrimeAuthDeclineTimestamp = SystemClock.elapsedRealtime();
                    mShouldWait = false;
                    this.notify();
                }
            }
        }
    }
}
