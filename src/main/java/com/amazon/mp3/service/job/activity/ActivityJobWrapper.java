package com.amazon.mp3.service.job.activity;

import android.content.Intent;

import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.Session;

/**
 * Wraps a job until it has received the Android API activity result.
 */
public abstract class ActivityJobWrapper extends JobWrapper {
    /**
     * Compared by ActivityJobWrapperExecutor with each incoming request code. A result carrying
     * any other code never finishes this wrapper.
     */
    private final int mActivityRequestCode;
    private boolean mIsFinished;

    protected ActivityJobWrapper(Job job, Session session, int activityRequestCode) {
        super(job, session);
        mActivityRequestCode = activityRequestCode;
    }

    public int getActivityRequestCode() {
        return mActivityRequestCode;
    }

    /**
     * The ActivityJobWrapper is finished when a response has been received,
     * thus passing the response to a handler through
     * {@link #notifyActivityResult(int resultCode, android.content.Intent)}.
     */
    @Override
    public boolean isFinished() {
        // This flag is separate from the private one in JobWrapper. The wrapped job finishing does
        // not end this wrapper while it waits for a result. A wrapper that does not wait counts as
        // finished at once.
        return mIsFinished || !waitForActivityResult();
    }

    /**
     * Notify the ActivityJobWrapper that an activity (request) has been
     * finished. Pass the result by passing the arguments to
     * {@link #onActivityResult(int, android.content.Intent)}.
     * @param resultCode The result from the activity represented by the subclass
     * @param data Extra result data from the activity represented by the subclass
     */
    protected void notifyActivityResult(int resultCode, Intent data) {
        // The handler runs before the flag is set, so isFinished still reports false inside
        // onActivityResult when waiting.
        onActivityResult(resultCode, data);
        mIsFinished = true;
    }

    /**
     * Called when an activity intended for the client by the service
     * has returned. Use this to handle the received result/response
     * and execute the appropriate action for this wrapper.
     * @param resultCode The result resulting from the Android request
     * @param data Extra data resulting from the Android request
     */
    public abstract void onActivityResult(int resultCode, Intent data);

    /**
     * Called to determine if the activity result needs to be received
     * first before continuing to execute the next job.
     * @return true if the next job should be delayed until receiving the
     *         activity result from the job represented by this wrapper.
     */
    public abstract boolean waitForActivityResult();
}
