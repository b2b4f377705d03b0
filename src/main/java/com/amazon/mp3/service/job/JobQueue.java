package com.amazon.mp3.service.job;

import android.content.Context;
import android.os.Bundle;

import java.io.Closeable;

/**
 * Wrapper for queuing a job to be run until finished or canceled.
 *
 * The underlying session is resumed when the first job is queued and
 * suspended when there are no more jobs.
 */
public class JobQueue implements Closeable {
    /** Session that does work */
    private final Session mSession;

    /** Job count */
    private int mJobCount;

    /** A connection that monitors the Session */
    private final Session.Connection mConnection = new Session.Connection() {
        @Override
        public void onJobStarted(final long jobId, final Job job) {
            /* nothing to do here */
        }

        @Override
        public void onJobFinished(final long jobId, final Job job,
                final int status, final Bundle result) {
            /* when the job queue for this session gets to zero, suspend */
            if (--mJobCount == 0) {
                mSession.suspend();
            }
        }

        @Override
        public void onJobProgress(final long jobId,
                final Job job, final Bundle progress) {
            /* nothing to do here */
        }

        @Override
        public void onSuspended() {
        }

        @Override
        public void onStopped() {
        }
    };

    /**
     * Constructor for Job queue
     */
    public JobQueue(final Context context) {
        mSession = new Session(context, mConnection);
    }

    /**
     * Queue a job via the session
     */
    public void addJob(final Job job) {
        // The job is handed to the session before the count check, so resume always follows an
        // add.
        mSession.addJob(job);

        /* if we went from zero to one, start the session */
        if (mJobCount++ == 0) {
            mSession.resume();
        }
    }

    /**
     * Close will close the underlying session
     */
    @Override
    public void close() {
        mSession.disconnect(mConnection);
    }

    /**
     * Finalize will make sure the session goes away
     */
    @Override
    protected void finalize() throws Throwable {
        // Runs even if close() already disconnected, so a queue that was never closed still
        // releases its connection.
        mSession.disconnect(mConnection);
        super.finalize();
    }
}
