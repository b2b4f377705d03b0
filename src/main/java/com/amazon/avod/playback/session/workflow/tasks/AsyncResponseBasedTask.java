package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * A step of playback preparation that only starts its work in {@link #execute()} and finishes when a
 * response arrives later: the subclass then calls {@link #notifyTaskSuccess()}, which posts the task
 * on the task event bus. A failure of execute goes to the exception callback; {@link #executeAbort()}
 * gives up waiting for the response.
 */
public abstract class AsyncResponseBasedTask implements Runnable {
    private final EventBus mTaskEventBus;
    private final ExceptionCallback mExceptionCallback;

    protected AsyncResponseBasedTask(@Nonnull final EventBus taskEventBus, @Nonnull final ExceptionCallback callback) {
        mTaskEventBus = Preconditions.checkNotNull(taskEventBus, "taskEventBus");
        mExceptionCallback = Preconditions.checkNotNull(callback, "callback");
    }

    protected abstract void execute() throws MediaException;

    public abstract void executeAbort();

    @Override
    public void run() {
        try {
            execute();
        } catch (final MediaException e) {
            mExceptionCallback.onException(e);
        }
    }

    protected void notifyTaskSuccess() {
        mTaskEventBus.post(this);
    }
}
