package com.amazon.mp3.service.job.activity;

import android.os.Bundle;

import com.amazon.mp3.service.job.Job;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Executes JobWrapper objects in a serial way
 */
public class JobWrapperExecutor<T extends JobWrapper> {
    /**
     * Wrappers run in FIFO order. No access in this class is synchronized.
     */
    private final Queue<T> mJobQueue = new LinkedList<>();
    private T mCurrent;

    /**
     * Notify the JobWrapperExecutor that a job has been finished. If it is the correct
     * job that has finished (compare the jobId), then it will notify the current
     * JobWrapper that the job has finished. After that, it calls {@link #runNext()}
     * @param jobId The jobId of the job
     * @param job The job
     * @see #runNext()
     * @see com.amazon.mp3.service.job.activity.JobWrapper#notifyJobFinished(int, android.os.Bundle)
     */
    public void onJobFinished(long jobId, Job job, int status, Bundle result) {
        JobWrapper current = mCurrent;

        if(current == null) {
            return;
        }

        // Finish events for any other job id are ignored, so unrelated session jobs do not advance
        // the queue.
        if(jobId == current.getJobId()) {
            mCurrent.notifyJobFinished(status, result);
            runNext();
        }
    }

    /**
     * Start the first job on the queue
     */
    public void runAllAsync() {
        runNext();
    }

    /**
     * Add a job to the JobWrapperExecutor's queue
     * @param job The job wrapper to enqueue
     */
    public void add(T job) {
        mJobQueue.add(job);
    }

    /**
     * Removes all jobs from the queue
     */
    public void dropAll() {
        mJobQueue.clear();
        // Only forgets the current wrapper. Its job stays in the session, and its later finish
        // event is ignored because no current wrapper remains.
        mCurrent = null;
    }

    protected T getCurrent() {
        return mCurrent;
    }

    /**
     * Start on the next job in the queue, if the current job is finished
     */
    protected void runNext() {
        // Starts at most one wrapper per call, and only when none is active or the active one is
        // finished. Calling this while a job runs does nothing.
        if(mCurrent == null || mCurrent.isFinished()) {
            if (mJobQueue.isEmpty()) {
                mCurrent = null;
            } else {
                mCurrent = mJobQueue.remove();
                mCurrent.runJob();
            }
        }
    }
}
