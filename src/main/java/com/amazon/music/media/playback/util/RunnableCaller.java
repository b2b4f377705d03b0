package com.amazon.music.media.playback.util;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapts a runnable to a Callable. call() returns getResult(), which by default is the
 * result given to the constructor (null if none).
 * RuntimeExceptions are logged here before being rethrown, so they are not lost silently in a
 * java.util.concurrent.Future.
 */
public class RunnableCaller<T> implements Callable<T> {
    private static final Logger logger = LoggerFactory.getLogger("RunnableCaller");

    private final Runnable runnable;
    private final T result;

    /**
     * @param runnable Will be run by call(). Must not be null.
     */
    public RunnableCaller(@NonNull Runnable runnable) {
        this(runnable, null);
    }

    /**
     * @param runnable Will be run by call(). Must not be null.
     * @param result   Includes a result.
     */
    public RunnableCaller(@NonNull Runnable runnable, T result) {
        this.runnable = Validate.notNull(runnable);
        this.result = result;
    }

    /**
     * @return The result passed in the constructor. Could be null.
     */
    public T getResult() {
        return result;
    }

    /**
     * @return The result of getResult() after running the runnable. Note that if the executed runnable
     * throws Exception extending RuntimeException, it will be rethrown.
     */
    @Override
    public T call() {
        try {
            // Runnable.run cannot throw checked exceptions, so only RuntimeException is caught.
            // Errors pass through without being logged here.
            runnable.run();
        } catch (RuntimeException exception) {
            logger.error(exception.getClass().getSimpleName() + " in " +
                    runnable.getClass().getName() + ".run()", exception);
            throw exception;
        }
        // getResult can be overridden, and it is reached only after the runnable completes
        // normally.
        return getResult();
    }
}
