package com.amazon.identity.auth.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * The activity that shows the sign-in portal in a web view. Its chrome client reports the page's
 * progress and asks it to pick files for upload.
 */
public class AuthPortalUIActivity extends Activity {
    public static final String TAG = "AuthPortalUIActivity";
    static final int FILE_CHOOSER_REQUEST = 1;

    /** Whether the page's loading progress is shown. */
    public boolean progressEnabled = true;

    /** The web view's pending file request, answered when the chooser returns. */
    public ValueCallback<Uri[]> fileUploadCallback;

    /** Shows the page's loading progress, 0 to 100. */
    public void updateProgress(final int progress) {
        setTitle(progress < 100 ? progress + "%" : "");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileUploadCallback = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
