/*
 * Shows the device authorization web page and runs it through a WebViewMgmt object that is created
 * in onCreate. The activity forwards its lifecycle, job and session callbacks to that object. The
 * inner WebViewManager is the other side: WebViewMgmt asks it for the web view id and URL and
 * reports page and job events, which become progress-bar changes, playback broadcasts and finish()
 * calls. The flags mReturnToPrevious and mFromPlayback are read from the launching Intent in
 * onCreate and read back by that callback. WebViewMgmt must exist before onPostCreate,
 * onJobFinished and onSessionConnected run, because those call it without a null check.
 */
package com.amazon.mp3.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.library.fragment.AlbumListFragment;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.service.streaming.StreamingBlueMoonErrorHandler;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.WebViewMgmt;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.view.MusicSourceToggle;

public class LibraryDeviceAuthorizationWebViewActivity extends BaseActivity {

    /**
     * Taken from UniqueCodeUtil once, when the class loads, so it stays fixed for the life of the
     * process.
     */
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    private WebViewMgmt mWebViewMgmt;
    /**
     * Stays null until showProgressBarDialog first runs while online; after that the same bar is
     * reused.
     */
    private WebViewUtil.WebViewProgressBar mWebViewProgressBar;
    private ActionBar mActionBar;

    // Set by the calling Intent when some action is to be taken after completion of the webview.
    private boolean mReturnToPrevious = false;
    /**
     * When true, onStopAccountDetailsJob resumes or stops playback by broadcast once account
     * details are loaded.
     */
    private boolean mFromPlayback = false;

    /**
     * Handed to WebViewMgmt in createWebViewMgmt; as an inner class it reaches the activity's
     * private helpers and flags.
     */
    private final WebViewMgmt.OnWebViewtMgmt mOnWebViewMgmt = new WebViewManager();

    /**
     * Sets only the source id "cirrus", so an activity started from this intent reads both the
     * return and playback flags as false.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, LibraryDeviceAuthorizationWebViewActivity.class);
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus");
        return intent;
    }

    class WebViewManager implements WebViewMgmt.OnWebViewtMgmt {

        @Override
        public void onAboutToLoadUrl() {
        }

        @Override
        public int onGetWebViewId() {
            return getWebViewId();
        }

        @Override
        public String onGetUrl() {
            return retrieveURL();
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favIcon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Closes the bar opened by onStartGenerateNonceJob or onStartAccountDetailsJob.
            hideProgressBarDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
        }

        @Override
        public long onAddJob(final Job job) {
            return addJob(job);
        }

        /**
         * Reports RESULT_CANCELED to the caller and closes the activity, then returns true to
         * WebViewMgmt.
         */
        @Override
        public boolean onPageFinishedResultCancel() {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        @Override
        public void onPageFinishedResultOk() {
        }

        @Override
        public void onStartGenerateNonceJob() {
            // showProgressBarDialog does nothing while there is no connection, so a job started
            // offline shows no bar.
            showProgressBarDialog();
        }

        @Override
        public void onStopGenerateNonceJob() {
        }

        @Override
        public void onStartAccountDetailsJob() {
            showProgressBarDialog();
        }

        @Override
        public void onStopAccountDetailsJob() {
            // Playback is touched only when the caller set FROM_PLAYBACK; otherwise the
            // authorization result is left to other code.
            if (mFromPlayback) {
                // Check for device authorization completion (w/ success)
                if (DeviceAuthorizationManager.getInstance().isAuthorized()) {
                    // Resume playback.
                    sendBroadcast(new Intent("com.amazon.mp3.playerservicecommand.togglepause"));
                } else {
                    // Device authorization failed/was canceled; playback is stopped.
                    Intent ex = new Intent("com.amazon.mp3.playerservicecommand.stop");
                    // The reason extra lets the player tell that this stop came from a failed
                    // device authorization.
                    ex.putExtra("com.amazon.mp3.playstate_mutation_reason", PlayStateMutationReason.DEVICE_NOT_AUTHORIZED);
                    sendBroadcast(ex);
                }
            }
        }

        @Override
        public boolean onFinishActivity() {
            // Finishes here and returns false only when the caller asked to return and device
            // transfer is neither blocked nor at its limit. For example, with mReturnToPrevious
            // true and both checks false, the activity finishes and false is returned. If the
            // transfer limit is reached, true is returned and the activity stays open.
            if (!(DeviceAuthorizationManager.getInstance().cannotTransferDevice() ||
                  DeviceAuthorizationManager.getInstance().deviceTransferLimitReached()) &&
                  mReturnToPrevious) {
                finish();
                return false;
            }
            return true;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        Log.debug("BlueMoonLibraryDeviceAuthorizationWebViewActivity",
                                      "onCreate");
        super.onCreate(savedInstanceState);
        // Clears any streaming error notification, since the user is now handling authorization.
        StreamingBlueMoonErrorHandler.hideNotification(getApplicationContext());

        mActionBar = getSupportActionBar();

        // Verify there is Internet connectivity. If not, show the connection error dialog, which
        // finishes this activity or restarts it on retry.
        if(!ConnectivityUtil.hasAnyInternetConnection()) {
            // Dialog id 0; the handler from createNetworkDialogCallback decides whether to retry
            // or finish.
            showFragmentDialog(0, NetworkErrorDialog.create(this, createNetworkDialogCallback()));
        }

        // Replace default action bar view with custom view
        View actionBarView = getLayoutInflater().inflate(R.layout.action_bar_bluemoon_view, null,
                                                         false);

        // When launched from Prime, the title shows the launcher name and the source toggle is
        // hidden.
        boolean isFromPrime = getIntent().getBooleanExtra("com.amazon.mp3.library.EXTRA_FROM_PRIME",
                                                          false);

        MusicSourceToggle sourceToggle = (MusicSourceToggle) actionBarView
                                         .findViewById(R.id.SourceToggle);
        // Only the Prime launch path changes the title and hides the toggle; otherwise both keep
        // their layout defaults.
        if (isFromPrime) {
            TextView titleText = (TextView) actionBarView.findViewById(com.amazon.music.find.R.id.title_text);
            titleText.setText(R.string.dmusic_main_launcher_name);
            sourceToggle.setVisibility(View.GONE);
        }

        setContentView(R.layout.library_device_authorization_webview_activity);

        // create webview management object
        createWebViewMgmt();

        // Guarded even though createWebViewMgmt has just assigned the field.
        if (mWebViewMgmt != null) {
            mWebViewMgmt.onCreate(savedInstanceState);
        }

        // Read the caller's flags, e.g. whether this activity was called from playback.
        Intent intent = getIntent();
        // Both flags keep their false defaults when the intent has no extras.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mReturnToPrevious = extras.getBoolean("com.amazon.mp3.util.RETURN_TO_PREVIOUS", false);
                mFromPlayback = extras.getBoolean("com.amazon.mp3.util.FROM_PLAYBACK", false);
            }
        }

        // Any toggle, whatever source it reports, opens MusicHomeActivity on the album list with
        // the "cirrus-local" source, after this activity is finished.
        MusicSourceToggle.SourceChangedListener sourceChangedListener = new MusicSourceToggle.SourceChangedListener() {

            @Override
            public void onSourceToggled(final MusicSourceToggle.Source source) {
                final Intent fireIntent = MusicHomeActivity.getStartIntent(
                                              LibraryDeviceAuthorizationWebViewActivity.this);

                // Open the album list.
                fireIntent.putExtra("com.amazon.mp3.fragment.extra", AlbumListFragment.class.
                                    getSimpleName());

                // Switch to the cloud-and-local source.
                fireIntent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus-local");

                finish();
                startActivity(fireIntent);
            }
        };

        // The toggle starts on CLOUD because this screen belongs to the cloud source.
        sourceToggle.setSource(MusicSourceToggle.Source.CLOUD);
        sourceToggle.setOnSourceChangedListener(sourceChangedListener);

        // In the automotive package the custom header is switched off rather than installed,
        // though the toggle listener is still attached above.
        if (getApplicationContext().getPackageName().equals("com.amazon.mp3.automotiveOS")) {
            removeHeaderView();
        } else {
            setHeaderView(actionBarView);
        }
    }

    /*
     * Uses the resources' asset manager rather than the one of the base context.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Null after onDestroy, so late memory callbacks skip the web view.
        if (mWebViewMgmt != null){
            mWebViewMgmt.onTrimMemory(level);
        }
    }

    @Override
    protected void onResume() {
        // resume to current state (will update UI properly)
        super.onResume();

        if (mWebViewMgmt != null) {
            mWebViewMgmt.onResume();
        }

        // If user has signed out, let's finish this activity
        if(AccountCredentialUtil.get().isSignedOut()) {
            // Checked on every resume, so signing out elsewhere closes this screen when the user
            // returns.
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The bar is dismissed before pausing so it is not left showing over another screen.
        hideProgressBarDialog();
        super.onPause();
        if (mWebViewMgmt != null) {
            mWebViewMgmt.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Turns the custom header off and drops WebViewMgmt, so the null-checked forwarders below
        // become no-ops.
        removeHeaderView();
        mWebViewMgmt = null;
        super.onDestroy();
    }

    /**
     * mWebViewMgmt is used here without a null check; it relies on onCreate having created it.
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        // call super's onPostCreate()
        super.onPostCreate(savedInstanceState);

        // set up webview management
        mWebViewMgmt.onPostCreate(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // Builds the device authorization error dialog only for web-view error ids while a
        // connection exists; every other id, or any id while offline, goes to the base class.
        if (!WebViewUtil.isWebViewError(id) || !ConnectivityUtil.hasAnyInternetConnection()) {
            return super.onCreateDialog(id);
        }

        return WebViewUtil.createDeviceAuthorizationErrorDialog(this, id);
    }

    /**
     * @param jobId
     *            used to identify job
     * @param job
     *            the job belonging to the jobId
     * @param result
     *            result of job
     * @param resultBundle
     *            extra data for job
     */
    @Override
    protected void onJobFinished(final long jobId, final Job job, final int result,
                                 final Bundle resultBundle) {
        super.onJobFinished(jobId, job, result, resultBundle);
        // No null check: a job that finishes after onDestroy would reach a null mWebViewMgmt.
        mWebViewMgmt.onJobFinished(jobId, job, result, resultBundle);
    }

    @Override
    protected void onSessionConnected(final long sessionId) {
        super.onSessionConnected(sessionId);
        // Also unguarded; it relies on mWebViewMgmt being set from onCreate until onDestroy.
        mWebViewMgmt.onSessionConnected(sessionId);
    }

    /**
     * Sets the header bar to a custom view.
     *
     * @param customView
     *            The View object to use as the header. <code>null</code> leaves the header
     *            unchanged.
     */
    private void setHeaderView(final View customView) {
        // A null view leaves the current header unchanged.
        if (customView == null) {
            return;
        }

        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(customView);
    }

    private void removeHeaderView() {
        // Only disables custom display; any custom view already set stays attached to the action
        // bar.
        mActionBar.setDisplayShowCustomEnabled(false);
    }

    private void createWebViewMgmt() {
        mWebViewMgmt = new WebViewMgmt(mOnWebViewMgmt, this);
    }

    private int getWebViewId() {
        return R.id.DeviceAuthorizationWebView;
    }

    private String retrieveURL() {
        return WebViewUtil.retrieveDeviceAuthorizationURL(this);
    }

    private void showProgressBarDialog() {
        // Offline, no bar is created or shown, which matches the network error dialog raised in
        // onCreate.
        if(!ConnectivityUtil.hasAnyInternetConnection()) {
            return;
        }

        if (mWebViewProgressBar == null) {
            mWebViewProgressBar = WebViewUtil.createWebViewProgressBar(this);
        }
        mWebViewProgressBar.showProgressBar();
    }

    private void hideProgressBarDialog() {
        if (mWebViewProgressBar != null) {
            mWebViewProgressBar.dismissProgressBar();
        }
    }

    /**
     * @return is used to set the correct callback methods for
     *         {@link NetworkErrorDialog.INetworkErrorDialogHandler}
     */
    private NetworkErrorDialog.INetworkErrorDialogHandler createNetworkDialogCallback() {

        // Retry restarts this activity with its original intent, so the flags are read again;
        // dismissing or cancelling the dialog only finishes it.
        return new NetworkErrorDialog.INetworkErrorDialogHandler() {
            @Override
            public void onRetryConnection() {
                final Intent fireIntent = getIntent();
                finish();
                startActivity(fireIntent);
            }

            @Override
            public void onDialogDismiss() {
                finish();

            }

            @Override
            public void onConnectionErrorDialogCancel() {
                finish();
            }
        };
    }
}
