package com.amazon.alexa.voice.core.internal.util;

import android.os.Looper;

/** Various assertions and conditionals that should hold. */
public final class Preconditions {
    /**
     * While this is null, mainThread() asks Looper for the main thread. It is volatile so a value
     * written on one thread is seen on others.
     */
    private static volatile Thread mainThread;

    private Preconditions() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Throws an exception if the current thread is not the main thread.
     *
     * @param message The message to include in the exception
     */
    public static void mainThread(String message) {
        // Read the field once, so the null test and the comparison use the same value even if
        // another thread changes it.
        Thread mainThread = Preconditions.mainThread;
        Thread thread = mainThread == null ? Looper.getMainLooper().getThread() : mainThread;
        check(Thread.currentThread() == thread, new IllegalStateException(message));
    }

    /**
     * Throws an exception if the given instance is not of the given type.
     *
     * @param instance The instance
     * @param type The type
     * @param message The message to include in the exception
     */
    public static void instance(Object instance, Class<?> type, String message) {
        // isInstance is false for null, so a null instance always fails this check.
        check(type.isInstance(instance), new IllegalArgumentException(message));
    }

    /**
     * Throws an exception if the given instance is null.
     *
     * @param instance The instance
     * @param message The message to include in the exception
     */
    public static void notNull(Object instance, String message) {
        check(instance != null, new IllegalArgumentException(message));
    }

    /**
     * Throws an exception if the given value is not inclusively within the given range.
     *
     * @param value The value
     * @param min The minimum inclusive value
     * @param max The maximum inclusive value
     * @param message The message to include in the exception
     */
    public static void range(int value, int min, int max, String message) {
        // Both bounds are inclusive, so range(5, 0, 5, msg) passes.
        check(value >= min && value <= max, new IllegalArgumentException(message));
    }

    /**
     * Throws an exception if the given value is not within the given range.
     *
     * @param value The value
     * @param min The minimum inclusive value
     * @param max The maximum exclusive value
     * @param message The message to include in the exception
     */
    public static void range(float value, float min, float max, String message) {
        // The upper bound is exclusive, so range(1f, 0f, 1f, msg) fails. NaN always fails because
        // every comparison with NaN is false.
        check(value >= min && value < max, new IllegalArgumentException(message));
    }

    /**
     * Throws an exception if the given value is not greater than or equal to min.
     *
     * @param value The value
     * @param min The minimum inclusive value
     * @param message The message to include in the exception
     */
    public static void min(long value, long min, String message) {
        check(value >= min, new IllegalArgumentException(message));
    }

    /**
     * Callers build the exception eagerly, so one is allocated even when the condition holds. It
     * is thrown only on failure.
     */
    private static void check(boolean condition, RuntimeException e) {
        if (!condition) {
            throw e;
        }
    }
}
