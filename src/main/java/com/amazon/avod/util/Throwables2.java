package com.amazon.avod.util;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A small wrapper class for throwables.  Right now it just provides functionality for allowing an exception to propagate as a
 * RuntimeException in debug builds.  This should be used in cases where there is a good fallback option for release, but we really
 * want things to fail in the event that something unexpected happened (a state was reached) during development.
 */
public class Throwables2 {

    /**
     * Listener that will get called if an exception is "weakened" instead of being propagated.
     */
    public interface WeakCrashListener {
        /**
         * Called when a crash is "weakened" (i.e. if not in debug mode and not propagated).
         *
         * @param tag Log tag
         * @param message Weakened crash message (may be null)
         * @param throwable The non-debug exception (may be null)
         */
        public void onWeakCrash(@Nonnull final String tag,
                                @Nonnull final String message,
                                @Nullable final Throwable throwable);
    }

    /**
     * Volatile so that a change made on one thread is seen by every thread that reports a weak
     * crash.
     */
    private static volatile boolean sIsDebugBuild;
    private static volatile boolean sSuppressLogging;

    /**
     * If this is true, IF sIsDebugBuild is set to TRUE, then RuntimeExceptions will be thrown when this class is invoked with weak crashes.
     */
    private static volatile boolean sWeakCrashesEnabled = true;

    /**
     * The synchronized wrapper allows concurrent adds and removes. Because it is a HashSet, a
     * listener registered twice is notified only once.
     */
    private static final Set<WeakCrashListener> LISTENERS = Collections.synchronizedSet(new HashSet<WeakCrashListener>());

    /**
     * Throws in debug builds with weak crashes enabled; otherwise notifies listeners and logs a WTF.
     */
    public static void propagateIfWeakMode(@Nonnull final Throwable throwable) {
        Preconditions.checkNotNull(throwable, "throwable");
        // getMessage() may return null, which the internal method accepts.
        propagateIfWeakModeInternal(true, "AmazonVideo.wtf", throwable.getMessage(), throwable);
    }

    /**
     * Throws in debug builds with weak crashes enabled; otherwise notifies listeners and logs a WTF.
     */
    public static void propagateIfWeakMode(@Nonnull final String tag, @Nonnull final String message) {
        Preconditions.checkNotNull(tag, "tag");
        Preconditions.checkNotNull(message, "message");
        propagateIfWeakModeInternal(true, tag, message, null);
    }

    /**
     * Throws in debug builds with weak crashes enabled; otherwise notifies listeners and logs a WTF.
     */
    public static void propagateIfWeakMode(@Nonnull final String tag, @Nonnull final Throwable throwable) {
        Preconditions.checkNotNull(tag, "tag");
        Preconditions.checkNotNull(throwable, "throwable");
        propagateIfWeakModeInternal(true, tag, throwable.getMessage(), throwable);
    }

    /**
     * Throws in debug builds with weak crashes enabled; otherwise notifies listeners and logs a WTF or an exception.  This method is designed
     * to give developers access to the log tag as well as whether a wtf or exception is to be logged for additional flexibility.
     */
    public static void propagateIfWeakMode(final boolean toUseWtf, @Nonnull final String tag,
                                           @Nonnull final String message, @Nonnull final Throwable throwable) {
        Preconditions.checkNotNull(tag, "tag");
        Preconditions.checkNotNull(message, "message");
        Preconditions.checkNotNull(throwable, "throwable");
        propagateIfWeakModeInternal(toUseWtf, tag, message, throwable);
    }

    private static void propagateIfWeakModeInternal(final boolean toUseWtf, @Nonnull final String tag,
            @Nullable final String message, @Nullable final Throwable throwable) {

        // Both flags must be true to throw. In that case listeners are not notified and nothing is
        // logged. A null message formats as "tag: null".
        if (sIsDebugBuild && sWeakCrashesEnabled) {
            final String exceptionMessageFormat = "%s: %s";
            throw new RuntimeException(String.format(Locale.US, exceptionMessageFormat, tag, message), throwable);
        }

        // Listeners are notified before the suppression check, so they still fire when logging is
        // suppressed.
        notifyWeakCrashListeners(tag, message, throwable);

        if (sSuppressLogging) {
            return;
        }

        // Only the four-argument overload can pass false. All the other overloads pass true.
        if (toUseWtf) {
            DLog.wtf(tag, message, throwable);
        } else {
            DLog.exceptionf(throwable, tag, message);
        }
    }

    private static void notifyWeakCrashListeners(final String tag, final String message, final Throwable throwable) {
        // An exception thrown by a listener reaches the caller and skips the remaining listeners
        // as well as the log call.
        for (WeakCrashListener listener : LISTENERS) {
            listener.onWeakCrash(tag, message, throwable);
        }
    }
}
