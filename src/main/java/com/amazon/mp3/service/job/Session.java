package com.amazon.mp3.service.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Session can be thought of as a grouping of Jobs for a specific caller module.
 *
 * Session states: -1 not started, 0 active, 1 suspended, 2 dead.
 */
public final class Session {
    private final static String TAG = Session.class.getSimpleName();

    private static final AtomicInteger sNextSessionId;
    private static final HashMap<Long, Session> sSessions;
    private static final IntentFilter sJobStatusFilter;
    private static final Connection NULL_CONNECTION;

    private final Context mApplication;
    private final Handler mHandler = new Handler();
    private final DispatchTable mDt;
    private final long mSessionId;
    private final HashMap<Long, Job> mJobMap;
    private final HashSet<Connection> mConnections;
    private final Set<Long> mCurrentJobIds = new HashSet<Long>();
    private int mState = -1;
    private final LinkedList<PendingEvent> mPendingEvents;
    private final Runnable mStopIfNoConnections = new Runnable() {
        @Override
        public void run() {
            if (mConnections.isEmpty()) {
                stop();
            }
        }
    };
    private final BroadcastReceiver mJobStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final long sessionId = intent.getLongExtra(
                    "com.amazon.mp3.library.service.job.EXTRA_SESSION_ID", -1);

            // If the event isn't intended for us, we don't care
            if (sessionId != mSessionId) {
                return;
            }

            final long jobId = intent.getLongExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_ID", -1);
            if (jobId != -1) {
                final Job job = mJobMap.get(jobId);
                // The session may not be active or have any connections, in
                // which case we just cache this event for processing at a
                // future time.
                if (hasValidConnections() && mState == 0) {
                    processJobStatusEvent(intent, job);
                } else {
                    mPendingEvents.add(new PendingEvent(intent, job));
                }
            }
        }
    };

    static {
        sNextSessionId = new AtomicInteger();
        sSessions = new HashMap<Long, Session>();
        sJobStatusFilter = new IntentFilter("com.amazon.mp3.library.service.job.ACTION_JOB_STARTED");
        sJobStatusFilter.addAction("com.amazon.mp3.library.service.job.ACTION_JOB_PROGRESS");
        sJobStatusFilter.addAction("com.amazon.mp3.library.service.job.ACTION_JOB_FINISHED");
        NULL_CONNECTION = new Connection() {
            public void onJobStarted(long jobId, Job job) { }
            public void onJobProgress(long jobId, Job job, Bundle jobProgress) { }
            public void onJobFinished(long jobId, Job job, int resultCode, Bundle resultBundle) { }
            public void onSuspended() { }
            public void onStopped() { }
        };
    }

    //------------------------------------------------------------
    // Public interface

    /**
     * A callback for Sessions.
     */
    public static interface Connection {
        /**
         * Called when a job has started.
         *
         * @param jobId the job ID
         * @param job the job that has started
         */
        void onJobStarted(long jobId, Job job);

        /**
         * Called when the session has made progress on a job.
         *
         * @param jobId the job ID
         * @param job the Job reporting progress
         * @param jobProgress a bundle indicating job progress
         */
        void onJobProgress(long jobId, Job job, Bundle jobProgress);

        /**
         * Called when the session has finished a job.
         *
         * @param jobId the job ID
         * @param job the Job that was finished
         * @param resultCode the result code
         * @param resultBundle a bundle of any additional data associated with this result
         */
        void onJobFinished(long jobId, Job job, int resultCode, Bundle resultBundle);

        /**
         * Called when the session has been suspended.
         */
        void onSuspended();

        /**
         * Called when the session has been stopped.
         */
        void onStopped();
    }

    Session(Context context, Connection connection) {
        mApplication = context.getApplicationContext();
        mDt = DispatchTable.getInstance(mApplication);

        mSessionId = sNextSessionId.incrementAndGet();
        mJobMap = new HashMap<Long, Job>();
        mConnections = new HashSet<Connection>();
        mPendingEvents = new LinkedList<PendingEvent>();
        mApplication.registerReceiver(mJobStatusReceiver, sJobStatusFilter);
        synchronized (sSessions) {
            sSessions.put(mSessionId, this);
            Log.verbose(TAG, "Session created: %d, %d total", mSessionId, sSessions.size());
        }
        mConnections.add(connection);
    }

    void connect(Connection connection) {
        // Cancel any delayed stop() call
        mHandler.removeCallbacks(mStopIfNoConnections);
        mConnections.add(connection);
        checkBroadcastPending();
    }

    void disconnect(Connection connection) {
        if (mConnections.remove(connection)) {
            if (mConnections.isEmpty()) {
                mHandler.postDelayed(mStopIfNoConnections, 5000);
            }
        }
    }

    // -----------------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------------
    /**
     * This method is to add a new job to the session and start processing.
     *
     * @param job the new job to add to the session
     *
     * @return the new job ID, used to cancel any pending jobs
     */
    public long addJob(Job job) {
        // The DispatchTable hands out the job ID for this session.
        final long jobId = mDt.addJob(mSessionId);
        mCurrentJobIds.add(jobId);

        if (jobId == -1) {
            throw new RuntimeException("Couldn't add job to queue!");
        }

        synchronized (mJobMap) {
            mJobMap.put(jobId, job);
        }

        Intent intent = new Intent("com.amazon.mp3.library.service.job.ACTION_JOB_ADDED");
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_ID", jobId);
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_SESSION_ID", mSessionId);
        intent.setClass(mApplication, JobService.class);
        ServiceUtil.startService(mApplication, intent);

        return jobId;
    }

    /**
     * Send an intent to the JobService to handle the cancellation of the job.
     */
    public void cancelJob(long jobId) {
        mCurrentJobIds.remove(jobId);
        Intent intent = new Intent("com.amazon.mp3.library.service.job.ACTION_CANCEL_JOB");
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_ID", jobId);
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_SESSION_ID", mSessionId);
        intent.setClass(mApplication, JobService.class);
        ServiceUtil.startService(mApplication, intent);
    }

    /**
     * This method is used to retrieve the Job associated with the given job
     * ID from a particular session.
     *
     * @param sessionId the session ID
     * @param jobId the job ID
     * @return the associated job, or null if not present
     */
    static Job getJob(long sessionId, long jobId) {
        Session session;
        synchronized (sSessions) {
            session = sSessions.get(sessionId);
        }
        if (session != null) {
            synchronized (session.mJobMap) {
                return session.mJobMap.get(jobId);
            }
        }

        // sessionId invalid
        return null;
    }

    /**
     * This method is used to retrieve the Session instance.
     *
     * @param sessionId the session ID
     * @return the session
     */
    static Session get(long sessionId) {
        synchronized (sSessions) {
            return sSessions.get(sessionId);
        }
    }

    /**
     * Suspends the session and notifies its connections.
     */
    void suspend() {
        if (mState == 0) {
            // Inform the JobService that we need to suspend a
            // session.
            Intent intent = new Intent("com.amazon.mp3.library.service.job.ACTION_SUSPEND_SESSION");
            intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_SESSION_ID", mSessionId);
            intent.setClass(mApplication, JobService.class);
            ServiceUtil.startService(mApplication, intent);

            // Notify clients that the session was suspended.
            for (Connection conn : mConnections) {
                if (conn == NULL_CONNECTION || conn == null) {
                    continue;
                }
                conn.onSuspended();
            }

            // Transition to suspended state
            mState = 1;
        }
    }

    /**
     * Resume the session and ask the JobService to start it.
     */
    void resume() {
        if (mState == 2) {
            throw new IllegalStateException("Session.resume() called when "
                    + "(mState == DEAD)");
        }

        if (mState == 0) {
            return;
        }

        mState = 0;

        // Check for any cached events while we were suspended.
        checkBroadcastPending();

        Intent intent = new Intent("com.amazon.mp3.library.service.job.ACTION_START_SESSION");
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_SESSION_ID", mSessionId);
        intent.setClass(mApplication, JobService.class);
        ServiceUtil.startService(mApplication, intent);
    }

    long getId() {
        return mSessionId;
    }

    /**
     * Stop the current session.
     */
    private void stop() {
        if (mState == 2) {
            return;
        }

        mState = 2;

        synchronized (sSessions) {
            sSessions.remove(mSessionId);
            Log.verbose(TAG, "Session %d removed: %d total", mSessionId, sSessions.size());
        }

        Intent intent = new Intent("com.amazon.mp3.library.service.job.ACTION_STOP_SESSION");
        intent.putExtra("com.amazon.mp3.library.service.job.EXTRA_SESSION_ID", mSessionId);
        intent.setClass(mApplication, JobService.class);
        ServiceUtil.startService(mApplication, intent);
        mDt.removeSession(mSessionId);

        // Clean up allocated resources
        mJobMap.clear();
        mApplication.unregisterReceiver(mJobStatusReceiver);
        mPendingEvents.clear();

        // Notify clients of shutdown
        for (Connection conn : mConnections) {
            if (conn == NULL_CONNECTION) {
                continue;
            }
            conn.onStopped();
        }
    }

    /**
     * Check the list of stashed broadcast intents to determine if
     * any should be processed.
     */
    private void checkBroadcastPending() {
        boolean validConnections = hasValidConnections();
        if (validConnections && mState == 0 && mPendingEvents.size() > 0) {
            for (PendingEvent event : mPendingEvents) {
                processJobStatusEvent(event.mIntent, event.mJob);
            }
            mPendingEvents.clear();
        }
    }

    /**
     * A session has valid connections if it has any connections
     * other than a lone NULL_CONNECTION.
     *
     * @return whether any connections are valid
     */
    private boolean hasValidConnections() {
        boolean validConnections = false;
        int numConnections = mConnections.size();
        if (numConnections == 1) {
            validConnections = !mConnections.contains(NULL_CONNECTION);
        } else if (numConnections > 0) {
            validConnections = true;
        }

        return validConnections;
    }

    /**
     * Process an event received from the JobService indicating
     * status for a job in this session.
     *
     * @param intent an intent received from the JobService
     * @param job the job associated with this job ID, if present
     */
    private void processJobStatusEvent(Intent intent, Job job) {
        final String action = intent.getAction();
        final long jobId = intent.getLongExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_ID", -1);

        if ("com.amazon.mp3.library.service.job.ACTION_JOB_STARTED".equals(action)) {
            onJobStarted(jobId, job);
        } else if ("com.amazon.mp3.library.service.job.ACTION_JOB_PROGRESS".equals(action)) {
            Bundle jobProgress = intent.getBundleExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_PROGRESS");
            onJobProgress(jobId, job, jobProgress);
        } else if ("com.amazon.mp3.library.service.job.ACTION_JOB_FINISHED".equals(action)) {
            int resultCode = intent.getIntExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_RESULT_CODE", 0);
            Bundle resultBundle = intent
                    .getBundleExtra("com.amazon.mp3.library.service.job.EXTRA_JOB_RESULT_BUNDLE");

            setJobFinished(jobId, job, resultCode, resultBundle);
        }
    }

    /**
     * This method is used to process a job-started status event received from
     * the JobService.
     *
     * @param jobId the job ID
     * @param job the corresponding job
     */
    private void onJobStarted(long jobId, Job job) {
        // Notify clients of job start
        for (Connection conn : mConnections) {
            if (conn == NULL_CONNECTION) {
                continue;
            }
            conn.onJobStarted(jobId, job);
        }

        if (job != null) {
            job.onStarted();
        }
    }

    /**
     * This method is used to process a job-progress status event received
     * from the JobService, forwarding it to the connections.
     *
     * @param jobId the job ID reporting progress
     * @param job the associated job object
     * @param jobProgress a bundle indicating the job's progress
     */
    private void onJobProgress(long jobId, Job job, Bundle jobProgress) {
        // Notify clients of progress
        for (Connection conn : mConnections) {
            if (conn == NULL_CONNECTION) {
                continue;
            }
            if (job == null) {
                Log.verbose(TAG, "onJobProgress: (job == null), discarding event");
                break;
            }
            conn.onJobProgress(jobId, job, jobProgress);
        }
    }

    /**
     * This method is used to process a job-finished status event
     * received from the JobService, forwarding it to the connections.
     *
     * @param jobId the finished job ID
     * @param job the associated job object
     * @param resultCode the result code of the job
     * @param resultBundle any associated data
     */
    private void onJobFinished(long jobId, Job job, int resultCode, Bundle resultBundle) {
        mCurrentJobIds.remove(jobId);
        // Notify clients of completion
        for (Connection conn : mConnections) {
            if (conn == NULL_CONNECTION) {
                continue;
            }
            conn.onJobFinished(jobId, job, resultCode, resultBundle);
        }

        if (job != null) {
            job.onFinished(resultCode, resultBundle);
        }
    }

    /**
     * Update the finished job locally, informing the connections
     * of the finished job.
     *
     * @param jobId the finished job ID
     * @param job the associated job object
     * @param resultCode the result code of the job
     * @param resultBundle any associated data
     */
    void setJobFinished(long jobId, Job job, int resultCode, Bundle resultBundle) {
        DispatchTable.JobEntry jobEntry = mDt.getJob(jobId);
        synchronized (mJobMap) {
            // Drop the job once it is gone from the dispatch table or in state 5.
            if (jobEntry == null || jobEntry.getState() == 5) {
                mJobMap.remove(jobId);
            }
        }
        onJobFinished(jobId, job, resultCode, resultBundle);
    }

    /**
     * Stores state relevant to broadcast intents which have been received
     * but cannot be processed immediately.
     */
    static class PendingEvent {
        Intent mIntent;
        Job mJob;

        PendingEvent(Intent intent, Job job) {
            mIntent = intent;
            mJob = job;
        }
    }
}
