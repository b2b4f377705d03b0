/*
 * Base activity that ties one job Session to its lifecycle: it creates or reconnects the session
 * lazily, suspends it on pause, resumes it on resume and disconnects it on destroy. The session id
 * is saved in instance state, so a recreated activity reconnects to the same Session through
 * Session.get instead of making a new one. Job events arrive through mConnection and go to no-op
 * hooks that subclasses override, and pause and resume also report to ExitCheck.
 */
package com.amazon.mp3.service.job;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.mp3.activity.settings.ClearCacheActivity;
import com.amazon.mp3.service.ClearCacheService;
import com.amazon.mp3.util.ExitCheck;

public abstract class JobSessionActivity extends AppCompatActivity {
    private boolean mPaused = true;
    private Session mSession;

    /**
     * Session id restored from saved state; -1 means none, and initSession then creates a new
     * Session.
     */
    private long mLastSessionId = -1;

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * -1 when no session exists yet, and that is also the value saved, so a later restore creates
     * a fresh session.
     */
    long getSessionId() {
        if (mSession == null) {
            return -1;
        }
        return mSession.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mLastSessionId = savedInstanceState.getLong(JobService.EXTRA_SESSION_ID, -1);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate and before onResume, so a session exists
        // by the time the first onResume resumes it.
        createSessionIfNecessary();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putLong(JobService.EXTRA_SESSION_ID, getSessionId());
        }
    }


    @Override
    protected void onPause() {
        mPaused = true;
        // Pausing only suspends the session; the connection stays attached.
        if (mSession != null) {
            mSession.suspend();
        }
        ExitCheck.exitActivity(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSession != null) {
            // Only this activity's connection is detached; mSession is kept and not cleared,
            // unlike in JobSessionFragment.
            mSession.disconnect(mConnection);
            onSessionDisconnected(mSession.getId());
        }
    }

    protected void checkClearCache() {
        if (ClearCacheService.isRunning()) {
            Intent i = ClearCacheActivity.getStartIntent(this);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            mPaused = false;
            if (mSession != null) {
                mSession.resume();
            }

            ExitCheck.enterActivity(this);

            checkClearCache();
        } catch (Exception ex) {
            // Any exception while resuming is rethrown with the component and calling activity
            // names attached.
            String msg = "Error while resuming activity: " + getIntentName();
            msg += " Calling Activity: " + getCallingActivityName() + " Exception: " + ex.toString();
            throw new RuntimeException(msg, ex);
        }
    }

    private String getIntentName() {
        if (getIntent() != null && getIntent().getComponent() != null) {
            return getIntent().getComponent().toShortString();
        }

        return "Null Intent";
    }

    private String getCallingActivityName() {
        if (getCallingActivity() != null) {
            return getCallingActivity().toShortString();
        }

        return "No Calling Activity";
    }

    @Override
    protected void finalize() throws Throwable {
        // Detaches the connection if the activity is collected while still connected.
        if(mSession != null) {
            mSession.disconnect(mConnection);
        }
        super.finalize();
    }


    /*
     * Protected interface
     */

    protected long addJob(Job job) {
        // The session is created on demand, so a job can be added even before onPostCreate.
        createSessionIfNecessary();
        return mSession.addJob(job);
    }

    protected void cancelJob(long jobId) {
        if (mSession != null) {
            mSession.cancelJob(jobId);
        }
    }

    @Deprecated
    protected synchronized void createSessionIfNecessary() {
        if (mSession == null) {
            initSession();
        }
    }

    protected synchronized Session getSession() {
        createSessionIfNecessary();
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


    /*
     * Internal utility methods
	 */

    private void initSession() {
        // If Session.get gives null for a restored id, a new Session is made. A reconnected
        // session gets onSessionResumed then onSessionConnected; a new one gets onSessionCreated
        // then onSessionConnected.
        if (mLastSessionId != -1) {
            mSession = Session.get(mLastSessionId);
        }

        if (mSession != null) {
            mSession.connect(mConnection);
            onSessionResumed(mSession.getId());
            onSessionConnected(mSession.getId());
        }
        else {
            mSession = new Session(this, mConnection);
            onSessionCreated(mSession.getId());
            onSessionConnected(mSession.getId());
        }
    }

    /**
     * Forwards job events to the overridable hooks; stop and suspend notices are ignored.
     */
    private final Session.Connection mConnection = new Session.Connection() {

        @Override
        public void onStopped() {
        }

        @Override
        public void onSuspended() {
        }

        @Override
        public void onJobStarted(long jobId, Job job) {
            JobSessionActivity.this.onJobStarted(jobId, job);
        }

        @Override
        public void onJobProgress(long jobId, Job job, Bundle progress) {
            JobSessionActivity.this.onJobProgress(jobId, job, progress);
        }

        @Override
        public void onJobFinished(long jobId, Job job, int result,
                Bundle resultBundle) {
            JobSessionActivity.this.onJobFinished(jobId, job, result, resultBundle);
        }

    };
}
