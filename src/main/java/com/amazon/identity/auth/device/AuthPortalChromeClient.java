/*
 * Chrome client for the AuthPortal activity's WebView. It forwards page-load progress to the
 * activity and serves file-upload requests. It keeps the WebView's file callback on the activity
 * and opens the system content picker.
 */
package com.amazon.identity.auth.device;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * An extension of {@link WebChromeClient} with the overrides needed for the AuthPortal flow:
 * progress reporting and file choosing.
 */
public class AuthPortalChromeClient extends WebChromeClient {
    public final AuthPortalUIActivity activity;

    public AuthPortalChromeClient(final AuthPortalUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int progress) {
        // Progress is dropped while the activity has progress display turned off.
        if (activity.progressEnabled) {
            activity.updateProgress(progress);
        }
    }

    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback,
            final FileChooserParams fileChooserParams) {
        Log.i(LogTagResolver.resolveTag(AuthPortalUIActivity.TAG), "AuthPortalUIActivity onShowFileChooser()");
        // A callback still waiting from an earlier chooser is answered with null first, so the
        // WebView learns that request ended without a file before the new one replaces it.
        if (activity.fileUploadCallback != null) {
            activity.fileUploadCallback.onReceiveValue(null);
        }
        activity.fileUploadCallback = filePathCallback;
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The activity gets the picker's result under request code 1. The stored
        // fileUploadCallback is what must then be answered.
        activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);
        // True tells the WebView that the request is being handled and that filePathCallback will
        // be called.
        return true;
    }
}
