/*
 * Carries JSON messages between native code and the page in one WebView. attach turns on
 * JavaScript and DOM storage and exposes an Injectable under the given name. Outgoing messages run
 * as a javascript: URL that calls window.androidHostBridge.onMessageFromHost, and incoming strings
 * are parsed, then posted to the bridge's Handler. In both directions nothing happens unless a
 * WebView is attached and its current URL passes isWhitelistedWebviewUrl.
 */
package com.amazon.mp3.store.html5.bridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.capability.DevModeCapabilities;
import com.amazon.mp3.prime.upsell.UpsellUrls;
import com.amazon.mp3.store.html5.util.StoreUrls;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.web.ATCUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public final class JavascriptBridge {
    private static final String TAG = JavascriptBridge.class.getSimpleName();
    private static final DevModeCapabilities sDevModeCapabilities = AmazonApplication.getDevModeCapabilities();

    public static interface OnMessageReceivedListener {
        public void onMessageReceived(Message message);
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs it, so
     * the bridge must be built on a Looper thread; incoming messages are handled on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Keyed by message id; a Response removes its entry, so each listener fires at most once.
     */
    private final HashMap<String, OnMessageReceivedListener> mResponseListeners;
    private final String mJsInterfaceName;

    private WebView mWebView;
    private OnMessageReceivedListener mListener;

    public JavascriptBridge(final String jsInterfaceName) {
        mJsInterfaceName = jsInterfaceName;
        mResponseListeners = new HashMap<String, OnMessageReceivedListener>();
    }

    /**
     * Throws if webView is null or a WebView is already attached, so detach must come first when
     * switching WebViews.
     */
    public void attach(WebView webView, OnMessageReceivedListener listener) throws IllegalArgumentException, IllegalStateException {
        Log.debug(TAG, "Bridge attached to webview");

        if (webView == null) {
            throw new IllegalArgumentException("webView must be non-null");
        }
        if (mWebView != null) {
            throw new IllegalStateException("This instance is already attached to a WebView");
        }
        mListener = listener;
        mWebView = webView;
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Enable DOM Storage API (i.e. localStorage).
        mWebView.getSettings().setDomStorageEnabled(true);

        // Remove any interface already registered under this name before adding ours.
        // The removal is wrapped in its own try/catch so a failure is logged instead of lost.
        safeRemoveJavascriptInterface(mWebView, mJsInterfaceName);
        mWebView.addJavascriptInterface(new Injectable(), mJsInterfaceName);
    }

    public void attachListener(OnMessageReceivedListener listener) {
        mListener = listener;
    }

    /**
     * Passing a WebView other than the attached one throws. The JavaScript interface stays
     * registered, but with mWebView null all sends and receives are dropped until attach runs
     * again.
     */
    public void detach(WebView webView) {
        if (webView != mWebView) {
            throw new IllegalArgumentException("attempting to detach a different WebView than the one that is attached");
        }

        mResponseListeners.clear();
        mListener = null;
        mWebView = null;
    }

    public void detachListener(OnMessageReceivedListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void broadcast(String name, JSONObject options) {
        sendMessage(Message.createBroadcast(name, options));
    }

    public void broadcast(String name) {
        broadcast(name, null);
    }

    public void request(String name) {
        sendMessage(Message.createRequest(name));
    }

    public void respond(Message request, String name, JSONObject options) {
        sendMessage(Message.createResponse(request.getId(), name, options));
    }

    private void sendMessage(Message message) {
        if (sDevModeCapabilities.isStoreDebugModeEnabled()) {
            Log.debug(TAG, "send: %s", message.toString());
        }

        final String url = mWebView != null ? mWebView.getUrl() : null;
        if (mWebView != null && isWhitelistedWebviewUrl(url)) {
            final String js = "if(window.androidHostBridge){window.androidHostBridge.onMessageFromHost({{arguments}})}";

            // JSONObject.quote makes the message JSON an escaped JavaScript string literal, so the
            // page receives a string, not an object.
            final String jsWrappedWithParameter = js.replace("{{arguments}}", JSONObject.quote(message.toString()));

            String jsWrappedWithEncoding;
            try {
                // URLEncoder writes spaces as '+' and a literal '+' as %2B, so this replace only
                // restores spaces: the text "a b" becomes a+b, then a%20b.
                jsWrappedWithEncoding = "javascript:" + URLEncoder.encode(jsWrappedWithParameter, StandardCharsets.UTF_8.toString()).replace("+", "%20");
            } catch (final UnsupportedEncodingException e) {
                // UTF-8 is always expected to be supported.
                throw new AssertionError("UTF-8 is unknown");
            }
            mWebView.loadUrl(jsWrappedWithEncoding);
        }
    }

    /**
     * A URL passes if it is a store domain, an upsell or splash URL, or an ATC URL.
     */
    private static boolean isWhitelistedWebviewUrl(final String url) {
        final UpsellUrls upsellUrls = new UpsellUrls();
        return StoreUrls.isStoreDomain(url)
                || upsellUrls.isUpsellUrl(url)
                || upsellUrls.isSplashUrl(url)
                || ATCUrls.isATCUrl(url);
    }

    /**
     * Object exposed to JavaScript through addJavascriptInterface.
     */
    private class Injectable {
        /**
         * Runs on a thread chosen by the WebView, so only parsing happens here before the hop to
         * mHandler.
         */
        @JavascriptInterface
        public void sendMessage(String messageString) {
            final Message message = Message.fromJsonString(messageString);
            if (message == null) {
                Log.debug(TAG, "Message failed to parse");
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-checked on the Handler thread because the bridge may have been detached,
                    // or the page may have navigated, since the JavaScript call.
                    final String url = mWebView != null ? mWebView.getUrl() : null;
                    if (mWebView != null && isWhitelistedWebviewUrl(url)) {
                        handleMessage(message);
                    }
                }
            });
        }

        private void handleMessage(final Message message) {
            try {
                OnMessageReceivedListener listener;

                switch (message.getType()) {
                    case Response:
                        // Only Response messages consult the per-id map; a matched response also
                        // reaches mListener below.
                        listener = mResponseListeners.remove(message.getId());
                        if (listener != null) {
                            listener.onMessageReceived(message);
                        }
                        break;
                }

                if (mListener != null) {
                    mListener.onMessageReceived(message);
                }

            } catch (Throwable e) {
                // Any Throwable from a listener is logged and swallowed.
                Log.error(TAG, "JavaScriptBridge: Unexpected exception handling message from JS", e);
            }
        }
    }

    /**
     * Failures are logged and ignored, so attach still goes on to add the interface.
     */
    private static void safeRemoveJavascriptInterface(final WebView instance, final String name) {
        try {
            instance.removeJavascriptInterface(name);
        } catch (final Exception e) {
            Log.debug(TAG, "Unable to removeJavascriptInterface", e);
        }
    }

}
