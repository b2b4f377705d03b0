/*
 * Shows an account validation web page in an activity and passes all of its lifecycle, memory, job
 * and session callbacks on to a WebViewMgmt helper. The helper is given a WebViewManager instance
 * as its callback object. Through it, the helper gets the web view id and the library-flow URL and
 * reports page and job events back. This class turns those events into showing or hiding a spinner
 * layout, or into finishing with a cancelled result. The back key and the options menu are made
 * inert, so the page flow decides when the screen closes.
 */
package com.amazon.mp3.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.service.streaming.StreamingBlueMoonErrorHandler;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.WebViewMgmt;
import com.amazon.mp3.util.WebViewUtil;

public class BaseAccountValidationWebView extends BaseActivity {

    /**
     * Negating the unique code makes this result value negative, e.g. a code of 7 gives -7.
     */
    public final static int RESULT_NETWORK_ERROR = UniqueCodeUtil.nextUniqueCode() * -1;
    /**
     * One callback object per activity instance; it is handed to the helper in onCreate, so the
     * helper calls back into this activity's views and job queue.
     */
    private final WebViewMgmt.OnWebViewtMgmt mOnWebViewMgmt = new WebViewManager();
    private WebViewMgmt mWebViewMgmt;

    public static Intent getStartIntent(Context appContext) {
        return new Intent(appContext, BaseAccountValidationWebView.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.library_account_validate_webview_activity);

        // The helper is built only after setContentView, so the layout that holds the view id
        // returned by onGetWebViewId is already in place; it then receives the saved state.
        mWebViewMgmt = new WebViewMgmt(mOnWebViewMgmt, this);
        mWebViewMgmt.onCreate(savedInstanceState);

        // Hide the streaming error notification
        StreamingBlueMoonErrorHandler.hideNotification(this.getApplicationContext());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Passes the post-create step on with the same saved state, after the base class has
        // finished its own.
        mWebViewMgmt.onPostCreate(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(int dialogId) {
        // Dialog ids that WebViewUtil recognises as web view errors get the library-flow account
        // validation error dialog; any other id falls back to the default handling.
        if (WebViewUtil.isWebViewError(dialogId)) {
            return WebViewUtil.createAccountValidationErrorDialog(this, WebViewUtil.FlowType.LIBRARY, dialogId);
        } else {
            return super.onCreateDialog(dialogId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check matters because onDestroy clears the helper, so a late resume after
        // destruction skips it.
        if (mWebViewMgmt != null) {
            mWebViewMgmt.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebViewMgmt != null) {
            mWebViewMgmt.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The reference is dropped before the base teardown; the null-guarded callbacks then skip
        // the helper.
        mWebViewMgmt = null;
        super.onDestroy();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Memory trim levels are passed to the helper only while it still exists.
        if(mWebViewMgmt != null) {
            mWebViewMgmt.onTrimMemory(level);
        }
    }

    @Override
    protected void onJobFinished(long session, Job job, int requestId, Bundle resultData) {
        super.onJobFinished(session, job, requestId, resultData);
        mWebViewMgmt.onJobFinished(session, job, requestId, resultData);
    }

    @Override
    protected void onSessionConnected(long session) {
        super.onSessionConnected(session);
        mWebViewMgmt.onSessionConnected(session);
    }

    /**
     * @param visible if set to true, the user will see progress spinner, otherwise, no.
     */
    private void setSpinnerVisibile(final boolean visible) {
        // The whole parent layout of the spinner is shown or hidden, not the spinner alone.
        final View progressSpinnerLayout = (View) findViewById(R.id.progress).getParent();

        // The spinner's parent view is toggled; GONE also removes its space from the layout,
        // unlike INVISIBLE.
        if (visible) {
            progressSpinnerLayout.setVisibility(View.VISIBLE);
        }
        else {
            progressSpinnerLayout.setVisibility(View.GONE);
        }
    }
    /**
     * An empty body means the back key does nothing, because the base handling is never called.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every item as handled, so no default menu action runs.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Callback used by WebViewMgmt; the methods with empty bodies ignore that event.
     */
    class WebViewManager implements WebViewMgmt.OnWebViewtMgmt{

        @Override
        public int onGetWebViewId() {
            return R.id.AccountValidateWebView;
        }

        @Override
        public void onStartGenerateNonceJob() {
        }

        @Override
        public void onStopGenerateNonceJob() {

        }

        /**
         * Ends the screen with RESULT_CANCELED and returns true to report that the activity has
         * been finished.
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
        public void onPageFinished(WebView view, String url) {
            // A finished page load hides the spinner that onAboutToLoadUrl showed.
            setSpinnerVisibile(false);
        }

        @Override
        public String onGetUrl() {
            // Asks for the library-flow validation URL with this activity as context and false as
            // the final flag.
            return WebViewUtil.retrieveAccountValidationURL(BaseAccountValidationWebView.this, WebViewUtil.FlowType.LIBRARY, false);
        }

        @Override
        public long onAddJob(Job job) {
            // Queues the job on this activity and returns the id that addJob gives.
            return addJob(job);
        }

        @Override
        public void onAboutToLoadUrl() {
            setSpinnerVisibile(true);
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {

        }

        @Override
        public void onStartAccountDetailsJob() {
            // The spinner stays up from the start of the account details job until
            // onStopAccountDetailsJob hides it.
            setSpinnerVisibile(true);
        }

        @Override
        public void onStopAccountDetailsJob() {
            setSpinnerVisibile(false);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }

        @Override
        public boolean onFinishActivity() {
            // Returns true without finishing anything itself.
            return true;
        }
    }
}
