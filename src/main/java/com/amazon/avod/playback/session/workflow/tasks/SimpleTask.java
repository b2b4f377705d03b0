package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * A step of playback preparation that finishes when {@link #execute()} returns: on success the task
 * itself is posted on the task event bus, a failure goes to the exception callback.
 */
public abstract class SimpleTask implements Runnable {
    private final EventBus mTaskEventBus;
    private final ExceptionCallback mExceptionCallback;

    protected SimpleTask(@Nonnull final EventBus taskEventBus, @Nonnull final ExceptionCallback callback) {
        mTaskEventBus = Preconditions.checkNotNull(taskEventBus, "taskEventBus");
        mExceptionCallback = Preconditions.checkNotNull(callback, "callback");
    }

    protected abstract void execute() throws MediaException;

    @Override
    public void run() {
        try {
            execute();
        } catch (final MediaException e) {
            mExceptionCallback.onException(e);
            return;
        }
        mTaskEventBus.post(this);
    }
}
