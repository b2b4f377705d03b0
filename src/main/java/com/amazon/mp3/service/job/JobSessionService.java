package com.amazon.mp3.service.job;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

/**
 * A service that owns a job Session. To use, create a subclass of this
 * service and override whichever onJob* callbacks you are interested in;
 * call addJob(Job) to add a job to the session.
 */
public abstract class JobSessionService extends Service {
    private Session mSession = null;

    /**
     * Forwards the session callbacks to the onJob* methods of this service.
     */
    private Session.Connection mConnection = new Session.Connection() {
        public void onJobStarted(long jobId, Job job) {
            JobSessionService.this.onJobStarted(jobId, job);
        }

        public void onJobProgress(long jobId, Job job, Bundle jobProgress) {
            JobSessionService.this.onJobProgress(jobId, job, jobProgress);
        }

        public void onJobFinished(long jobId, Job job, int resultCode,
                Bundle resultBundle) {
            JobSessionService.this.onJobFinished(jobId, job, resultCode,
                    resultBundle);
        }

        public void onSuspended() { }
        public void onStopped() { }
    };

    /**
     * Always returns START_NOT_STICKY, so the service is not restarted
     * if its process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent,flags,startId);
        return START_NOT_STICKY;
    }

    /**
     * Creates and resumes the job session.
     */
    @Override
    public void onCreate() {
        mSession = new Session(this, mConnection);
        mSession.resume();
        super.onCreate();
    }

    /**
     * Disconnects this service from the job session.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSession.disconnect(mConnection);
    }

    @Override
    protected void finalize() throws Throwable {
        mSession.disconnect(mConnection);
        super.finalize();
    }

    /**
     * This method is called by a subclass in order to
     * add a new job to the session.
     *
     * @param job the new job to add to the session
     * @return the new job ID, which can optionally be used to cancel any pending job
     */
    protected long addJob(Job job) {
        return mSession.addJob(job);
    }

    // Callbacks that subclasses may optionally override
    // in order to handle job status.
    protected void onJobStarted(long jobId, Job job) { }
    protected void onJobProgress(long jobId, Job job, Bundle jobProgress) { }
    protected void onJobFinished(long jobId, Job job, int resultCode, Bundle resultBundle) { }
}
