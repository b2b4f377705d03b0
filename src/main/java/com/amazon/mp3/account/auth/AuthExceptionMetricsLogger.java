/*
 * Counts authentication failures reported by browse and station calls and keeps the count in a
 * private SharedPreferences file, so it survives across instances and restarts. Each counted
 * failure sends a metric event. The first successful call afterwards sends a second event carrying
 * the count and then clears it. The public methods are synchronized, so within one instance the
 * read-increment-write sequence does not interleave.
 */
package com.amazon.mp3.account.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.Log;
import com.amazon.music.browse.BrowseException;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.station.StationException;

public class AuthExceptionMetricsLogger {
    private static final String TAG = AuthExceptionMetricsLogger.class.getSimpleName();

    private final SharedPreferences mSharedPreferences;
    /**
     * Never changed in the shown code. When true, events are skipped, but counting and logging
     * still happen.
     */
    private boolean mIsTesting = false;

    public AuthExceptionMetricsLogger(final Context context) {
        mSharedPreferences = context.getSharedPreferences(
                "com.amazon.authenticationExceptionPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Update authentication exception flag and report it to metrics when an exception is thrown
     *
     * @param exception
     *            thrown by MuSE interaction
     */
    public synchronized void exceptionThrown(final Exception exception) {
        // Any other exception leaves the counter untouched.
        if (!isAuthenticationException(exception)) {
            return;
        }
        reportAuthenticationException();
    }

    @VisibleForTesting
    boolean isAuthenticationException(final Exception exception) {
        // Only these two types, with an AUTHENTICATION_ERROR reason, count; a null or any other
        // exception yields false.
        if (exception instanceof BrowseException) {
            return BrowseException.Reason.AUTHENTICATION_ERROR.equals(((BrowseException) exception).getReason());
        }

        if (exception instanceof StationException) {
            return StationException.Reason.AUTHENTICATION_ERROR.equals(((StationException) exception).getReason());
        }
        return false;
    }

    private synchronized void reportAuthenticationException() {

        // Example: a stored value of 2 becomes 3, which is written back and logged.
        long exceptionCount = getAuthExceptionCount();
        exceptionCount++;

        storeAuthenticationException(exceptionCount);

        // Create metric and send it off
        if (shouldSendMetrics()) {
            MetricsLogger.sendEvent(FlexEvent.builder("museAuthenticationException").build());
        }

        Log.info(TAG, "AuthenticationException occurrence count: " + exceptionCount);
    };

    private boolean shouldSendMetrics() {
        return !mIsTesting;
    }

    /**
     * Report the first successful MuSE call made after an authentication exception.
     */
    public synchronized void successfulCall() {

        // This is a no-op while the counter is 0 or absent, so only the first success after
        // failures is reported.
        if (!authenticationExceptionOccurred()) {
            return;
        }
        reportSuccessfulCallAfterException();
    }

    private void reportSuccessfulCallAfterException() {
        long exceptionCount = getAuthExceptionCount();

        if (shouldSendMetrics()) {
            // The count travels as a float in flexNum1, so three failures send 3.0.
            MetricsLogger.sendEvent(FlexEvent.builder("museSuccessAfterException")
                    .withFlexNum1(new Float(exceptionCount))
                    .build());
        }

        Log.info(TAG, "MuSE first successful call after " + exceptionCount + " AuthenticationExceptions");

        // No more exceptions to collect
        clearAuthenticationException();
    }

    @VisibleForTesting
    boolean authenticationExceptionOccurred() {
        // An absent key reads as 0, which counts as no failure.
        return getAuthExceptionCount() >= 1;
    }

    @VisibleForTesting
    long getAuthExceptionCount() {
        return mSharedPreferences.getLong("auth_exception_counter", 0L);
    }

    private void storeAuthenticationException(long exceptionCount) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong("auth_exception_counter", exceptionCount);
        // apply() writes to disk in the background, but it updates the in-memory value at once, so
        // the next getLong already sees the new count.
        editor.apply();
    }

    private void clearAuthenticationException() {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("auth_exception_counter");
        editor.apply();
    }
}
