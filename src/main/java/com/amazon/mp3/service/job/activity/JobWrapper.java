package com.amazon.mp3.service.job.activity;

import android.os.Bundle;

import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.Session;

/**
 * Wrapper for simplified job management
 */
public abstract class JobWrapper {
    private final Job mJob;
    private final Session mSession;
    /**
     * Stays -1 until runJob. Until then the executor matches no reported job id against it, unless
     * a job id of -1 is reported.
     */
    private long mJobId = -1;
    private boolean mIsFinished;

    protected JobWrapper(Job job, Session session) {
        mJob = job;
        mSession = session;
    }

    /** Adds a job to the session and runs the job */
    public void runJob() {
        // Each call adds the job to the session again and keeps only the newest id.
        mJobId = mSession.addJob(mJob);
    }

    /**
     * Return a job identifier for the right session
     * @return A job identifier
     */
    public long getJobId() {
        return mJobId;
    }

    /**
     * Check if the wrapped job has finished.
     * @return true if the job has finished, or false otherwise
     */
    public boolean isFinished() {
        return mIsFinished;
    }

    /**
     * Notify the JobWrapper that its job has been finished.
     * Pass the result by passing the arguments to {@link #onJobFinished(int, android.os.Bundle)}
     * @param status The status the job's finish
     * @param extra The extra data of the job's finish
     */
    protected final void notifyJobFinished(int status, Bundle extra) {
        // The hook runs before the flag flips, so isFinished is still false inside onJobFinished.
        onJobFinished(status, extra);
        mIsFinished = true;
    }

    /**
     * Called when a job has finished. The job represented by the subclass
     * can execute some additional logic/store some results.
     * @param status The status of the job's finish
     * @param result The extra data of the job's finish
     */
    public abstract void onJobFinished(int status, Bundle result);
}
