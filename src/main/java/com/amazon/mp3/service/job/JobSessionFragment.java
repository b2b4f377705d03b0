/*
 * Fragment version of the job session lifecycle: the session is created or reconnected when the
 * activity is created, suspended on pause and when hidden, resumed on resume and when shown, and
 * detached on destroy. The session id is saved in instance state so a recreated fragment
 * reconnects through Session.get. Job events from mConnection go to no-op hooks, and suspend and
 * resume are also reported to subclasses through onSessionSuspended and onSessionResumed.
 */
package com.amazon.mp3.service.job;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.util.ForegroundLogger;

public class JobSessionFragment extends Fragment {
    private boolean mPaused = true;
    private Session mSession;
    /**
     * The application context, not the activity, is what new Session objects receive.
     */
    private Context mContext;

    /**
     * -1 means no saved session, and initSession then creates a new one.
     */
    private long mLastSessionId = -1;

    public boolean isPaused() {
        return mPaused;
    }

    long getSessionId() {
        if (mSession == null) {
            return -1;
        }
        return mSession.getId();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity.getApplicationContext();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mLastSessionId = savedInstanceState.getLong(JobService.EXTRA_SESSION_ID, -1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onAttach has set mContext by now, which initSession needs when it creates a new Session.
        initSession();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putLong(JobService.EXTRA_SESSION_ID, getSessionId());
        }
    }


    @Override
    public void onPause() {
        mPaused = true;
        // suspendSession also calls onSessionSuspended; nothing happens if no session exists.
        suspendSession();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSession != null) {
            mSession.disconnect(mConnection);
            onSessionDisconnected(mSession.getId());
            // Both the session and the connection are cleared, so onDestroy leaves the fragment
            // with neither.
            mSession = null;
        }
        mConnection = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        // On the first resume, the session made in onActivityCreated is resumed and
        // onSessionResumed fires.
        resumeSession();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden with suspendWhenHidden() false, or any show, calls resumeSession unless the
        // fragment is paused. Only hidden with true calls suspendSession.
        if(hidden && suspendWhenHidden()) {
            suspendSession();
        } else if (!mPaused) {
            resumeSession();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible is logged.
        if (isVisibleToUser)
            ForegroundLogger.log(this);
    }

    /*
     * Protected interface
     */

    protected long addJob(Job job) {
        if (mSession == null) {
            // Covers addJob before onActivityCreated, using whatever mContext onAttach set.
            initSession();
        }
        return mSession.addJob(job);
    }

    private void resumeSession() {
        if (mSession != null) {
            mSession.resume();
            // Called on every resume and show, so onSessionResumed can fire more than once per
            // session.
            onSessionResumed(mSession.getId());
        }
    }

    private void suspendSession() {
        if (mSession != null) {
            mSession.suspend();
            onSessionSuspended(mSession.getId());
        }
    }

    /**
     * Shares the instance lock with other synchronized calls, though addJob and onActivityCreated
     * call initSession without it.
     */
    protected synchronized Session getSession() {
        if (mSession == null) {
            initSession();
        }
        return mSession;
    }

    protected void onJobFinished(long jobId, Job job, int result, Bundle resultBundle) {
        // no-op
    }

    protected void onJobProgress(long jobId, Job job, Bundle progress) {
        // no-op
    }

    protected void onJobStarted(long jobId, Job job) {
        // no-op
    }

    protected void onSessionConnected(long sessionId) {
        // no-op
    }

    protected void onSessionCreated(long sessionId) {
        // no-op
    }

    protected void onSessionDisconnected(long sessionId) {
        // no-op
    }

    protected void onSessionResumed(long sessionId) {
        // no-op
    }

    protected void onSessionSuspended(long sessionId) {
        // no-op
    }

    /*
     * This method allows subclasses to override having the session suspended when they
     * are hidden, so that the session can keep running while the fragment is hidden.
     * By default the session is suspended when hidden.
     */
    protected boolean suspendWhenHidden() {
        return true;
    }


    /*
     * Internal utility methods
     */

    private void initSession() {
        if (mLastSessionId != -1) {
            mSession = Session.get(mLastSessionId);
        }

        // Unlike the activity version, a reconnected session gets only onSessionConnected here,
        // not onSessionResumed.
        if (mSession != null) {
            mSession.connect(mConnection);
            onSessionConnected(mSession.getId());
        }
        else {
            mSession = new Session(mContext, mConnection);
            onSessionCreated(mSession.getId());
            onSessionConnected(mSession.getId());
        }
    }

    /**
     * Not final because onDestroy sets it to null; stop and suspend notices are ignored.
     */
    private Session.Connection mConnection = new Session.Connection() {

        @Override
        public void onStopped() {
        }

        @Override
        public void onSuspended() {
        }

        @Override
        public void onJobStarted(long jobId, Job job) {
            JobSessionFragment.this.onJobStarted(jobId, job);
        }

        @Override
        public void onJobProgress(long jobId, Job job, Bundle progress) {
            JobSessionFragment.this.onJobProgress(jobId, job, progress);
        }

        @Override
        public void onJobFinished(long jobId, Job job, int result,
                Bundle resultBundle) {
            JobSessionFragment.this.onJobFinished(jobId, job, result, resultBundle);
        }

    };
}
