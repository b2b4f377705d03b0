package com.amazon.mp3.store.html5.webview;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.capability.Capabilities;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.IMetricsRecorder;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.store.html5.bridge.MessageType;
import com.amazon.mp3.store.html5.map.CookiesManager;
import com.amazon.mp3.store.html5.map.MAPCookiesCallback;
import com.amazon.mp3.store.html5.map.MAPCookiesManager;
import com.amazon.mp3.store.html5.util.StoreUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.validator.ValidatorRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base handler for store bridge messages. The default responses deny permission, sign-in and sync,
 * and many broadcast hooks are empty; subclasses override what they support.
 */
public abstract class StoreMessageHandler {
    private static final String TAG = StoreMessageHandler.class.getSimpleName();
    
    // Cookie manager.
    private final CookiesManager mMapCookiesManager = MAPCookiesManager.getCookiesManager();
    
    // Profile returned to the store (built in the constructor).
    private JSONObject mProfile;
    
    // App context.
    private final Context mContext;
    
    // Store WebView for which we're handling messages.
    private final StoreWebView mWebView;
    
    /**
     * Creates a handler that manages messages from the store.
     * 
     * @param context Context used to obtain the application context and the store WebView.
     */
    public StoreMessageHandler(Context context) {
        // Keeps the application context rather than the caller's, so the handler does not hold on
        // to an Activity.
        mContext = context.getApplicationContext();
        mWebView = StoreWebView.getInstance(mContext);
        // Must come after mWebView is assigned, because the profile reads display metrics through
        // it. initProfile is overridable and runs during construction, so a subclass override runs
        // before the subclass's own fields are initialized.
        initProfile();
    }

    /**
     * Responds to a JavaScriptRequest with the provided options.
     * 
     * @param request JavaScriptRequest to respond to.
     * @param options Sequence of key-value pairs to include in the response.
     */
    protected void respondToRequest(Message request, Object... options) {
        try {
            JSONObject responseOptions = new JSONObject();
            // Options alternate key and value. For example, (request, "granted", true) becomes
            // {"granted":true}. An odd count throws ArrayIndexOutOfBoundsException, a non-String
            // key throws ClassCastException, and no options send an empty object. A null value
            // leaves its key out.
            for (int i = 0; i < options.length; i += 2) {
                responseOptions.put((String)options[i], options[i + 1]);
            }
            mWebView.getJavascriptBridge().respond(request, request.getName(), responseOptions);
        } catch (JSONException ex) {
            // Turns JSON failures into an unchecked exception, so the store never gets a response
            // to that request.
            throw new RuntimeException("Error responding to " + request.getName(), ex);
        }
    }

    /**
     * Handles JavaScriptRequest messages.
     * @param request JavaScriptRequest to be handled.
     */
    protected void handleRequest(Message request) {
        MessageType messageType = MessageType.fromString(request.getName());
        
        switch(messageType) {
        case GetProfile:
            handleGetProfileRequest(request);
            break;
        
        case GetConnectivityType:
            handleGetConnectivityTypeRequest(request);
            break;
        
        case PermissionRequest:
          // Answered asynchronously after validation, not inline like the other requests.
          checkForPurchasePermissionAndHandleRequest(request);
          break;

        case SignIn:
            handleSignInRequest(request);
            break;
        
        case SyncCloudLibrary:
            handleSyncCloudLibraryRequest(request);
            break;
            
        case RequestAudioFocus:
            handleRequestAudioFocusRequest(request);
            break;
            
        case EnableLogging:
            handleEnableLoggingRequest(request);
            break;
            
        case CacheRefreshed:
            handleCacheRefreshed(request);
            break;
            
        case ClearView:
            handleClearView(request);
            break;
            
        case Invalidate:
            handleInvalidate(request);
            break;
        
        default:
            Log.debug(TAG, "Unhandled request from store: %s", request.getName());
        }

    }

    /**
     * Only "freePurchase" and "nonFreePurchase" go through the purchase validator. A missing
     * "permission" key throws inside getString, is caught, and the request is treated as a
     * non-purchase that is always allowed.
     */
    private void checkForPurchasePermissionAndHandleRequest(final Message request) {
      JSONObject options = request.getOptions();
      boolean isPurchaseRequest = false;
      if (options != null) {
        try {
          String permission = options.getString("permission");
          if (permission != null) {
            boolean freePurchase = "freePurchase".equals(permission);
            boolean nonFreePurchase = "nonFreePurchase".equals(permission);
            isPurchaseRequest = freePurchase || nonFreePurchase;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      // Copied into a final local so the anonymous task can capture it.
      final boolean isPurchase = isPurchaseRequest;
      AsyncTask<Void, Void, Boolean> allowPurchaseTask =
          new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... arg0) {
              Log.debug(TAG, "Executing purchase validation");
              if (isPurchase) {
                // Runs on a background thread, off the WebView's thread.
                return ValidatorRegistry.getInstance().getValidator("Purchase").isAllowed(true);
              } else {
                return true;
              }
            }

            @Override
            protected void onPostExecute(final Boolean isAllowed) {
              Log.debug(TAG, "Received purchase validation result:" + isAllowed);
              // If validation refuses, no response is sent and the store's request stays
              // unanswered.
              if (isAllowed) {
                handleRequestPermissionRequest(request);
              }
            }
          };
      // AsyncTask.execute must be called from the main thread.
      allowPurchaseTask.execute();
    }

    /**
     * Handles JavaScriptBroadcast messages.
     * @param broadcast JavaScriptBroadcast to be handled.
     */
    protected void handleBroadcast(Message broadcast) {
        MessageType messageType = MessageType.fromString(broadcast.getName());

        switch(messageType) {
        case Initialized:
            // The state is set before the hook, so subclass overrides already see Loaded.
            mWebView.setState(StoreWebView.State.Loaded);
            handleInitializedBroadcast(broadcast);
            break;
        
        case ShowLibrary:
            handleShowLibraryBroadcast(broadcast);
            break;

        case PurchaseCompleted:
            handlePurchaseCompletedBroadcast(broadcast);
            break;

        case ShowDetailPage:
            handleShowDetailPageBroadcast(broadcast);
            break;
            
        case StoreOffline:
            handleStoreOfflineBroadcast(broadcast);
            break;
            
        case Cached:
            handleCachedBroadcast(broadcast);
            break;
            
        case Metric:
            handleMetricBroadcast(broadcast);
            break;
            
        case PlayVideo:
            handlePlayVideoBroadcast(broadcast);
            break;
              
        case BridgeOpened:
            // Credentials go out with an empty cookie array, so "portalCookies" is omitted here.
            handleBridgeOpened();
            break;
            
        case TopLevelControllerStarted:
            handleTopLevelControllerStartedBroadcast(broadcast);
            break;
            
        case SetSoftKeyboardVisibility:
            handleSetSoftKeyboardVisibilityBroadcast(broadcast);
            break;
            
        case LogRequestFailure:
            handleLogRequestFailure(broadcast);
            break;

        case SearchStateChanged:
            handleSearchStateChanged(broadcast);
            break;
            
        case AudioFocusReleased:
            handleAudioFocusReleasedBroadcast(broadcast);
            break;
            
        case ShortLivedTokenExpired:
            handleShortLivedTokenBroadcast(broadcast);
            break;
            
        case UpdateViewTitles:
            handleUpdateViewTitlesBroadcast(broadcast);
            break;
            
        case RefineMenuVisibility:
            handleRefineMenuVisibilityBroadcast(broadcast);
            break;
            
        case RefreshRobinStatus:
            handleRefreshRobinStatusBroadcast(broadcast);
            break;

        case ShowInLibrary:
            handleShowInLibraryBroadcast(broadcast);
            break;
            
        case ShowPrimeBrowse:
            handleShowPrimeBrowse(broadcast);
            break;
              
        default:
            Log.debug(TAG, "Unhandled broadcast from store: %s", broadcast.getName());
        }
    }

    /**
     * Called when the JavaScriptBridge is open for communication. Broadcasts the
     * user credentials to the store.
     */
    protected void handleBridgeOpened() {
        StoreUtil.broadcastCredentials(mContext);
    }

    /**
     * Handles notifications that the store's short-lived token expired. If the user is
     * signed in, refreshed cookies are fetched from MAP.
     * @param broadcast JavaScriptBroadcast indicating the token expiry.
     */
    protected void handleShortLivedTokenBroadcast(Message broadcast) {
        AccountCredentialUtil accountUtil = AccountCredentialUtil.get(mContext);
        if (accountUtil.isSignedIn()) {
            Log.verbose(TAG, "Fetching cookies refreshed cookies");
            // Passing true asks MAP for fresh cookies instead of cached ones. Signed-out users
            // trigger no fetch.
            fetchCookiesFromMap(new MAPCookiesCallback(mContext), true);
        }
    }

    /**
     * Handles notifications that the store has been initialized. Clears the history
     * and the background of the WebView.
     * @param broadcast JavaScriptBroadcast indicating the store was initialized.
     */
    protected void handleInitializedBroadcast(Message broadcast) {
        // Clearing history at initialization keeps back navigation from returning to pages loaded
        // before the store was ready.
        mWebView.clearHistory();
        mWebView.setBackgroundDrawable(null);
    }

    /**
     * Handles notifications that an audio content purchase completed.
     * @param broadcast JavaScriptBroadcast indicating a digital music order was completed.
     */
    protected void handlePurchaseCompletedBroadcast(Message broadcast) {
        
        //Record a campaign purchase
        IMetricsRecorder recorder =
                BaseMetricsRecorder.getMetricsRecorder(mContext.getApplicationContext());
        // Both campaign and referral purchases are recorded for every completed purchase, with
        // nothing checked from the broadcast.
        recorder.getReferralAndCampaignMetrics().recordCampaignPurchase();
        
        //Record a completed referral purchase
        recorder.getReferralAndCampaignMetrics().recordReferralPurchaseComplete();
        
    }
    
    /**
     * Handles request to clear the view.
     * @param request JavaScriptRequest that was used to issue the message
     */
    protected void handleClearView(final Message request) {
        mWebView.clearView();
        // The response is posted to the default handler instead of being sent inline, so it goes
        // out after this call returns.
        AmazonApplication.getDefaultHandler().post(new Runnable() {
            public void run() {
                respondToRequest(request);
            }});
    }
    
    /**
     * Handles request to invalidate part of the view
     * @param request JavaScriptRequest that was used to issue the message
     */
    protected void handleInvalidate(final Message request) {
        // Missing keys read as 0. The options must be present, or this throws
        // NullPointerException. Note that invalidate takes left, top, right, bottom:
        // {"left":10,"top":20,"right":110,"bottom":220} invalidates the rectangle from (10,20) to
        // (110,220).
        int left = request.getOptions().optInt("left");
        int right = request.getOptions().optInt("right");
        int top = request.getOptions().optInt("top");
        int bottom = request.getOptions().optInt("bottom");
        
        mWebView.invalidate(left, top, right, bottom);
        AmazonApplication.getDefaultHandler().post(new Runnable() {
            public void run() {
                respondToRequest(request);
            }});        
    }

    /**
     * Triggers the soft keyboard to be shown or hidden based on the "visible"
     * boolean parameter of the message options.
     * 
     * @param broadcast JavaScriptBroadcast to be handled
     */
    public void handleSetSoftKeyboardVisibilityBroadcast(final Message broadcast) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // A missing "visible" reads as false and hides the keyboard.
        if (broadcast.getOptions().optBoolean("visible")) {
            imm.showSoftInput(mWebView, 0);
        } else {
            imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
        }
    }

    /**
     * A top level controller has loaded a new view; logs the route.
     * 
     * @param broadcast JavaScriptBroadcast to be handled
     */
    public void handleTopLevelControllerStartedBroadcast(final Message broadcast) {
        String route = broadcast.getOptions().optString("route");
        
        // optString returns "" for a missing route, so nothing is logged in that case.
        if (!"".equals(route)) {
            Log.verbose(TAG, "most recent route based on broadcast : %s", route);
        }
    }
    
    /**
     * Handles requests from the store for the user's current connectivity.
     * @param request JavaScriptRequest to be handled.
     */
    protected void handleGetConnectivityTypeRequest(Message request) {
        // Any connection other than Wi-Fi, including none, is reported as the carrier name.
        String connectivityType = ConnectivityUtil.getConnectionType() == ConnectivityManager.TYPE_WIFI
                ? "wifi"
                : ConnectivityUtil.getCarrierName();
        respondToGetConnectivityTypeRequest(request, connectivityType);
    }
    
    /**
     * Default implementation to writes a response to a request for the user's
     * connectivity type. Subclasses should override this method if they wish
     * to support this request.
     * @param request JavaScriptRequest to be responded to.
     * @param connectivityType String containing the user's current carrier name
     * or "wifi" for WiFi connectivity.
     */
    protected void respondToGetConnectivityTypeRequest(Message request,
            final String connectivityType) {
        respondToRequest(request, "connectivityType", connectivityType);
    }

    /**
     * Handles PermissionRequest messages.
     * @param request JavaScriptRequest to be handled.
     */
    protected void handleRequestPermissionRequest(Message request) {
        // Always denies by default; granting permission requires a subclass override.
        respondToRequestPermissionRequest(request, false);
    }
    
    /**
     * Default implementation to writes a response to a PermissionRequest. By
     * default this denies the permission; subclasses may override it.
     * @param request PermissionRequest to be responded to.
     * @param granted Whether the permission is granted.
     */
    protected void respondToRequestPermissionRequest(Message request, boolean granted) {
        respondToRequest(request, "granted", granted);
    }

    /**
     * Handles SignInRequest messages.
     * @param request JavaScriptRequest to be handled.
     */
    protected void handleSignInRequest(Message request) {
        respondToSignInRequest(request, false);
    }
    
    /**
     * Writes a response to a SignInRequest.
     * @param request SignInRequest to be responded to.
     * @param successful Whether the sign-in was successful.
     */
    protected void respondToSignInRequest(Message request, boolean successful) {
        respondToRequest(request, "successful", successful);
    }

    /**
     * Handles SyncCloudLibraryRequest messages.
     * @param request JavaScriptRequest to be handled.
     */
    protected void handleSyncCloudLibraryRequest(Message request) {
        respondToSyncCloudLibraryRequest(request, false);
    }

    /**
     * Default implementation to write a response to a SyncCloudLibrary request.
     * @param request SyncCloudLibraryRequest to be responded to.
     * @param successful Whether or not the cloud sync was successful.
     */
    protected void respondToSyncCloudLibraryRequest(Message request, boolean successful) {
        respondToRequest(request, "successful", successful);
    }
    
    /**
     * Handles requests from the store for audio focus. Pauses the player and grants focus.
     * @param message JavaScriptRequest to be handled.
     */
    protected void handleRequestAudioFocusRequest(Message message) {
        // Pause the player
        Intent intent = new Intent("com.amazon.mp3.playerservicecommand.pause");
        // The pause is broadcast before focus is granted. Focus is granted unconditionally,
        // without waiting for the player to react.
        mContext.sendBroadcast(intent);
        respondToRequestAudioFocusRequest(message, true);
    }
    
    /**
     * Default implementation of responding to RequestAudioFocusRequests.
     * @param request JavaScriptRequest to be responded to.
     * @param granted Whether audio focus is granted.
     */
    protected void respondToRequestAudioFocusRequest(Message request, boolean granted) {
        respondToRequest(request, "granted", granted);
    }

    /**
     * Handles notifications that a store request failed. Default implementation logs the
     * endpoint, operation and request ID at an ERROR level.
     * @param broadcast JavaScriptBroadcast indicating the request failure.
     */
    protected void handleLogRequestFailure(Message broadcast) {
        try {
            JSONObject options = broadcast.getOptions();
            // Null options log nothing. If any one of the three keys is missing, getString throws
            // and only the generic error below is logged.
            if (options != null) {
                Log.error(TAG,
                        "Store request failed against %s, with operation %s. Request ID: %s",
                        options.getString("endpoint"), options.getString("operation"),
                        options.getString("requestId"));
            }
        } catch (JSONException ex) {
            Log.error(TAG,
                    "handleLogRequestFailure passed invalid parameters, unable to log failure.");
        }
    }

    /**
     * Handles responses from the store. Does nothing by default.
     * @param response Response message from the store.
     */
    protected void handleResponse(Message response) {
    }

    /**
     * Handles notifications that the store went offline.
     * @param broadcast JavaScriptBroadcast indicating the store
     * is offline.
     */
    protected void handleStoreOfflineBroadcast(Message broadcast) {
    }
    
    /**
     * Handles notifications for Metrics recording within the Store.
     * @param broadcast JavaScriptBroadcast indicating a put metrics event occurred.
     */
    protected void handleMetricBroadcast (Message broadcast) {
    }
    
    /**
     * Handles notifications for the 'Cached' broadcast within the Store.
     * @param broadcast JavaScriptBroadcast indicating a cached event occurred.
     */
    protected void handleCachedBroadcast (Message broadcast) {
    }
    
    /**
     * Handles notifications for the store's search state.
     * @param broadcast JavaScriptBroadcast indicating a change in the search state.
     */
    protected void handleSearchStateChanged(Message broadcast) {
    }
    
    /**
     * Handles the broadcast for playing videos
     * @param broadcast JavaScriptBroadcast indicating a change to play videos
     */
    protected void handlePlayVideoBroadcast(Message broadcast) {
    }
    
    /**
     * Handles the broadcast when audio focus is released.
     * @param broadcast JavaScriptBroadcast indicating that the store has released audio focus.
     */
    protected void handleAudioFocusReleasedBroadcast(Message broadcast) {
    }
    
    /**
     * Handles the broadcast when view titles have updated.
     * @param broadcast JavaScriptBroadcast indicating view titles have updated.
     */
    protected void handleUpdateViewTitlesBroadcast(Message broadcast) {
    }
    
    /**
     * Handles the broadcast when the refine menu visibility should change.
     * @param broadcast JavaScriptBroadcast indicating a change in refine menu visibility.
     */
    protected void handleRefineMenuVisibilityBroadcast(Message broadcast) {
    }
    
    /**
     * Handles the broadcast when the robin status should be refreshed.
     * @param broadcast JavaScriptBroadcast requesting a refresh of robin status.
     */
    protected void handleRefreshRobinStatusBroadcast(Message broadcast) {
    }
    
    /**
     * Handles the broadcast to show the detail page in the cloud library mode. 
     * @param broadcast JavaScriptBroadcast requesting to show the detail page in the cloud library mode.
     */
    protected void handleShowInLibraryBroadcast(Message broadcast) {
    } 
    
    /**
     * Handles the broadcast when prime browse in cloud library should be shown.
     * @param broadcast JavaScriptBroadcast requesting to show prime browse in cloud library.
     */
    protected void handleShowPrimeBrowse(Message broadcast) {
    }
    
    /**
     * Handles notifications that the store went into/out of the library.
     * @param broadcast JavaScriptBroadcast indicating the store library state.
     */
    protected void handleShowLibraryBroadcast(Message broadcast) {
    }
    
    /**
     * Handles notifications that the store is showing a detail page.
     * @param broadcast JavaScriptBroadcast indicating which detail page the store is showing.
     */
    protected void handleShowDetailPageBroadcast(Message broadcast) {
    }

    /**
     * Fetches cookies from MAP.
     * @param callback Callback which should receive the fetched cookies.
     * @param requestRefresh Whether to request new cookies, for when credentials have updated. 
     */
    protected void fetchCookiesFromMap(MAPCookiesCallback callback, boolean requestRefresh) {
        mMapCookiesManager.fetchCookies(callback, requestRefresh);
    }
    
    /**
     * Handles notifications that the contents of the cache have been refreshed.
     * @param broadcast JavaScriptBroadcast indicating a cache refresh. If reload
     * is true in the message's options, the view should be reloaded after
     * the refresh.
     */
    protected void handleCacheRefreshed(Message broadcast) {
        // A missing "reload" reads as false.
        boolean reloadIfPageHasLoaded = broadcast.getOptions().optBoolean("reload");
        mWebView.setAppCacheUpdated(reloadIfPageHasLoaded);
    }
    
    /**
     * Handles requests from the store for profile information.
     * @param request JavaScriptRequest to be handled.
     */
    protected void handleGetProfileRequest(Message request) {
        // The profile was built once in the constructor, so display size and locale reflect that
        // moment, not the current state.
        respondToRequest(request, "profile", mProfile);
    }
    
    /**
     * Handles requests to enable HTML5 logging.
     * @param request Message to be handled.
     */
    public void handleEnableLoggingRequest(Message request) {
        // The response is sent before the console hook is installed, so console messages from that
        // moment until the hook is set are not logged.
        Log.setNonCriticalLoggingEnabled(true);
        respondToRequest(request, "enabled", true);
        StoreUtil.setWebViewLoggingEnabled(mContext);
    }
    
    /**
     * Initializes the profile for native-provided capabilities.
     * The layout of the profile is versioned by its "schemaVersion" property.
     */
    protected void initProfile() {
        try {
            Capabilities capabilities = AmazonApplication.getCapabilities();
            
            JSONObject os = new JSONObject()
                    .put("type", "Android")
                    .put("version", Build.VERSION.RELEASE);
            
            JSONObject device = new JSONObject()
                    .put("type", capabilities.getPlatformName())
                    .put("version", Build.VERSION.INCREMENTAL);
            
            // Uses the resources of the WebView's own context.
            DisplayMetrics metrics = mWebView.getContext().getResources().getDisplayMetrics();
            
            JSONObject display = new JSONObject()
                    .put("density", metrics.densityDpi)
                    .put("width", metrics.widthPixels)
                    .put("height", metrics.heightPixels);
            
            // "appToWebSSO" is always false, whatever "atMainSupported" reports.
            JSONObject auth = new JSONObject()
                    .put("atMainSupported", capabilities.isAppToWebSSOEnabled())
                    .put("appToWebSSO", false);

            JSONObject prime = new JSONObject()
                    .put("nativePrimeBrowse", true);
            
            JSONObject capabilitiesJson = new JSONObject()
                    .put("display", display)
                    .put("input", new JSONObject()
                            .put("touch", true))
                    .put("browser", new JSONObject()
                            .put("iframes", false)
                            .put("pushState", false))
                    .put("usesMultipleConnectivityTypes", !ConnectivityUtil.isWifiOnlyDevice())
                    .put("auth", auth)
                    .put("prime", prime);
            
            JSONObject custom = new JSONObject()
                    .put("purchaseRequiresPermission", true)
                    .put("purchaseRequiresSync", true)
                    .put("startupRequiresCredentials", true)
                    .put("validationTheme", "kindle_fire")
                    .put("clearViewOnSwap", true)
                    .put("buyVsOwnEnabled", true)
                    .put("robinEnabled", AccountDetailUtil.get().isPrimeMusicSupported());
            
            // Converts Java's locale form to a hyphenated tag, for example en_US becomes en-US.
            String locale = AmazonApplication.getLocale().toString().replace('_', '-');
            
            mProfile = new JSONObject()
                    .put("locale", locale)
                    .put("os", os)
                    .put("device", device)
                    .put("capabilities", capabilitiesJson)
                    .put("custom", custom)
                    .put("schemaVersion", 1);
            
            Log.debug(TAG, mProfile.toString());
            
        } catch (JSONException ex) {
            // Failure here escapes the constructor, so no handler can be created without a valid
            // profile.
            throw new RuntimeException("Unable to initialize profile", ex);
        }
    }
}
