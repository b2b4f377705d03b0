package com.amazon.mp3.store.html5.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarStoreTitleView;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.DevModeCapabilities;
import com.amazon.mp3.store.html5.bridge.JavascriptBridge;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.store.html5.bridge.MessageType;
import com.amazon.mp3.store.html5.util.StoreContextWrapper;
import com.amazon.mp3.store.html5.util.StoreUrls;
import com.amazon.mp3.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView extension specifically for displaying the store
 */
public final class StoreWebView extends WebView implements JavascriptBridge.OnMessageReceivedListener {

    /**
     * Store WebView loading state
     */
    public static enum State {
        NotLoaded,
        Loading,
        Loaded,
        Failed
    }

    static final String TAG = StoreWebView.class.getSimpleName();

    private static volatile StoreWebView sInstance;

    private static final DevModeCapabilities sDevModeCapabilities = AmazonApplication.getDevModeCapabilities();

    private final JavascriptBridge mJsBridge = new JavascriptBridge("AndroidJsBridge");

    private StoreMessageHandler mMessageHandler;

    private final StoreContextWrapper mContextWrapper;

    private State mState = State.NotLoaded;

    private boolean mDestroyed;

    private Activity mAttachedActivity;

    private boolean mAppCacheUpdated;

    private final BroadcastReceiver mLowMemoryBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // getHandler is null while the view is not attached to a window, and then the
            // low-memory broadcast is ignored.
            final Handler handler = getHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be destroyed between posting and running.
                        if (!mDestroyed) {
                            freeMemory();
                        }
                    }
                });
            }
        }
    };

    /**
     * Constructor
     *
     * @param context An application or activity context
     */
    private StoreWebView(Context context) {
        // The wrapper is the WebView's context for its whole life; attachActivity and
        // detachActivity swap what it wraps.
        super(new StoreContextWrapper());
        mContextWrapper = (StoreContextWrapper)getContext();
        init(context);
    }

    /**
     * Checks, if the StoreWebView has already been instantiated.
     * You must call this method from the UI Thread.
     */
    public static boolean instanceCreated() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("You must call this method on the main thread");
        }

        return sInstance != null;
    }

    /**
     * Retrieve the SINGLETON instance of StoreWebView
     *
     * @param context Activity context
     * @return An instance of StoreWebView
     */
    public static StoreWebView getInstance(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("You must call this method on the main thread");
        }
        // Not synchronized; the main-thread check above is what keeps this to a single instance.
        if (sInstance == null) {
            StoreWebView instance = new StoreWebView(context);
            // The background comes from the first caller's context only.
            instance.setBackground(ContextCompat.getDrawable(context, R.drawable.background_gradient));
            sInstance = instance;
        }

        return sInstance;
    }

    /**
     * Register a JavascriptBridge.OnMessageReceivedListener to receive information from the store
     *
     * @param listener Callback for receiving information from the store
     */
    public void registerJavascriptListener(JavascriptBridge.OnMessageReceivedListener listener) {
        mJsBridge.attachListener(listener);
    }

    /**
     * Unregister a JavascriptBridge.OnMessageReceivedListener when they are no longer interested in
     * information from the store
     */
    public void unregisterJavascriptListener(JavascriptBridge.OnMessageReceivedListener listener) {
        mJsBridge.detachListener(listener);
    }

    /**
     * Get a reference to the Javascript bridge instance
     *
     * @return JavascriptBridge instance
     */
    public JavascriptBridge getJavascriptBridge() {
        return mJsBridge;
    }

    @Override
    public void onMessageReceived(Message message) {
        // With no handler set, every message is dropped; unknown types are ignored.
        if (mMessageHandler != null) {
            switch (message.getType()) {
                case Request:
                    mMessageHandler.handleRequest(message);
                    break;
                case Response:
                    mMessageHandler.handleResponse(message);
                    break;
                case Broadcast:
                    mMessageHandler.handleBroadcast(message);
                    break;
            }
        }
    }

    /**
     * Destroys the WebView for the given instance if it has not been attached.
     * You must call this method from the UI Thread.
     */
    public static void destroyWebViewIfNotAttached() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("You must call this method on the main thread");
        }

        // Only torn down while no activity is attached. Clearing sInstance makes the next
        // getInstance build a new view.
        if (sInstance != null && sInstance.mAttachedActivity == null) {
            sInstance.onPause();
            sInstance.mJsBridge.detach(sInstance);
            sInstance.clearView();
            sInstance.freeMemory();
            sInstance.destroy();
            sInstance = null;
        }
    }

    @Override
    public void destroy() {
        // The receiver was registered on the application context in init, so it is removed there.
        // A second destroy would make unregisterReceiver throw IllegalArgumentException.
        getContext().getApplicationContext().unregisterReceiver(mLowMemoryBroadcastReceiver);
        unregisterJavascriptListener(this);

        mDestroyed = true;
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        if (!mDestroyed) {
            internalLoadUrl(url, null);
        } else {
            Log.warning(TAG, "Attempting to loadUrl on a destroyed webview. Punting");
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!mDestroyed) {
            internalLoadUrl(url, additionalHttpHeaders);
        } else {
            Log.warning(TAG, "Attempting to loadUrl on a destroyed webview. Punting");
        }
    }

    // Loads the given URL and clears the web view's history on the handler thread
    public void loadUrlAndClearHistory(final String url) {
        loadUrlAndClearHistory(url, false);
    }

    // Loads the given URL and clears the web view's history on the handler thread
    public void loadUrlAndClearHistory(final String url, final boolean forceLoad) {
        // A forced load always uses a full page load
        if (forceLoad) {
            // A forced load skips internalLoadUrl, so it gets no route broadcast, no added query
            // parameters and no state change.
            super.loadUrl(url);
        } else {
            loadUrl(url);
        }
        clearHistory();
    }

    // Loads a blank page and clears the web view's history on the handler thread
    public void loadBlankAndClearHistory() {
        StoreWebView.this.loadUrl("about:blank");
        clearHistory();
    }

    @Override
    public void clearHistory() {
        // Deferred to the default handler, so it runs after this call returns. A
        // NullPointerException there is logged and dropped.
        AmazonApplication.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    StoreWebView.super.clearHistory();
                } catch (NullPointerException e) {
                    Log.warning(TAG, "Null pointer while clearing history", e);
                }
            }
        });
    }

    @Override
    public void onWindowVisibilityChanged (final int visibility) {
        super.onWindowVisibilityChanged(visibility);

        setOverScrollMode(visibility == VISIBLE ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * Set Store WebView message handler
     *
     * @param handler A message handler that will handle messages coming from the store WebView page
     */
    public void setMessageHandler(StoreMessageHandler handler) {
        mMessageHandler = handler;
    }

    /**
     * Update Store WebView loading state
     */
    public void setState(State state) {
        mState = state;

        View progress = findViewById(R.id.progress);

        switch (state) {
            case Loading:
                // Inflates only when no spinner exists, so repeated Loading calls do not stack
                // spinners.
                if (progress == null) {
                    View.inflate(getContext(), R.layout.common_progress_spinner, this).bringToFront();
                }
                break;

            case NotLoaded:
            case Loaded:
            case Failed:
                if (progress != null) {
                    // Removes the inflated layout root, the spinner's parent, not only the
                    // spinner.
                    removeView((View) progress.getParent());
                }
                break;
        }
    }

    /**
     * Retrieve current Store WebView loading state
     */
    public State getState() {
        return mState;
    }

    /**
     * Pause and Resume to free up as much of the memory as possible
     */
    public void aggressivelyFreeMemory() {
        // The WebView is resumed again afterwards, so it stays usable.
        onPause();
        freeMemory();
        onResume();
    }

    /**
     * The store needs to be notified of changes to the owning Activity.
     * They should call this method whenever something of relevance happens
     */
    public void attachActivity(Activity activity) {
        mContextWrapper.setContext(activity);
        mAttachedActivity = activity;
    }

    /**
     * The store needs to be notified of changes to the owning Activity.
     * They should call this method whenever something of relevance happens
     */
    public void detachActivity(Activity activity) {
        // A pending reload requested through setAppCacheUpdated runs here, before memory is freed.
        if (mAppCacheUpdated) {
            reload();
            mAppCacheUpdated = false;
        }
        aggressivelyFreeMemory();
        // A detach for a different activity leaves the recorded attached activity and its context
        // in place.
        if (activity == mAttachedActivity) {
            mContextWrapper.setContext(null);
            mAttachedActivity = null;
        }
    }

    /**
     * A common place for initial setup of the WebView
     */
    private void init(Context context) {
        mContextWrapper.setContext(context);

        final IntentFilter filter = new IntentFilter("com.amazon.mp3.action.LOW_MEMORY");
        Context applicationContext = context.getApplicationContext();
        applicationContext.registerReceiver(mLowMemoryBroadcastReceiver, filter);

        applicationContext.getCacheDir().getAbsolutePath();

        WebSettings settings = getSettings();

        // Open up cache settings
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Advertise as embedded web view
        settings.setUserAgentString(settings.getUserAgentString() + " ANDEMB");

        // Disable zooming
        settings.setSupportZoom(false);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Matches onWindowVisibilityChanged: overscroll stays off until the window is visible.
        if (getWindowVisibility() != VISIBLE) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }

        // Register self with JavaScript bridge
        registerJavascriptListener(this);

        // Disable vertical scroll bars
        setVerticalScrollBarEnabled(false);

        installWorkarounds();

        // Bind JavaScript bridge so that the store can communicate back to us
        mJsBridge.attach(this, this);
    }

    /**
     * Installs a number of work around hacks for problems in the WebView
     */
    private void installWorkarounds() {
        // Keep the focus on the web view, taking it back whenever the view is touched
        requestFocus(View.FOCUS_DOWN);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                // Returning false lets the WebView still handle the touch.
                return false;
            }
        });

        // Disable long click by consuming it
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long click suppresses the WebView's default long-press handling.
                return true;
            }
        });
    }

    /**
     * Reset the WebView to a clean slate. Clears cache and history. Also sets a new change user.
     */
    public void resetState() {
        final String currentUrl = getUrl();

        stopLoading();
        // A forced load, so this is always a full page load; a null current URL falls back to the
        // base URL.
        loadUrlAndClearHistory(StoreUrls.appendChangedUser(Uri.parse((currentUrl == null ? StoreUrls.getBaseUrl() : currentUrl)))
                .toString(), true);
        // The cache is cleared after the new load has started, and the page is then reloaded.
        clearCache(true);
        reload();
    }

    /**
     * Tells the StoreWebView that an app cache update was performed and invalidate the current webview.
     * The webview is reloaded when the activity is detached.
     *
     * @param appCacheUpdated true if the app cache was updated
     */
    public void setAppCacheUpdated(final boolean appCacheUpdated) {
        mAppCacheUpdated = appCacheUpdated;
    }

    /**
     * Runs javascript URLs directly and loads blank pages as they are. For any other URL, either
     * triggers a navigation inside the already loaded store or does a full page load.
     *
     * @param url Url to load
     */
    private void internalLoadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (mDestroyed) {
            Log.warning(TAG, "Attempting to loadUrl on a destroyed webview. Punting");
            return;
        }

        // JavaScript URLs run in any state; a not-yet-loaded page only causes a log line.
        if (url.startsWith("javascript:")) {
            if (mState != State.Loaded) {
                Log.info(TAG, "Attempting to execute Javascript in a non-loaded state.");
            }
            super.loadUrl(url, null);
        } else if (url.equals("about:blank")) {
            setState(State.NotLoaded);
            super.loadUrl(url, null);
        } else {
            final Uri parsedUrl = uriWithoutPort(Uri.parse(url));
            final Uri currentUrl = uriWithoutPort(getCurrentUri());

            if (sDevModeCapabilities.isStoreDebugModeEnabled()) {
                // In debug mode only URLs containing "gamma" are changed, and they get
                // cirrusGamma=true instead.
                if (url.contains("gamma")) {
                    url = Uri.parse(url).buildUpon().appendQueryParameter("cirrusGamma", "true").build().toString();
                }
            } else {
                url = Uri.parse(url).buildUpon().appendQueryParameter("appcache", "1").build().toString();
            }


            // If the URL matches the current page and the title is loaded, nothing is loaded at
            // all.
            if (!parsedUrl.equals(currentUrl) || !ActionBarStoreTitleView.isTitleLoaded()) {
                // The fragment is read after the query parameter was appended, which does not
                // change it; it becomes the in-page route.
                String route = Uri.parse(url).getFragment();

                // If a url should trigger a navigation instead of a full page load grab the route
                if (ActionBarStoreTitleView.isTitleLoaded() &&
                        getState() == State.Loaded &&
                        StoreUrls.isStoreUrl(parsedUrl) &&
                        StoreUrls.isStoreUrl(currentUrl)) {
                    try {
                        JSONObject data = new JSONObject()
                                .put("route", route);

                        Log.debug(TAG, "triggering navigation to route: %s", route);
                        // In-store navigation needs the title loaded, the page Loaded, and both
                        // URLs to be store URLs; otherwise a full load runs.
                        mJsBridge.broadcast(MessageType.Navigate.getName(), data);
                    } catch (JSONException e) {
                        // This should never happen
                        throw new RuntimeException("JSON generation failed");
                    }
                } else {
                    Log.verbose(TAG, "Store. Loading full URL");
                    Log.debugBuildOnly(TAG, "%s", parsedUrl.toString());
                    setState(State.Loading);
                    // Calls the superclass directly so the about:blank branch of internalLoadUrl
                    // does not reset the state to NotLoaded. The blank load plus clearView keep
                    // the old page from showing while the new one loads.
                    super.loadUrl("about:blank", null);
                    clearView();
                    super.loadUrl(url, additionalHttpHeaders);
                }
            }
        }
    }

    private Uri getCurrentUri() {
        final String currentUrl = getUrl();
        // Null, empty and about:blank all map to Uri.EMPTY, so any real URL counts as different
        // and is loaded.
        if (currentUrl == null || "".equals(currentUrl) || "about:blank".equals(currentUrl)) {
            return Uri.EMPTY;
        } else {
            return Uri.parse(currentUrl);
        }
    }

    private static Uri uriWithoutPort(final Uri uri) {
        final String originalAuthority = uri.getAuthority();
        final String strippedAuthority;
        if (originalAuthority != null) {
            final String[] splitAuthority = originalAuthority.split(":");
            // Keeps the text before the first colon, e.g. "host:8080" becomes "host".
            strippedAuthority = splitAuthority[0];
        } else {
            strippedAuthority = originalAuthority;
        }
        return new Uri.Builder().scheme(uri.getScheme())
                .authority(strippedAuthority)
                .path(uri.getPath())
                .fragment(uri.getFragment())
                .encodedQuery(uri.getQuery())
                .build();
    }
}
