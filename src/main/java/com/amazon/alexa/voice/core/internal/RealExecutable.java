package com.amazon.alexa.voice.core.internal;

import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Consumer;

import java.util.concurrent.Callable;

/**
 * Runnable implementation that invokes encapsulated function and delegates its value and errors to
 * corresponding callbacks.
 *
 * @param<T> Output type of the function.
 */
public final class RealExecutable<T> implements Runnable, Cancellable {
    private final Action onCancel;
    private final Callable<T> function;

    private final Consumer<T> onComplete;
    private final Consumer<Throwable> onError;

    private volatile boolean cancelled;
    private volatile boolean executed;

    /**
     * Constructs executable with an provided function.
     *
     * @param function Input function.
     * @param onComplete Complete callback that delegates value to the caller.
     * @param onError Complete callback that delegates errors to the caller.
     * @param onCancel Callback that is invoked when this executable is cancelled.
     */
    public RealExecutable(final Callable<T> function,
                          final Consumer<T> onComplete,
                          final Consumer<Throwable> onError,
                          final Action onCancel) {
        this.function = function;
        this.onComplete = onComplete;
        this.onError = onError;
        this.onCancel = onCancel;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        if (isCancelled()) {
            try {
                this.onCancel.call();
            } catch (Exception exception) {
                throw new RuntimeException(exception);
            }
            return;
        }

        T data = null;
        Throwable error = null;

        try {
            data = function.call();
            this.executed = true;
        } catch (Throwable throwable) {
            error = throwable;
            this.executed = true;
        }

        try {
            if (isCancelled()) {
                onCancel.call();
            } else if (error == null) {
                onComplete.accept(data);
            } else {
                onError.accept(error);
            }
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }
}
