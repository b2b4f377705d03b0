package com.amazon.music.media.playback.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Strict mode asserts if it is in effect, or just logs warnings if it is not.
 */
public class StrictMode {
    private static final Logger logger = LoggerFactory.getLogger(StrictMode.class.getSimpleName());

    private static boolean strictMode = false;
    private static boolean unitTestMode = false;

    private static Timer noOpTimer = new Timer() {
        @Override
        public void close() { // no-op
        }
    };

    /**
     * @return If strict mode is in effect.
     */
    public static boolean isStrictMode() {
        return strictMode;
    }

    /**
     * If strict mode is in effect throws an AssertionError, otherwise just logs the error.
     *
     * @param message Message to include in the assertion.
     */
    public static void crashIfStrict(String message) {
        crashIfStrict(message, null);
    }

    /**
     * If strict mode is in effect throws an AssertionError, otherwise just logs the error.
     *
     * @param exception Exception that caused the condition.
     */
    public static void crashIfStrict(Throwable exception) {
        crashIfStrict(null, exception);
    }

    /**
     * If strict mode is in effect throws an AssertionError, otherwise just logs the error.
     *
     * @param message Message to include in the exception.
     * @param exception Exception that caused the condition.
     */
    public static void crashIfStrict(String message, Throwable exception) {
        // The error is built first so the logged stack trace points at the caller.
        final Error error = new AssertionError(message, exception);

        // Nothing is logged when the message is empty and the exception is null, yet strict mode
        // still throws.
        if (!StringUtils.isEmpty(message) || (exception != null)) {
            logger.error(message, error);
        }

        if (strictMode) {
            if (!unitTestMode) {
                // Outside unit test mode, the same error is also thrown from a Runnable handed to
                // ThreadUtils.callOnMainThread, as well as in the caller.
                ThreadUtils.callOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        throw error;
                    }
                });
            }

            throw error;
        }
    }

    /**
     * If obj is null, reports a validation failure (throws in strict mode, otherwise logs).
     * Otherwise, returns obj.
     *
     * @param obj Object that cannot be null.
     * @param name Name of the object.
     * @param <T> Type of the object.
     *
     * @return The object that was passed in as arg 0.
     */
    public static <T> T validateNotNull(T obj, String name) {
        if (obj == null) {
            validationFailed(null, name);
        }
        return obj;
    }

    /**
     * A null obj makes the cause a NullPointerException, and anything else makes it an
     * IllegalArgumentException. name is both the message and the cause's message.
     */
    public static void validationFailed(Object obj, String name) {
        crashIfStrict(name, (obj == null) ? new NullPointerException(name) :
                new IllegalArgumentException(name));
    }

    /**
     * Interface for objects whose type is currently mostly used for starting / stopping / debugging perf timers
     */
    public interface Timer extends AutoCloseable {
    }

    // Disallow
    private StrictMode() {
    }
}
