package com.amazon.mp3.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.DiscoverCustomerHomeJob;
import com.amazon.mp3.account.activity.AccountWebViewActivity;
import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.MusicLauncherActivity;
import com.amazon.mp3.library.fragment.ArtistListFragment;
import com.amazon.mp3.library.job.AuthorizedDeviceJob;
import com.amazon.mp3.library.job.CheckAccountIsValidJob;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.JobSessionActivity;
import com.amazon.mp3.service.job.JobSessionFragment;
import com.amazon.mp3.service.job.Session;
import com.amazon.mp3.service.job.activity.ActivityJobWrapper;
import com.amazon.mp3.service.job.activity.ActivityJobWrapperExecutor;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.WebViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Controller to manage account based jobs. 
 * 
 * Instances can be attached to activities or fragments that need to perform
 * the jobs.
 */
public class AccountJobController {

    private static final String  TAG = AccountJobController.class.getSimpleName();
    /**
     * Distinct codes let onActivityResult and the job executor tell a validation result apart from
     * an authorization result.
     */
    private static final int ACCOUNT_VALIDATION_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    private static final int AUTHORIZATION_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    /**
     * Static, so one quiet period is shared by every controller in the process: 10 * 60 * 1000 =
     * 600,000 ms after the last successful run.
     */
    private static final RequestThrottler REQUEST_THROTTLER = new RequestThrottler(10 * 60 * 1000); // 10 minutes

    private Activity mActivity;
    private Fragment mFragment;

    private final ActivityJobWrapperExecutor mJobExecutor = new ActivityJobWrapperExecutor();
    /**
     * Held weakly so a registered caller is not kept alive by the controller; cleared references
     * are dropped the next time callbacks are notified.
     */
    private ArrayList<WeakReference<JobFinishedCallback>> mCallbacks = new ArrayList<WeakReference<JobFinishedCallback>>();


    /**
     * Initialization for activity
     * @param activity 
     */
    public AccountJobController(final JobSessionActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    /**
     * Initialization for fragment
     * @param fragment the caller fragment
     * @param activity is its parent activity
     */
    public AccountJobController(final JobSessionFragment fragment, final Activity activity) {
        mActivity = activity;
        mFragment = fragment;
    }


    /**
     * Checks that the user credentials are valid and start the jobs
     * @param session response jobs are associated to
     */
    public void check(final Session session) {
        // Unlike checkImmediate, this path honours shouldSkipNetworkRequests and so respects the
        // shared throttle.
        AccountCredentialUtil cred = AccountCredentialUtil.get(mActivity);
        cred.synchronizeWithDeviceRegistration(mActivity, /* forceUpdate */ false);
        if (cred.isSignedIn()) {
            if (!shouldSkipNetworkRequests()) {
                startJobs(session); // start account-related jobs
            }
        } else {
            mActivity.startActivity(new Intent(mActivity, MusicLauncherActivity.class));
        }
    }

    /**
     * Checks that the user credentials are valid and start the jobs (nearly) immediately
     * @param session response jobs are associated to
     * @param callback callback to call when all of the queued jobs are finished
     */
    public void checkImmediate(final Session session, final JobFinishedCallback callback) {
        // Bypasses the throttle: when signed in, the job chain always starts.
        AccountCredentialUtil cred = AccountCredentialUtil.get(mActivity);
        cred.synchronizeWithDeviceRegistration(mActivity, /* forceUpdate */ false);
        if (cred.isSignedIn()) {            
            startJobs(session); // start account-related jobs
            // The callback is registered only on the signed-in path and is notified once, by the
            // next onQueuedJobsFinished, then removed.
            if (callback != null) {
                mCallbacks.add(new WeakReference<JobFinishedCallback>(callback));
            }
        } else {
            mActivity.startActivity(new Intent(mActivity, MusicLauncherActivity.class));
        }
    }

    /**
     * Drop all the queued jobs
     */
    public void cancel() {
        mJobExecutor.dropAll();
    }

    /**
     * Notify when all of the queue jobs are finished
     * @param success true if all of the queue jobs were successful
     */
    private void onJobControllerFinished(final boolean success) {
        // Each callback fires once per finish, then is removed, so every registration needs its
        // own checkImmediate call to be notified again.
        // A callback may remove or add callbacks (removeCallback, checkImmediate): the ones registered now are notified.
        for (final WeakReference<JobFinishedCallback> reference : new ArrayList<>(mCallbacks)) {
            mCallbacks.remove(reference);
            final JobFinishedCallback callback = reference.get();
            if (callback != null) {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            } else {
                Log.error(TAG, "JobFinishedCallback is null");
            }
        }
    }

    /**
     * Forwards the completion of a job to the job executor
     * @param jobId
     * @param job
     * @param respCode to complete the job with the job
     * @param resultBundle The resulting data of the job
     */
    public void onJobFinished(final long jobId, final Job job, final int respCode, final Bundle resultBundle) {
        mJobExecutor.onJobFinished(jobId, job, respCode, resultBundle);
    }

    /**
     * Called by related activity or fragment
     * @param session
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(final Session session, final int requestCode, final int resultCode, final Intent data) {
        // Capture results of the SignInFlowLauncherActivity within this class.
        if(requestCode == SignInFlowLauncherActivity.REQUEST_CODE) {
            // A successful sign-in restarts the whole chain from account validation; any other
            // result ends it as a failure.
            if(resultCode == Activity.RESULT_OK) {
                startJobs(session);
            } else {
                onQueuedJobsFinished(false);
            }
        }
        // Forwarded for every request code, including the sign-in code handled above, so wrapped
        // jobs waiting on their own codes still get their result.
        mJobExecutor.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @return true if the network requests can be skipped: sign in tasks are not needed, or the
     * requests are throttled and the account is valid and the device authorized
     */
    private boolean shouldSkipNetworkRequests() {
        // When sign-in tasks are not needed, the requests are skipped whatever the throttle state.
        if (!AccountCredentialStorage.get(AmazonApplication.getContext()).shouldPerformSignInTasks()) {
            return true;
        }
        // Skipping also needs a valid account and an authorized device, so an expired state
        // triggers the jobs even inside the quiet period.
        return (!REQUEST_THROTTLER.shouldSendNextRequest()
                && WebViewUtil.isAccountValidationValid(mActivity)
                && DeviceAuthorizationManager.getInstance().isAuthorized());
    }

    // =====================================================================
    // Job chain
    // =====================================================================

    /**
     * Start the activity for result
     * @param intent see Activity#startActivityForResult
     * @param code see Activity#startActivityForResult
     */
    private void startActivityForResult(final Intent intent, final int code) {
        // Going through the fragment makes the result arrive at the fragment's onActivityResult
        // rather than the activity's.
        if (mFragment == null) {
            mActivity.startActivityForResult(intent, code);
        } else {
            mFragment.startActivityForResult(intent, code);
        }
    }

    /**
     * Prepare the account validation job
     * @param session the session the job must me associated to
     */
    private void enqueueAccountValidationJob(final Session session) {
        ActivityJobWrapper job = new ActivityJobWrapper(new CheckAccountIsValidJob(mActivity),
                                                        session, ACCOUNT_VALIDATION_REQUEST_CODE) {
            private boolean mWaitForActivityResult;

            @Override
            public void onJobFinished(final int respCode, final Bundle resultBundle) {
                // Any response code other than 1 opens the account web view. The flag below tells
                // the executor to wait for that activity's result.
                if (respCode != 1 && mActivity != null) {                    
                    mWaitForActivityResult = true;
                    startActivityForResult(AccountWebViewActivity.getIntent(mActivity),
                            ACCOUNT_VALIDATION_REQUEST_CODE);
                }
            }

            @Override
            public boolean waitForActivityResult() {
                return mWaitForActivityResult;
            }

            @Override
            public void onActivityResult(final int respCode, final Intent data) {
                // Only a non-OK result ends the chain here. An OK result leaves the queue to
                // continue to the authorization job. The null check skips it after destroy.
                if (respCode != Activity.RESULT_OK) {
                    if (mActivity != null) {
                        onQueuedJobsFinished(false);
                    }
                }
            }
        };
        mJobExecutor.add(job);
    }

    /**
     * Prepare the authorization job
     * @param session the session the job must me associated to
     */
    private void enqueueAuthorizationJob(final Session session) {
        ActivityJobWrapper amqJob = new ActivityJobWrapper(new AuthorizedDeviceJob(), session,
                AUTHORIZATION_REQUEST_CODE) {
            private boolean mWaitForActivityResult;

            @Override
            public void onJobFinished(final int respCode, final Bundle resultBundle) {
                // Every branch ends the chain except the shouldRemoveBMWV one, which hands
                // completion to the discover-customer-home job.
                if (respCode != 1 && mActivity != null) {
                    if (AmazonApplication.getCapabilities().shouldRemoveBMWV()) {
                        startDiscoverCustomerHomeJob(session);
                    } else {
                        Intent authorizationIntent;
                        authorizationIntent = WebViewUtil.getDeviceAuthorizationIntent(mActivity);
                        // If no authorization intent is available, the chain counts as successful
                        // rather than failed.
                        if (authorizationIntent != null) {
                            mWaitForActivityResult = true;
                            startActivityForResult(authorizationIntent, AUTHORIZATION_REQUEST_CODE);
                        } else {
                            onQueuedJobsFinished(true);
                        }
                    }
                } else {
                    onQueuedJobsFinished(true);
                }
            }

            @Override
            public boolean waitForActivityResult() {
                return mWaitForActivityResult;
            }

            @Override
            public void onActivityResult(final int respCode, final Intent data) {
                if (respCode != Activity.RESULT_OK) {
                    onQueuedJobsFinished(false);
                } else {
                    onQueuedJobsFinished(true);
                }
            }
        };
        mJobExecutor.add(amqJob);
    }

    /**
     * Prepare the discover customer home job
     * @param session the session the job must me associated to
     */
    public void startDiscoverCustomerHomeJob(final Session session) {
        // Reuses AUTHORIZATION_REQUEST_CODE. It never waits for an activity result.
        ActivityJobWrapper amqJob = new ActivityJobWrapper(new DiscoverCustomerHomeJob(), session,
                AUTHORIZATION_REQUEST_CODE) {

            @Override
            public void onJobFinished(final int respCode, final Bundle resultBundle) {
                // Reports success whatever respCode the job returns.
                onQueuedJobsFinished(true);
            }

            @Override
            public boolean waitForActivityResult() {
                return false;
            }

            @Override
            public void onActivityResult(final int respCode, final Intent data) {
                if (respCode != Activity.RESULT_OK) {
                    onQueuedJobsFinished(false);
                } else {
                    onQueuedJobsFinished(true);
                }
            }
        };
        mJobExecutor.add(amqJob);
    }

    private void startJobs(final Session session) {
        enqueueJobs(session);
        mJobExecutor.runAllAsync();
    }

    private void enqueueJobs(final Session session) {
        // Order matters: validation runs before authorization, and a validation failure ends the
        // chain before authorization is reached.
        enqueueAccountValidationJob(session);
        enqueueAuthorizationJob(session);
    }

    private void onQueuedJobsFinished(final boolean success) {
        // Dropping first keeps remaining queued jobs from running after the outcome has been
        // decided.
        mJobExecutor.dropAll();
        onJobControllerFinished(success);

        // Only success starts the quiet period, so a failed chain can be retried at once.
        if (success) {
            REQUEST_THROTTLER.recordSuccess();
        } else if (mActivity != null) {
            // On failure, go to the local artist list.
            final Intent intent = MusicHomeActivity.getStartIntent(mActivity);
            intent.putExtra(
                    "com.amazon.mp3.fragment.extra", ArtistListFragment.class.getSimpleName());
            intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus-local");
            mActivity.startActivity(intent);
        }
    }

    /**
     * Throttles requests for a quiet period after a success
     */
    private static class RequestThrottler {
        private final long mQuietPeriod;
        private long mNextRunTimeMs;

        public RequestThrottler(final long quietPeriod) {
            mQuietPeriod = quietPeriod;
        }

        /**
         * mNextRunTimeMs starts at 0, so the first request is always allowed. elapsedRealtime is
         * monotonic, so changes to the wall clock do not affect it.
         */
        public synchronized boolean shouldSendNextRequest() {
            return SystemClock.elapsedRealtime() >= mNextRunTimeMs;
        }

        public synchronized void recordSuccess() {
            // A success at 5,000 ms blocks requests until 605,000 ms with the 10-minute period.
            mNextRunTimeMs = SystemClock.elapsedRealtime() + mQuietPeriod;
        }
    }

    /**
     * Complete destroy of the controller
     * - Drop all the jobs
     * - Do not notify to the caller
     */
    public void destroy() {
        // Clearing the activity first makes job callbacks that check mActivity skip their UI work
        // once destroyed.
        mFragment = null;
        mActivity = null;
        cancel();
    }

    /**
     * Remove a previously registered callback if exists
     * @param callback the callback to remove
     */
    public void removeCallback(final JobFinishedCallback callback) {
        final Iterator<WeakReference<JobFinishedCallback>> iterator = mCallbacks.iterator();
        while (iterator.hasNext()) {
            // Compares by identity and removes every matching entry, including duplicates of the
            // same callback.
            if (iterator.next().get() == callback) {
                iterator.remove();
            }
        }
    }

    /**
     * Interface to implement to receive job controller response
     */
    public interface JobFinishedCallback {
        void onSuccess();
        void onFailure();
    }
}
