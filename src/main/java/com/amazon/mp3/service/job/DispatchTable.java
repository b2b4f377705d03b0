package com.amazon.mp3.service.job;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

/*
 * This class is responsible for holding an internal dispatch
 * table mapping Job ids to Sessions.
 */
final class DispatchTable {
    /**
     * Singleton instance
     */
    private static DispatchTable sInstance;

    /**
     * Next available jobId
     */
    private AtomicLong mNextJobId = new AtomicLong();

    /**
     * Job Id to JobEntry mapping
     */
    private HashMap<Long, JobEntry> mAllJobs = new HashMap<Long, JobEntry>();

    /**
     * Hash of sessionId to Set of JobEntry
     */
    private HashMap<Long, HashSet<JobEntry>> mSessions = new HashMap<Long, HashSet<JobEntry>>();

    public synchronized static DispatchTable getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new DispatchTable(context);
        }

        return sInstance;
    }

    private DispatchTable(final Context context) {
    }

    /**
     * Increments the jobId counter creates a new job entry
     * and adds the sessionId/jobId to the table.
     */
    public synchronized long addJob(final Long sessionId) {
        // A session's set is created with its first job and removed when its last job completes in
        // setState.
        HashSet<JobEntry> session = mSessions.get(sessionId);
        if (session == null) {
            session = new HashSet<JobEntry>();
            mSessions.put(sessionId, session);
        }

        // incrementAndGet makes the first id 1, so ids start above 0 and never equal Job.INVALID
        // (-1) short of overflow.
        Long jobId = mNextJobId.incrementAndGet();
        JobEntry job = new JobEntry(jobId, sessionId);
        mAllJobs.put(jobId, job);
        session.add(job);
        return jobId;
    }

    /**
     * Remove the session
     */
    public synchronized void removeSession(final Long sessionId) {
        // Unknown session ids are ignored. After removal, getJob returns null for this session's
        // jobs.
        HashSet<JobEntry> session = mSessions.get(sessionId);

        /*
         * If we have a session, walk it to find all the jobs
         * and remove from the global hash table, then remove
         * the session.
         */
        if (session != null) {
            for (JobEntry ji : session) {
                mAllJobs.remove(ji.getId());
            }

            mSessions.remove(sessionId);
        }
    }

    /**
     * Return all the ready to run jobs for a session.
     */
    public synchronized JobEntry[] getAllReadyJobsForSession(final long sessionId) {
        // Returns an empty array, never null, for an unknown session or one with no ready jobs.
        HashSet<JobEntry> session = mSessions.get(sessionId);
        ArrayList<JobEntry> readyJobs = new ArrayList<JobEntry>();

        if (session != null) {
            for (JobEntry job : session) {
                /* state 0 is the ready state */
                if (job.getState() == 0) {
                    readyJobs.add(job);
                }
            }
        }

        JobEntry[] result = new JobEntry[readyJobs.size()];
        return readyJobs.toArray(result);
    }

    /**
     * Return JobEntry for a specific job
     */
    public synchronized JobEntry getJob(final Long jobId) {
        return mAllJobs.get(jobId);
    }

    /**
     * JobEntry object for a job in the session.
     */
    class JobEntry {
        /** Job Identifier */
        private final Long mJobId;

        /** Session Identifier */
        private final Long mSessionId;

        /** Last known state of the job */
        private int mState;

        /**
         * Constructor
         */
        public JobEntry(final Long jobId, final Long sessionId) {
            mJobId = jobId;
            mSessionId = sessionId;
            mState = 0;
        }

        /**
         * Get jobId
         */
        public Long getId() {
            return mJobId;
        }

        /**
         * Get the current state
         */
        public int getState() {
            return mState;
        }

        /**
         * Set the current state for this job. If the job
         * is completed (state 5), then remove it from the data structures.
         */
        public void setState(final int state) {
            // The state is written before any lock is taken. Only completion (state 5) touches the
            // shared maps, and it locks the table because this method is not synchronized itself.
            mState = state;

            if (state == 5) {
                final DispatchTable dt = DispatchTable.this;
                synchronized (dt) {
                    HashSet<JobEntry> jobs = mSessions.get(mSessionId);

                    if (jobs != null) {
                        // JobEntry keeps Object equality, so this matches only this exact
                        // instance.
                        jobs.remove(this);

                        /* remove if empty set */
                        if (jobs.size() == 0) {
                            mSessions.remove(mSessionId);
                        }
                    }

                    mAllJobs.remove(mJobId);
                }
            }
        }
    }
}
