/*
 * Static helpers that push native state into the store's HTML5 page and steer it. Most methods
 * build a JSONObject of options and send it as a named broadcast through the JavaScript bridge of
 * the StoreWebView instance obtained from a Context. Others send a request, install a console
 * logger, or load a URL chosen from an Intent bundle. The class keeps no fields. A JSONException
 * while building options is logged, not rethrown, so callers get no sign that nothing was sent.
 */
package com.amazon.mp3.store.html5.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebChromeClient;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.config.AssociateTag;
import com.amazon.mp3.net.RequestAuthorizer;
import com.amazon.mp3.store.html5.bridge.MessageType;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.store.purchase.PurchaseUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.subscription.BrowseMode;
import com.amazon.music.subscription.UserSubscription;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StoreUtil {
    /**
     * Enables logging of web console messages from the Store's WebView to the device log.
     */
    public static void setWebViewLoggingEnabled(final Context context) {
        // Replaces whatever WebChromeClient the view had before, so any chrome handling set up
        // earlier stops working after this call.
        StoreWebView.getInstance(context).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                // Every console message is logged at warning level with its source line number,
                // whatever severity the page gave it.
                Log.warning("StoreUtil.javascript", "(line %d): %s", lineNumber, message);
            }
        });
    }
  
    /**
     * Sends a request for audio focus to the store.
     */
    public static void requestAudioFocusFromStore() {
        // Sent as a request with no options, not as a broadcast. It uses the application context,
        // so it can be called without an Activity.
        StoreWebView.getInstance(AmazonApplication.getContext()).getJavascriptBridge().request(
                MessageType.RequestAudioFocus.getName());
    }
    
    /**
     * Notify the store that its visibility changed to either visible, or invisible.
     * 
     * @param host Host Activity for this web view.
     * @param visible Whether this WebView is now visible.
     */
    public static void broadcastStoreHostVisibilityChanged(Activity host, boolean visible) {
        try {
            // The payload is just {"visible": true} or {"visible": false}. put returns the same
            // object, which allows building it in one expression.
            JSONObject options = new JSONObject().put("visible", visible);
            StoreWebView.getInstance(host).getJavascriptBridge().broadcast(
                    MessageType.HostVisibilityChanged.getName(), options);
        } catch (JSONException ex) {
            Log.error("StoreUtil", "Internal error setting visibility", ex);
        }
    }
    
    public static void broadcastCredentials(Context context) {
        // An empty array makes the check below leave the "portalCookies" key out of the payload
        // entirely.
        broadcastCredentials(context, new JSONArray());
    }

    /**
     * Broadcast credentials.
     */
    public static void broadcastCredentials(Context context, JSONArray portalCookies) {
        try {
            final AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(context);
            UserSubscription subscription = UserSubscriptionUtil.getUserSubscription();

            RequestAuthorizer requestAuthorizer = new RequestAuthorizer();
            // The authorizer supplies both the key name and its value. When it returns null, the
            // credentials still go out but carry no auth entry.
            Pair<String, String> authKV = requestAuthorizer.authKV();

            JSONObject options = new JSONObject();
            if (authKV != null) {
                options.put(authKV.component1(), authKV.component2());
            }
            // "isRobinUser" mirrors the subscription's prime flag. It is separate from
            // "hawkfireUser", which comes from the browse mode.
            options.put("deviceId", accountCredentialStorage.getDeviceId())
                    .put("deviceType", accountCredentialStorage.getDeviceType())
                    .put("isRobinUser", subscription.isPrime());
            
            // Adds "hawkfireUser" to the same options object. The method can throw JSONException,
            // which the catch below handles together with the other put calls.
            appendHawkfireCredentials(options);
            if (portalCookies.length() > 0) {
                options.put("portalCookies", portalCookies);
            }

            String associateTag = AssociateTag.getInstance(context).getAssociateTag();
            // A null or zero-length tag leaves the key out, so the page never receives an empty
            // "associateTag".
            if (associateTag != null && associateTag.length() > 0) {
                options.put("associateTag", associateTag);
            }
            
            // All credential fields go out in one SetCredentials broadcast. If any put above
            // throws, nothing is broadcast at all.
            StoreWebView.getInstance(context).getJavascriptBridge().broadcast(
                    MessageType.SetCredentials.getName(), options);
        } catch (JSONException ex) {
            Log.error("StoreUtil", "Unable to generate credentials json for store.", ex);
        }
    }
    
    private static void appendHawkfireCredentials(final JSONObject options) throws JSONException {
        // BrowseMode is built anew on each call, so the value follows the current account and
        // feature flags. The result is false only for PRIME mode and true for every other mode.
        if (new BrowseMode(
                AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider())
        .getBrowseMode().equals(BrowseMode.Mode.PRIME)) {
            options.put("hawkfireUser", false);
        } else {
            options.put("hawkfireUser", true);
        }
    }

    /**
     * Broadcast referrer details.
     */
    public static void broadcastReferrer(Context context) {
        try {
            String referrer = PurchaseUtil.getReferrerPackageName();
            long expires = PurchaseUtil.getReferrerExpireTimeout();
            
            // The broadcast happens only with a known referrer and a positive expiry. For example,
            // expires = 0 or a null package name sends nothing and logs nothing.
            if (referrer != null && expires > 0) {
                JSONObject options = new JSONObject();
                options.put("referrer", referrer);
                options.put("expires", expires);
                
                StoreWebView.getInstance(context).getJavascriptBridge().broadcast(
                        MessageType.SetReferringApplication.getName(), options);
            }
        } catch (JSONException ex) {
            Log.error("StoreUtil", "Unable to generate referrer json for store.", ex);
        }
    }
    
    /**
     * Broadcasts to the Store to set the refine menu visibility state.
     * @param context The context.
     * @param showRefineMenu Whether the refine menu should be visible.
     */
    public static void broadcastRefineMenuVisibility(Context context, boolean showRefineMenu) {
        try {
            JSONObject json = new JSONObject();
            json.put("visible", showRefineMenu);
            StoreWebView.getInstance(context).getJavascriptBridge().broadcast(
                    MessageType.RefineMenuVisibility.getName(), json);
        } catch (JSONException e) {
            Log.error("StoreUtil", "Error setting refine menu visibility", e);
        }
    }

    /**
     * Navigate based on the contents of an Intent bundle.
     * 
     * @param context The context.
     * @param extras The bundle (usually obtained from an incoming Intent).
     */
    public static void navigateFromBundle(Context context, Bundle extras) {
        // Returns early on a null instance before reading extras.
        StoreWebView webview = StoreWebView.getInstance(context);

        if (webview == null) {
            return;
        }

        // A missing key reads as 0. Like any value not listed below (for example 2 or 14), it
        // falls to the default case and loads the base URL.
        int launchIntentType = extras.getInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 0);

        switch (launchIntentType) {
            case 3:
                webview.loadUrl(StoreUrls.getAlbumDetailUrl(extras));
                break;
            case 4:
                webview.loadUrl(StoreUrls.getArtistDetailUrl(extras));
                break;
            case 7:
                webview.loadUrl(StoreUrls.getTrackDetailUrl(extras));
                break;
            case 8:
                webview.loadUrl(StoreUrls.getCampaignDetailUrl(extras));
                break;
            case 1:
                webview.loadUrl(StoreUrls.getSearchUrl(extras));
                break;
            case 11:
                webview.loadUrl(StoreUrls.getDeepLinkUrl(extras));
                break;
            case 6:
                webview.loadUrl(StoreUrls.getGenreDetailUrl(extras));
                break;
            case 9:
                // Cases 9 and 12 build fixed URLs and ignore the bundle's other extras.
                webview.loadUrl(StoreUrls.getGenresUrl());
                break;
            case 5:
                webview.loadUrl(StoreUrls.getBestsellersUrl(extras));
                break;
            case 12:
                webview.loadUrl(StoreUrls.getBestsellersAll());
                break;
            case 10:
                webview.loadUrl(StoreUrls.getNewReleasesUrl(extras));
                break;
            case 13:
                webview.loadUrl(StoreUrls.getRecommendedForYouUrl(extras));
                break;
            case 15:
                webview.loadUrl(StoreUrls.getPrimePlaylistsUrl(extras));
                break;
            case 16:
                webview.loadUrl(StoreUrls.getRouteUrl(extras));
                break;
            default:
                webview.loadUrl(StoreUrls.getBaseUrl());
                break;
        }

        // Clearing is opt-in. The default false keeps the WebView's back/forward list, so the user
        // can still navigate back from the page just loaded.
        if (extras.getBoolean("com.amazon.mp3.extra.EXTRA_CLEAR_HISTORY", false)) {
            webview.clearHistory();
        }
    }
}
