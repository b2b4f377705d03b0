package com.amazon.mp3.task;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Jobs waiting for {@link JobThread}s. The most recently added job is taken first, and low
 * priority jobs only after all others. A job whose key is already waiting or running is not added
 * again; its listener joins the existing job instead.
 *
 * @param <T> the job metadata type
 */
public class JobStack<T extends AbstractMetadata> {
    private final LinkedList<JobContext<T>> mStack = new LinkedList<JobContext<T>>();
    /**
     * Every job not yet complete, waiting or running, by its metadata key.
     */
    private final Map<String, JobContext<T>> mJobs = new HashMap<String, JobContext<T>>();

    /**
     * Adds a job for the metadata, told to the listener when it completes.
     */
    public synchronized JobContext<T> put(final T metadata, final JobListener<T> listener) {
        JobContext<T> job = mJobs.get(metadata.getKey());
        if (job == null) {
            job = new JobContext<T>(metadata);
            mJobs.put(metadata.getKey(), job);
            if (metadata.isLowPriority()) {
                mStack.addLast(job);
            } else {
                mStack.addFirst(job);
            }
            notifyAll();
        } else if (!metadata.isLowPriority() && mStack.remove(job)) {
            // Asked for again by the UI: a waiting job moves to the top.
            mStack.addFirst(job);
        }
        if (listener != null) {
            job.addListener(listener);
        }
        return job;
    }

    /**
     * Blocks until a job is waiting, then hands it out as in progress.
     */
    public synchronized JobContext<T> take() throws InterruptedException {
        while (mStack.isEmpty()) {
            wait();
        }
        final JobContext<T> job = mStack.removeFirst();
        job.mStatus = JobContext.Status.IN_PROGRESS;
        return job;
    }

    /**
     * Marks a taken job finished and tells its listeners; its key may then be added again.
     */
    public void markComplete(final JobContext<T> job) {
        synchronized (this) {
            mJobs.remove(job.getMetadata().getKey());
        }
        // Listeners are told outside the lock, so they may add jobs.
        job.setStatus(JobContext.Status.FINISHED);
    }

    /**
     * Drops every waiting job. Jobs already running still complete.
     */
    public synchronized void clearStack() {
        for (JobContext<T> job : mStack) {
            mJobs.remove(job.getMetadata().getKey());
        }
        mStack.clear();
    }
}
