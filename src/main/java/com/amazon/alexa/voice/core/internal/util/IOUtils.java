package com.amazon.alexa.voice.core.internal.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Stream helpers of the voice core.
 */
public final class IOUtils {
    private IOUtils() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Closes the given object, ignoring null and any failure to close.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (final IOException ignored) {
            // nothing to do: the object is given up either way
        }
    }

    /**
     * Waits on the lock (whose monitor the caller holds) until it is notified. Fails when nothing
     * notifies it within the timeout, or when the thread is interrupted.
     *
     * @param lock          the object to wait on
     * @param timeoutMillis how long to wait at most; 0 or less waits without a limit
     */
    public static void waitUntilNotified(final Object lock, final long timeoutMillis) throws IOException {
        final long start = System.currentTimeMillis();
        try {
            if (timeoutMillis > 0) {
                lock.wait(timeoutMillis);
            } else {
                lock.wait();
            }
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            final InterruptedIOException exception = new InterruptedIOException("Interrupted while waiting");
            exception.initCause(e);
            throw exception;
        }
        if (timeoutMillis > 0 && System.currentTimeMillis() - start >= timeoutMillis) {
            throw new InterruptedIOException("Timed out after " + timeoutMillis + "ms");
        }
    }
}
