package com.amazon.mp3.service.job;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A job is a unit of work to be scheduled.
 */
public abstract class Job {
    /**
     * Invalid value for job Ids
     */
    public static final long INVALID = -1;

    /**
     * Result unknown was undefined resulting in error
     */
    public static final int RESULT_UNKNOWN = 0;
    /**
     * Result success
     */
    public static final int RESULT_SUCCESS = 1;
    /**
     * Result canceled via cancel()
     */
    public static final int RESULT_CANCELED = 2;
    /**
     * Result error
     */
    public static final int RESULT_ERROR = 3;

    /** Job id */
    private long mJobId;

    /** Session id */
    private long mSessionId;

    /** Application instance for use by job */
    private Application mContext;

    /** If this job is paused by the session */
    private boolean mPaused;

    /** If an exception was thrown, this is where it lives */
    private Throwable mFailureCause;

    /** The result data handed to onFinished */
    private Bundle mResult;

    /**
     * Default constructor
     */
    public Job() {
        // Both ids stay INVALID (-1) until the session assigns them through setJobId and
        // setSessionId.
        mJobId = INVALID;
        mSessionId = INVALID;

        // Null until setContext runs; broadcastProgress and getContext rely on it being set first.
        mContext = null;
        mPaused = false;
    }

    /**
     * The code to run for this job. Run until your work is
     * complete.
     *
     * If canceled, return RESULT_CANCELED. If success, return RESULT_SUCCESS.
     * Otherwise, return RESULT_ERROR.
     *
     * If you want, set the result Bundle via setResult() prior to returning.
     *
     * @return one of the RESULT_ constants above
     */
    public abstract int run() throws Exception;

    /**
     * Is this job paused?
     */
    public final boolean isPaused() {
        return mPaused;
    }

    /**
     * Returns the failure cause
     */
    public final Throwable getFailureCause() {
        return mFailureCause;
    }

    /**
     * Default thread priority for this job... one must override
     * this in order to have a different priority!
     *
     * @return Thread.NORM_PRIORITY, 5
     */
    public int getDefaultThreadPriority() {
        return Thread.NORM_PRIORITY;
    }

    /**
     * Return whether or not this job is to be restarted in the event
     * Session processing is restartable.
     *
     * If you return 'true', the job needs to be written such that calling it
     * multiple times does the least bit of harm as possible.
     */
    public boolean restartable() {
        return false;
    }

    /**
     * Cancels the current job at a safe stopping point.
     *
     * Note that this code may be run on another thread, so
     * jobs that override this method must be prepared to be called
     * on an object that is being run on another thread... presumably
     * in run().
     */
    public void cancel() {
    }

    /**
     * Set the paused status
     */
    final void setPaused(final boolean paused) {
        mPaused = paused;
    }

    /**
     * Set the jobId
     */
    final void setJobId(final long jobId) {
        mJobId = jobId;
    }

    /**
     * Set the session Id
     */
    final void setSessionId(final long sessionId) {
        mSessionId = sessionId;
    }

    /**
     * If we have a failure, set the cause here
     */
    final void setFailureCause(final Throwable cause) {
        mFailureCause = cause;
    }

    /**
     * Set the context to the Application via the
     * getApplicationContext().
     */
    final void setContext(final Context context) {
        // Stores the application context rather than the caller's, so a job cannot keep a
        // shorter-lived context reachable.
        mContext = (Application) context.getApplicationContext();
    }

    /**
     * Clears the result
     */
    final void clearResult() {
        setResult(null);
    }

    /**
     * Pull the result out of this job for use in onFinished().
     */
    final Bundle getResult() {
        return mResult;
    }

    /**
     * onStarted() is called before the job starts executing
     * the run() method.
     */
    protected void onStarted() {
    }

    /**
     * Implement this to get a call back when this job has finished.
     *
     * @param resultCode is one of the RESULT_ constants above, might be
     *                   Job.RESULT_UNKNOWN if something has gone horribly wrong.
     * @param result is the optional result data of the job,
     *                   it is null to indicate the job has no further data.
     */
    protected void onFinished(final int resultCode, final Bundle result) {
    }

    /**
     * Broadcast the job progress action to indicate that progress has been made.
     */
    protected final void broadcastProgress(final Bundle progress) {
        // Receivers filter on this action and read the session id, job id and progress Bundle from
        // these extras. Ids are INVALID (-1) if they were never assigned, and mContext must
        // already be set by setContext.
        Intent intent = new Intent("com.amazon.mp3.library.service.job.ACTION_JOB_PROGRESS");
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_SESSION_ID", mSessionId);
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_ID", mJobId);
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_PROGRESS", progress);
        mContext.sendBroadcast(intent);
    }

    /**
     * Retrieves the Context.
     */
    protected final Application getContext() {
        return mContext;
    }

    /**
     * Set the result of the job for use in onFinished().
     */
    protected final void setResult(final Bundle result) {
        mResult = result;
    }

    /**
     * toString() to print the name of the job.
     */
    @Override
    public String toString() {
        // getSimpleName is empty for anonymous classes, hence the fallback label.
        final Class<? extends Job> clazz = this.getClass();
        final String className = clazz.getSimpleName();
        return (className.length() == 0) ? "Job (anonymous)" : className;
    }
}
