/*
 * Runs queued jobs from the dispatch table on a cached thread pool, while all session and job
 * bookkeeping is done on one looper thread (RpcThread) that handles incoming intents one at a
 * time. Start, suspend and stop intents change the sessions, and each session records the
 * JobCallable submitted for each job. Each callable posts started and finished intents back onto
 * that thread, which updates the job's state in DispatchTable and rebroadcasts them. Delayed
 * check-shutdown intents make the service stop itself once no intents are queued and every session
 * is gone or suspended with no work left. onCreate must start the RPC thread and wait for its
 * handler before anything is enqueued.
 */
package com.amazon.mp3.service.job;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class JobService extends Service {
    private static final String TAG = JobService.class.getSimpleName();

    /* package */ static final String ACTION_JOB_ADDED = "com.amazon.mp3.library.service.job.ACTION_JOB_ADDED";
    /* package */ static final String ACTION_JOB_STARTED = "com.amazon.mp3.library.service.job.ACTION_JOB_STARTED";
    /* package */ static final String ACTION_JOB_FINISHED = "com.amazon.mp3.library.service.job.ACTION_JOB_FINISHED";
    /* package */ static final String ACTION_CANCEL_JOB = "com.amazon.mp3.library.service.job.ACTION_CANCEL_JOB";
    /* package */ static final String ACTION_START_SESSION = "com.amazon.mp3.library.service.job.ACTION_START_SESSION";
    /* package */ static final String ACTION_SUSPEND_SESSION = "com.amazon.mp3.library.service.job.ACTION_SUSPEND_SESSION";
    /* package */ static final String ACTION_STOP_SESSION = "com.amazon.mp3.library.service.job.ACTION_STOP_SESSION";
    /* package */ static final String ACTION_CHECK_SHUTDOWN = "com.amazon.mp3.library.service.job.ACTION_CHECK_SHUTDOWN";

    /* package */ static final String EXTRA_JOB_ID = "com.amazon.mp3.library.service.job.EXTRA_JOB_ID";
    /* package */ static final String EXTRA_SESSION_ID = "com.amazon.mp3.library.service.job.EXTRA_SESSION_ID";
    /*
     * Job Result Codes
     */
    /* package */ static final String EXTRA_JOB_RESULT_CODE = "com.amazon.mp3.library.service.job.EXTRA_JOB_RESULT_CODE";
    /* package */ static final String EXTRA_JOB_RESULT_BUNDLE = "com.amazon.mp3.library.service.job.EXTRA_JOB_RESULT_BUNDLE";

    /**
     * The background thread used to process Intents.
     */
    private RpcThread mRcpThread = null;

    /**
     * Asynchronous work is done on this ExecutorService's thread.
     */
    private ExecutorService mExecutorService = null;


    /**
     * Sessions by id, read and changed only by methods reached from processIncomingIntent on the
     * RPC thread.
     */
    private HashMap<Long, SessionStruct> mSessions = null;

    /**
     * internal job switch board.
     */
    private DispatchTable mDt = null;

    /**
     * Start id of the latest onStart, passed to stopSelf so the stop is ignored if a newer start
     * has arrived since.
     */
    private int mLastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable: clients reach the service only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mDt = DispatchTable.getInstance(this);

        mSessions = new HashMap<Long, SessionStruct>();

        // The RPC thread creates its handler inside run, so waitUntilInitialized must return
        // before postDelayedStop or any onStart touches mHandler.
        mRcpThread = new RpcThread();
        mExecutorService = Executors.newCachedThreadPool();

        mRcpThread.start();
        mRcpThread.waitUntilInitialized();
        // A first idle check is scheduled so a service started with nothing to do can stop after
        // the delay.
        postDelayedStop();

        Log.verbose(TAG, "JobService created");
    }

    private void postDelayedStop() {
        Intent i = new Intent(JobService.ACTION_CHECK_SHUTDOWN);
        // The check fires 10000 ms later. Pending delayed checks also count as outstanding
        // messages in stopIfIdle, so when several are posted only the last one to fire can stop
        // the service.
        mRcpThread.enqueueDelayed(i, 10000);
    }

    @Override
    public void onDestroy() {
        // cancel sets mQuit first so later enqueues are dropped, then posts the looper quit;
        // shutdownNow interrupts the pool threads still running jobs.
        mRcpThread.cancel();
        mExecutorService.shutdownNow();
        Log.verbose(TAG, "JobService destroyed");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent is dropped by enqueueDelayed.
        mRcpThread.enqueue(intent);
        mLastStartId = startId;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base onStartCommand calls onStart, which queues the intent; START_NOT_STICKY keeps
        // the system from recreating the service after it is killed.
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }

    /**
     * Processes the intent that triggered this service to start and queues new
     * tasks or cancels pending ones.
     * This usually runs in the RPC thread.
     */
    private void processIncomingIntent(Intent intent) {
        String action = intent.getAction();
        // Missing extras give -1 ids and result code 0.
        long sessionId = intent.getLongExtra(EXTRA_SESSION_ID, -1);
        long jobId = intent.getLongExtra(EXTRA_JOB_ID, -1);
        int resultCode = intent.getIntExtra(EXTRA_JOB_RESULT_CODE, 0);

        if (ACTION_START_SESSION.equals(action)) {
            // startSession returns the number of ready jobs found; with none, the idle check runs
            // at once instead of after a delay.
            if (startSession(sessionId) == 0) {
                stopIfIdle();
            }
        } else if (ACTION_STOP_SESSION.equals(action)) {
            stopSession(sessionId);
            postDelayedStop();
        } else if (ACTION_SUSPEND_SESSION.equals(action)) {
            suspendSession(sessionId);
            postDelayedStop();
        } else if (ACTION_JOB_STARTED.equals(action)) {
            onJobStarted(sessionId, jobId);
            // The same intent and its extras are rebroadcast after the job state has been updated.
            sendBroadcast(intent);
        } else if (ACTION_JOB_FINISHED.equals(action)) {
            onJobFinished(sessionId, jobId, resultCode);
            sendBroadcast(intent);
            postDelayedStop();
        } else if (ACTION_JOB_ADDED.equals(action)) {
            // Adds are ignored for a session this service does not know or when no job id was
            // given.
            SessionStruct session = mSessions.get(sessionId);
            if (session != null && jobId != -1) {
                addJobToSession(session.mSessionId, jobId);
            }
        } else if (ACTION_CANCEL_JOB.equals(action)) {
            cancelJob(sessionId, jobId);
        } else if (ACTION_CHECK_SHUTDOWN.equals(action)) {
            stopIfIdle();
        }
    }

    private void stopIfIdle() {
        // If we have jobs on the queue to process, we're not idle
        if (mRcpThread.hasMessagesOutstanding()) {
            return;
        }

        // Example: one suspended session with an empty mWorkItems stops the service, while a
        // suspended session still holding a callable, or any active session, keeps it running.
        if (mSessions.size() == 0 || allSessionsSuspended()) {
            stopSelf(mLastStartId);
        }
    }

    private boolean allSessionsSuspended() {
        for (SessionStruct session : mSessions.values()) {
            if (session.mSuspended && session.mWorkItems.size() <= 0) {
                continue;
            }

            return false;
        }

        return true;
    }

    /**
     * Cancels the specified task.
     */
    private void cancelJob(long sessionId, long jobId) {
        DispatchTable.JobEntry entry = mDt.getJob(jobId);
        if (entry == null) {
            return;
        }

        int state = entry.getState();
        // States are updated only here on the RPC thread; a job past these branches, or already
        // finishing, is left untouched.
        if (state == 0 || state == 1) {
            // a job that is not running yet is marked as cancelled;
            // a waiting job is finished right away, while a job already
            // submitted is cancelled again by onJobStarted when it starts
            entry.setState(5);
            if (state == 1) {
                return;
            }

            Intent intent = new Intent(ACTION_JOB_FINISHED);
            intent.putExtra(EXTRA_JOB_ID, jobId);
            intent.putExtra(EXTRA_SESSION_ID, sessionId);
            // Finishing goes through a queued finished intent with result code 2 rather than a
            // direct onJobFinished call, so it is also rebroadcast like a real finish.
            intent.putExtra(EXTRA_JOB_RESULT_CODE, 2);

            // use the rpc thread to change the state of the job
            mRcpThread.enqueue(intent);

            return;
        }

        if (state == 2) {
            // A running job is cancelled only if this session holds its callable; the job's own
            // cancel must make run return, after which its finished intent settles the state.
            SessionStruct session = mSessions.get(sessionId);
            if (session == null) {
                return;
            }

            JobCallable callable = session.mWorkItems.get(jobId);
            if (callable != null) {
                // mark the running job as being cancelled
                entry.setState(3);

                // callable cancel
                callable.cancel();
            }

            return;
        }
    }

    /**
     * Suspending cancels the Job with the callable's suspended flag set, then marks state 4;
     * onJobFinished later sees state 4 with a cancelled result and, for a restartable job, resets
     * it to 0 and resubmits it if the session is active.
     */
    private void suspendJob(JobCallable callable) {
        callable.suspend();

        DispatchTable.JobEntry job = mDt.getJob(callable.mJobId);
        if (job != null) {
            job.setState(4);
        }
    }

    /**
     * Adds a task to the specified session
     * and submits it for execution with the ExecutorService.
     */
    private void addJobToSession(long sessionId, long jobId) {
        SessionStruct session = mSessions.get(sessionId);
        // Suspended sessions take no new jobs until startSession clears the flag.
        if(session == null || session.mSuspended) {
            return;
        }

        DispatchTable.JobEntry entry = mDt.getJob(jobId);
        if (entry == null) {
            return;
        }

        // only jobs that are waiting or were suspended get scheduled
        int state = entry.getState();
        if (state != 0 && state != 4) {
            return;
        }

        // A shut-down executor takes no new work, so the job keeps its current state.
        if (mExecutorService.isShutdown() || mExecutorService.isTerminated()) {
            return;
        }

        JobCallable jobCallable = new JobCallable(sessionId, jobId);
        try {
            // any thread priority setting
            // happens inside the callable
            mExecutorService.submit(jobCallable);

            // setup into the workItems map
            session.mWorkItems.put(jobId, jobCallable);
            // The callable is recorded and state 1 set only after submit succeeds. The job may
            // already be running, but its started intent queues behind the current one on the RPC
            // thread, so state 1 is always set before onJobStarted sets 2.
            entry.setState(1);
        } catch (RejectedExecutionException e) {
            // A rejected job is marked 3 and its Job cancelled, and it is not recorded in
            // mWorkItems.
            entry.setState(3);
            jobCallable.cancel();
        }

        return;
    }

    private void onJobStarted(long sessionId, long jobId) {

        // the jobId might be -1 if the service got started while
        // there were no jobs in ready (maybe the entire set was suspended) state
        if (jobId == -1) {
            return;
        }

        DispatchTable.JobEntry job = mDt.getJob(jobId);
        if (job == null) {
            return;
        }

        // check if job was asked to be cancelled before we got on the
        // RPC thread. If that's the case, we need to re-cancel the job
        boolean cancelWhenRunning = false;
        if (job.getState() == 5) {
            cancelWhenRunning = true;
        }

        // State 2 is set before re-cancelling so cancelJob takes its running-job branch. Example:
        // a cancel arrives at state 1, so cancelJob sets 5 and returns; then this sees 5, sets 2,
        // and cancelJob sets 3 and cancels the Job.
        job.setState(2);

        // we saw and respect a cancel request
        if (cancelWhenRunning) {
            cancelJob(sessionId, jobId);
        }
    }

    private void onJobFinished(long sessionId, long jobId, long resultCode) {
        DispatchTable.JobEntry jobStatus = mDt.getJob(jobId);
        Job job = Session.getJob(sessionId, jobId);
        SessionStruct session = mSessions.get(sessionId);

        // This might be null if a user or the service deletes the session
        // from the map while the job is running
        if (session != null) {
            session.mWorkItems.remove(jobId);
        }

        if (jobStatus == null || job == null) {
            return;
        }

        // Success and any result other than RESULT_CANCELED end in state 5; a cancelled result
        // also ends in 5 unless the job was suspended and is restartable.
        if (resultCode == Job.RESULT_SUCCESS) {
            jobStatus.setState(5);
        } else if (resultCode == Job.RESULT_CANCELED) {
            // Example: a restartable job suspended by suspendSession has state 4 and returns
            // RESULT_CANCELED, so it goes back to 0 and is resubmitted here only if its session
            // exists and was started again before this intent ran.
            if (jobStatus.getState() == 4 && job.restartable()) {
                // case of suspendable resumable job suspending
                jobStatus.setState(0);

                // only attempt to add job if the session still exists
                if (session != null && !session.mSuspended) {
                    addJobToSession(sessionId, jobId);
                }
                return;
            }
        }

        jobStatus.setState(5);
    }

    private void suspendSession(long sessionId) {
        SessionStruct session = mSessions.get(sessionId);
        if(session == null) {
            return;
        }

        // Every recorded callable is suspended, including ones submitted but not yet running;
        // their entries stay in mWorkItems until their finished intents remove them.
        for(Map.Entry<Long, JobCallable> e : session.mWorkItems.entrySet()) {
            suspendJob(e.getValue());
        }

        session.mSuspended = true;
        Log.verbose(TAG, "session: " + sessionId + " suspended");
    }

    private void stopSession(long sessionId) {
        suspendSession(sessionId);
        // Jobs are suspended before the session is dropped, so their finished intents find no
        // session and only update the job state.
        mSessions.remove(sessionId);
        Log.verbose(TAG, "session: " + sessionId +
                " stopped. remaining: " + mSessions.size());
    }

    private int startSession(long sessionId) {
        SessionStruct session = mSessions.get(sessionId);
        if (session == null) {
            // Starting an existing id keeps its work items and only clears the suspended flag.
            session = new SessionStruct(sessionId);
            mSessions.put(sessionId, session);
        }

        session.mSuspended = false;
        DispatchTable.JobEntry[] jobs = mDt.getAllReadyJobsForSession(sessionId);
        // addJobToSession skips entries not in state 0 or 4, so jobs already submitted are not
        // submitted twice.
        for (DispatchTable.JobEntry j : jobs) {
            addJobToSession(sessionId, j.getId());
        }

        Log.verbose(TAG, "session: " + sessionId + " started." +
                " total: " + mSessions.size());

        // This counts the ready entries returned, not the jobs actually submitted.
        return jobs.length;
    }

    /**
     * mWorkItems maps job id to its submitted callable, from submission until its finished intent
     * is handled.
     */
    private static class SessionStruct {
        final long mSessionId;
        boolean mSuspended = false;
        final HashMap<Long, JobCallable> mWorkItems;

        SessionStruct(long sessionId) {
            mSessionId = sessionId;
            mWorkItems = new HashMap<Long, JobCallable>();
        }
    }

    /**
     * Runs one Job on a pool thread and reports its start and finish back to the RPC thread as
     * intents.
     */
    private class JobCallable implements Callable<Void> {
        private final long mJobId;
        private final long mSessionId;
        /**
         * Written on the RPC thread by suspend and read on the pool thread by isPaused.
         */
        private volatile boolean mSuspended;
        private final Job mJob;

        public JobCallable(long sessionId, long jobId) {
            mJobId = jobId;
            mSessionId = sessionId;
            mSuspended = false;

            mJob = Session.getJob(sessionId, jobId);
        }

        public void suspend() {
            mSuspended = true;
            // A suspend is a cancel with the flag set, so the finally block in call marks a
            // restartable job as paused.
            cancel();
        }

        public void cancel() {
            if (mJob != null) {
                mJob.cancel();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Void call() {
            // The started intent is queued before the job runs, so the RPC thread always handles
            // it before the matching finished intent.
            broadcastStarted();

            int resultCode = 1;
            Bundle resultBundle = null;

            try {
                // A null Job throws here, and the catch reports it as result 3.
                Thread.currentThread().setName(mJob.toString());
                Thread.currentThread().setPriority(mJob.getDefaultThreadPriority());

                mJob.setContext(getApplicationContext());
                mJob.setSessionId(mSessionId);
                mJob.setJobId(mJobId);

                mJob.clearResult();
                resultCode = mJob.run();
                resultBundle = mJob.getResult();

            } catch (Throwable t) {
                Log.warning(TAG, "Unhandled Exception during Job %s run: %s",
                        (mJob == null ? "null job" : mJob.getClass().getName()), t.getClass().
                        toString());
                Log.warning(TAG, "trace: ", t);
                resultCode = 3;

                if(mJob != null) {
                    mJob.setFailureCause(t);
                }
            } finally {
                // The finally block runs on every outcome, so each started intent is followed by a
                // finished intent and a new idle check.
                if(mJob != null) {
                    mJob.setPaused(isPaused(mJob));
                }
                broadcastFinished(resultCode, resultBundle);
                postDelayedStop();
                // The cached pool reuses threads, so the job's thread name is replaced when it
                // ends.
                Thread.currentThread().setName("Idle JobService thread");
            }

            return null;
        }

        private boolean isPaused(Job job) {
            return mSuspended && job.restartable();
        }

        private void broadcastStarted() {
            Intent intent = new Intent(ACTION_JOB_STARTED);
            intent.putExtra(EXTRA_JOB_ID, mJobId);
            intent.putExtra(EXTRA_SESSION_ID, mSessionId);

            mRcpThread.enqueue(intent);
        }

        private void broadcastFinished(int resultCode, Bundle resultBundle) {
            Intent intent = new Intent(ACTION_JOB_FINISHED);
            intent.putExtra(EXTRA_JOB_ID, mJobId);
            intent.putExtra(EXTRA_SESSION_ID, mSessionId);
            intent.putExtra(EXTRA_JOB_RESULT_CODE, resultCode);
            intent.putExtra(EXTRA_JOB_RESULT_BUNDLE, resultBundle);

            mRcpThread.enqueue(intent);
        }
    }

    /**
     * Looper thread whose handler processes queued intents one at a time, in posting order.
     */
    private class RpcThread extends Thread {
        private volatile boolean mQuit = false;
        private Looper mLooper;
        private Handler mHandler;
        private CountDownLatch mInitializedLatch = new CountDownLatch(1);

        private static final int MESSAGE_INTENT = 0xcafefeed;
        private static final int MESSAGE_CANCEL = 0xdeadbeef;

        public RpcThread() {
            this.setName(TAG + ".RpcMessageQueue");
        }

        /**
         * mHandler must already exist, which onCreate ensures by waiting on the latch.
         */
        public void cancel() {
            mQuit = true;

            Message m = mHandler.obtainMessage();
            m.what = MESSAGE_CANCEL;

            mHandler.sendMessage(m);
        }

        public void enqueue(Intent i) {
            enqueueDelayed(i, 0);
        }

        public void enqueueDelayed(Intent i, long delay) {
            // After cancel new intents are dropped; intents already queued are still delivered,
            // but handleMessage skips them because mQuit is set.
            if (mQuit || i == null) {
                return;
            }

            Message m = mHandler.obtainMessage();
            m.what = MESSAGE_INTENT;
            m.obj = i;

            mHandler.sendMessageDelayed(m, delay);
        }

        public void waitUntilInitialized() {
            try {
                // If interrupted, this returns even though the handler may not be ready yet.
                mInitializedLatch.await();
            } catch (InterruptedException e) {
                // fall through
            }
        }

        public boolean hasMessagesOutstanding() {
            return mHandler.hasMessages(MESSAGE_INTENT);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void run() {
            mQuit = false;

            Looper.prepare();
            mLooper = Looper.myLooper();

            // A Handler built with no looper argument binds to this thread's looper, which
            // Looper.prepare has just created.
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    case MESSAGE_CANCEL:
                        mLooper.quit();
                        break;
                    case MESSAGE_INTENT:
                        if (!mQuit) {
                            processIncomingIntent((Intent) msg.obj);
                        }
                    default:
                        break;
                    }
                }
            };

            // onCreate is released only after mHandler is assigned.
            mInitializedLatch.countDown();

            // Blocks until the cancel message calls mLooper.quit.
            Looper.loop();
        }
    }
}
