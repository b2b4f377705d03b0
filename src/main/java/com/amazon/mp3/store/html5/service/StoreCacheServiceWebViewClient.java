/*
 * Ends a StoreCacheService caching attempt when the shared StoreWebView fails to load. An SSL
 * error cancels the request and finishes caching. A general load error marks the view unavailable
 * and invisible for connect or host-lookup failures. It then destroys the web view if nothing
 * attached it and asks the service to retry on the next connectivity change.
 */
package com.amazon.mp3.store.html5.service;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.WebViewUtil;

/**
 * The WebViewClient for the StoreCacheService.
 */
class StoreCacheServiceWebViewClient extends WebViewClient
{
    private static final String TAG = StoreCacheServiceWebViewClient.class.getSimpleName();
    private final StoreCacheService mService;
    
    public StoreCacheServiceWebViewClient(final StoreCacheService service)
    {
        mService = service;
    }
    
    @Override
    public void onReceivedSslError(final WebView view,
                                   final SslErrorHandler handler,
                                   final SslError error)
    {
        // Cancelling refuses the page. Unlike onReceivedError, this path registers no retry
        // receiver.
        handler.cancel();
        
        mService.onDoneCaching();
        Log.warning(TAG, "Gave up on store caching due to SSL error: %s", error.toString());
        
        WebViewUtil.handleSslError(view.getContext(), view.getSettings());
    }
    
    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
    {
        Log.warning(TAG, "Giving up on store caching due to error retrieving %s: %s", failingUrl, description);
        
        // Only these two codes change the view's network flag and visibility. Other errors leave
        // the view as it was.
        if ((errorCode == ERROR_CONNECT) || (errorCode == ERROR_HOST_LOOKUP))
        {
            // Indicate that the store failed to load by making the web view invisible.
            final StoreWebView instance = StoreWebView.getInstance(mService);
            if (instance != null)
            {
                instance.setNetworkAvailable(false);
                instance.setVisibility(View.INVISIBLE);
            }
        }

        // Runs before onWebViewClientReportedError, so teardown happens before the attempt is
        // finished and the retry is armed.
        StoreWebView.destroyWebViewIfNotAttached();
        mService.onWebViewClientReportedError();
        
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    @Override
    public boolean equals(final Object o)
    {
        return super.equals(o);
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
