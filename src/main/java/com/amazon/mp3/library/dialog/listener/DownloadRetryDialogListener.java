/*
 * Retries a failed download from the retry dialog. retry() looks up the error reason for the
 * request id, checking items first and then groups. Authorization errors first run
 * DeviceAuthorizationTask in the background; any other reason goes straight to doRetry().
 * doRetry() registers mDownloadListener and then cancels the existing request. When the CANCELED
 * status for that id arrives, the listener starts the download again with the same URI and
 * notification info and unregisters itself, so each retry restarts the download once.
 */
package com.amazon.mp3.library.dialog.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.activity.LibraryDeviceAuthorizationWebViewActivity;
import com.amazon.mp3.library.dialog.DownloadRetryDialog;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.task.PrimeDeviceAuthorizationTask;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.ErrorReason;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.notification.DownloadListener;
import com.amazon.music.downloads.notification.NotificationInfo;

import java.util.HashSet;

/**
 * Listener for download retry dialog.
 */
public class DownloadRetryDialogListener implements DownloadRetryDialog.RetryListener {
    private static final String TAG = DownloadRetryDialogListener.class.getSimpleName();

    private final NotificationInfo mNotificationInfo;
    private final Context mContext;
    private final String mRequestId;
    private final Uri mUri;

    /**
     * Both status overloads behave the same because the request id may name a single item or a
     * group. Only a CANCELED update whose id equals mRequestId triggers the restart; other states
     * and ids are logged and ignored.
     */
    private final DownloadListener mDownloadListener = new DownloadListener(new HashSet<>()) {
        @Override
        public void onStatusUpdate(DownloadState downloadState, String requestId, Group item) {
            Log.info(TAG, "group download listener status update, " + mRequestId + " " + downloadState.toString());
            if (downloadState == DownloadState.CANCELED) {
                if (mRequestId.equals(requestId)) {
                    // Restart the download once the previous request is canceled.
                    MusicDownloader.getInstance(mContext).download(mRequestId, mUri, mNotificationInfo, false, true);
                    // Unregistering right after the restart stops a later cancellation of the same
                    // id from starting yet another download.
                    MusicDownloader.getInstance(mContext).unregisterDownloadListener(this);
                }
            }
        }

        @Override
        public void onStatusUpdate(DownloadState downloadState, String requestId, Item item) {
            Log.info(TAG, "item download listener status update, " + mRequestId + " " + downloadState.toString());
            if (downloadState == DownloadState.CANCELED) {
                if (mRequestId.equals(requestId)) {
                    // Restart the download once the previous request is canceled.
                    MusicDownloader.getInstance(mContext).download(mRequestId, mUri, mNotificationInfo, false, true);
                    MusicDownloader.getInstance(mContext).unregisterDownloadListener(this);
                }
            }
        }

        @Override
        public void onProgressUpdate(String requestId, Item item, float progress) { }

        @Override
        public void onProgressUpdate(String requestId, Group item, float progress) { }
    };

    /**
     * PrimeDeviceAuthorizationTask calls back here. Only doWork() leads to a retry; the other two
     * callbacks just log, so the download keeps its failed state.
     */
    private final PrimeDeviceAuthorizationTask.IContinuation mContinuation = new PrimeDeviceAuthorizationTask.IContinuation() {
        @Override
        public void doWork() {
            doRetry();
        }

        @Override
        public void doNotWork() {
            Log.info(TAG, "Could not retry download. prime auth was not initiated by user");
        }

        @Override
        public void onNetworkError() {
            Log.warning(TAG, "No network. Failing silently");
        }
    };

    /**
     * Constructor to retry a content download through dialog.
     *
     * @param context       Context application context needed.
     * @param requestId     String request ID of failed item.
     * @param uri           Uri content URI.
     * @param notification  NotificationInfo for failed download.
     */
    public DownloadRetryDialogListener(@NonNull Context context, @NonNull String requestId, @NonNull Uri uri,
            @NonNull NotificationInfo notification) {
        // The application context is kept because this listener, the background task and the
        // download listener can outlive the dialog that created them.
        mContext = context.getApplicationContext();
        mRequestId = requestId;
        mUri = uri;
        mNotificationInfo = notification;
    }

    @Override
    @MainThread
    public void retry() {
        MusicDownloader musicDownloader = MusicDownloader.getInstance(mContext);
        ErrorReason errorReason;
        Item item = musicDownloader.getItem(mRequestId);
        // If the id matches neither an item nor a group, the reason becomes UNKNOWN, which falls
        // through to the default branch and retries directly.
        if (item == null) {
            Group group = musicDownloader.getGroup(mRequestId);
            errorReason = (group != null) ? group.getErrorReason() : ErrorReason.UNKNOWN;
        } else {
            errorReason = item.getErrorReason();
        }
        // DEVICE_NOT_AUTHORIZED runs full device authorization followed by Prime authorization.
        // DEVICE_NOT_ELIGIBLE passes true, so only the Prime step runs. The retry itself happens
        // later, in the task's onPostExecute.
        switch (errorReason) {
            case DEVICE_NOT_AUTHORIZED:
                new DeviceAuthorizationTask(mContext, false).execute();
                break;
            case DEVICE_NOT_ELIGIBLE:
                new DeviceAuthorizationTask(mContext, true).execute();
                break;
            default:
                doRetry();
        }
    }

    private void doRetry() {
        MusicDownloader musicDownloader = MusicDownloader.getInstance(mContext);
        // The listener and the request id must be in place before cancel(), otherwise the CANCELED
        // update could arrive with nobody listening and the download would never restart.
        musicDownloader.registerDownloadListener(mDownloadListener);
        mDownloadListener.addRequestId(mRequestId);
        MusicDownloader.getInstance(mContext).cancel(mRequestId);
    }

    /**
     * Unlike doRetry(), no listener is registered here, so the cancellation is final.
     */
    @Override
    public void cancel() {
        // Cancel the failed download
        MusicDownloader.getInstance(mContext).cancel(mRequestId);
    }

    private enum Failure {
        DEVICE_AUTH,
        PRIME_AUTH,
        NONE,
    }

    /**
     * This is a non-static inner class so that onPostExecute can reach the outer doRetry() and
     * mContinuation.
     */
    private class DeviceAuthorizationTask extends AsyncTask<Void, Void, Failure> {
        private final Context mContext;
        private final boolean mOnlyPrimeAuthorize;

        public DeviceAuthorizationTask(Context context, boolean onlyPrimeAuthorize) {
            mContext = context.getApplicationContext();
            mOnlyPrimeAuthorize = onlyPrimeAuthorize;
        }

        @Override
        @WorkerThread
        protected Failure doInBackground(final Void... params) {
            DeviceAuthorizationManager deviceAuthManager = DeviceAuthorizationManager.getInstance();
            // The refresh and auto-authorization run only for a full authorization; if
            // auto-authorization fails, Prime authorization is skipped and DEVICE_AUTH is
            // returned.
            if (!mOnlyPrimeAuthorize) {
                deviceAuthManager.refresh();
                if (!deviceAuthManager.autoAuthorize(mContext)) {
                    return Failure.DEVICE_AUTH;
                }
            }
            // Prime authorization is attempted only for users with a subscription. Without one the
            // result is NONE and the download is retried as is.
            if (UserSubscriptionUtil.getUserSubscription().hasSubscription() && !deviceAuthManager.primeAuthorizeDevice()) {
                return Failure.PRIME_AUTH;
            }
            return Failure.NONE;
        }

        @Override
        @MainThread
        protected void onPostExecute(final Failure error) {
            // DEVICE_AUTH opens the authorization web view, which needs FLAG_ACTIVITY_NEW_TASK
            // because mContext is not an activity. PRIME_AUTH runs on the thread pool and resumes
            // through mContinuation. NONE retries directly.
            switch (error) {
                case DEVICE_AUTH:
                    Intent deviceAuthIntent = LibraryDeviceAuthorizationWebViewActivity.getStartIntent(mContext);
                    deviceAuthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(deviceAuthIntent);
                    break;
                case PRIME_AUTH:
                    PrimeDeviceAuthorizationTask task = new PrimeDeviceAuthorizationTask(mContinuation);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case NONE:
                    doRetry();
                    break;
            }
        }
    }
}
