/*
 * Wraps a job's metadata with a priority and a status, and calls registered listeners when the
 * status is set to FINISHED or FAILED. Ordering uses priority only, while equality and hashing use
 * only the metadata.
 */
package com.amazon.mp3.task;

import java.util.Collection;
import java.util.HashSet;

public class JobContext<T extends AbstractMetadata> implements Comparable<JobContext<T>> {
    
    /**
     * Jobs whose priority is never set sort last, because compareTo places lower values first.
     */
    private int mPriority = Integer.MAX_VALUE;
    protected Status mStatus = Status.INIT;
    protected T mMetadata;
    
    protected Collection<JobListener<T>> mListeners;
    
    public JobContext (T m) {
        mMetadata = m;
    }

    public void setStatus(Status s) {
        mStatus = s;
        // Listeners run on the caller's thread on each call, so setting FINISHED twice calls
        // onComplete twice.
        notifyListeners();
    }
    
    public T getMetadata() {
        return mMetadata;
    }
    
    public synchronized void addListener (JobListener<T> listener) {
        // Created lazily; the HashSet drops a listener that is already present and gives no fixed
        // call order.
        if (mListeners == null) { mListeners = new HashSet<JobListener<T>>(); }
        mListeners.add(listener);
    }
    
    private synchronized void notifyListeners() {
        if (mListeners == null) { return; }
        for(JobListener<T> j : mListeners) {
            switch (mStatus) {
            case FINISHED: 
                j.onComplete(this);
                break;
            case FAILED:
                j.onFailure(this);
                break;
            }
        }
    }
    
    public int getPriority() {
        return mPriority;
    }
    
    public void setPriority(int p) {
        mPriority = p;
    }
    
    @Override
    public int compareTo(JobContext<T> another) {
        // Negative when this priority is lower: 3 compared with 5 gives -2, so this job comes
        // first.
        return this.mPriority - another.mPriority;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof JobContext<?>) {
            JobContext<?> other = (JobContext<?>)o;
            // Priority and status are ignored, so two contexts with equal metadata count as the
            // same job.
            return mMetadata.equals(other.mMetadata);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mMetadata.hashCode();
    }

    public static enum Status {
        INIT, FAILED, FINISHED, IN_PROGRESS, EXISTS
    }
}
