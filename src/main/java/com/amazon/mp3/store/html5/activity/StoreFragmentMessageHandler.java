/*
 * Handles messages from the store web page's bridge for the store fragment, turning each broadcast
 * or request into an Android action such as opening the library, a detail page or a video, signing
 * in, toggling window flags, updating header titles or syncing the cloud library. Most handlers
 * act at once on the calling thread, while the album lookup and the prime benefit refresh run in
 * AsyncTasks, and sign-in results come back through a cookie callback that posts the response.
 * Sync requests share mutable state across calls: one broadcast receiver, a flag saying whether it
 * is registered, and one pending timeout runnable, each torn down before a new request replaces
 * it. Initialization also reaches into the web view client, whose bridge timeout is cleared once
 * the page reports it is ready.
 */
package com.amazon.mp3.store.html5.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.item.ItemWrapper.ItemType;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.FirstTimeUseMetrics;
import com.amazon.mp3.service.metrics.IMetricsRecorder;
import com.amazon.mp3.service.metrics.UxMetricsLogger;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.store.html5.bridge.ShowInLibraryBroadcast;
import com.amazon.mp3.store.html5.map.MAPCookiesCallback;
import com.amazon.mp3.store.html5.util.StoreUrls;
import com.amazon.mp3.store.html5.util.StoreUtil;
import com.amazon.mp3.store.html5.webview.StoreMessageHandler;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MediaPlaybackUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;

import org.json.JSONException;
import org.json.JSONObject;

class StoreFragmentMessageHandler extends StoreMessageHandler {
    private static final String TAG = StoreFragmentMessageHandler.class.getSimpleName();

    /**
     * Taken from the fragment at construction, so the handler must be built while the fragment is
     * attached to an activity.
     */
    private final Activity mActivity;
    private final StoreWebView mWebView;
    private final StoreFragment mStoreFragment;
    private final StoreFragmentWebViewClient mWebViewClient;

    // Delays (in ms) after which a sync is started again
    private static final int SYNC_DELAYS_MILLIS[] = {
            5000, 40000
    };

    /**
     * Replaced on every sync request; only the latest receiver is tracked, so the old one must be
     * deregistered before this field is reassigned.
     */
    private BroadcastReceiver mSyncEventReceiver;
    /**
     * Guards register and deregister so each is done at most once per receiver, since
     * unregistering a receiver that is not registered makes Android throw.
     */
    private boolean mIsRegistered;
    /**
     * The timeout for the most recent sync request; removeSyncTimeoutCallbacks cancels only the
     * runnable held here.
     */
    private SyncTimeoutRunnable mSyncTimeoutRunnable;

    public StoreFragmentMessageHandler(StoreFragment storeFragment, StoreFragmentWebViewClient webViewClient) {
        super(storeFragment.getActivity());
        mStoreFragment = storeFragment;
        mActivity = storeFragment.getActivity();
        mWebViewClient = webViewClient;

        // Obtains the web view through StoreWebView.getInstance, the same call the web view client
        // makes, and configures high render priority and normal caching on it.
        mWebView = StoreWebView.getInstance(mActivity);
        mWebView.setSaveEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
    }

    @Override
    protected void handleRequestAudioFocusRequest(Message request) {
        super.handleRequestAudioFocusRequest(request);
        // Keeps the screen on while the page holds audio focus; handleAudioFocusReleasedBroadcast
        // clears the same flag.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void handleRefineMenuVisibilityBroadcast(final Message broadcast) {
        super.handleRefineMenuVisibilityBroadcast(broadcast);

        // A missing "visible" option counts as false, so the refine menu is hidden.
        final boolean visible = broadcast.getOptions().optBoolean("visible", false);

        mStoreFragment.getTitleView().toggleStoreMenuVisibility(visible);
    }

    @Override
    protected void handleAudioFocusReleasedBroadcast(Message request) {
        super.handleAudioFocusReleasedBroadcast(request);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void respondToSignInRequest(Message signInMessage, boolean success) {
        super.respondToSignInRequest(signInMessage, success);
    }

    /**
     * Signed-out users get their credentials broadcast to the page at once; signed-in users first
     * have cookies fetched, and the callback handles what follows.
     */
    public void updateCredentials() {
        AccountCredentialUtil accountUtil = AccountCredentialUtil.get(mActivity);
        if (accountUtil.isSignedOut()) {
            StoreUtil.broadcastCredentials(mActivity);
        } else {
            fetchCookiesFromMap(new MAPCookiesCallback(mActivity.getApplicationContext()), false);
        }
    }

    @Override
    protected void handleInitializedBroadcast(Message message) {
        super.handleInitializedBroadcast(message);

        // Clear the bridge timeout
        mWebViewClient.clearBridgeTimeout();

        // Send the client its initial credentials
        StoreUtil.broadcastCredentials(mActivity);

        // Send the client the referrer ID
        StoreUtil.broadcastReferrer(mActivity);
    }

    @Override
    protected void handleShowLibraryBroadcast(Message message) {
        navFromStoreToLibrary(mActivity);
        // Resets the store to its base URL with history cleared, so returning to the store does
        // not land on the page that asked for the library.
        mWebView.loadUrlAndClearHistory(StoreUrls.getBaseUrl());
    }

    private static void navFromStoreToLibrary(Context context) {
        UxMetricsLogger.registerUserAction(UxMetricsLogger.UserAction.STORE_TO_LIBRARY);
        Intent i = MusicHomeActivity.getStartIntent(context);
        // These flags bring an existing home activity to the front instead of stacking a new copy
        // above the store.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(i);
    }

    @Override
    protected void handleStoreOfflineBroadcast(Message message) {
        mStoreFragment.showConnectionErrorDialog();
    }

    @Override
    protected void handleRequestPermissionRequest(final Message permissionMessage) {
        // Every permission request is answered with a grant.
        respondToRequestPermissionRequest(permissionMessage, true);
    }

    @Override
    protected void handleSignInRequest(Message signInMessage) {
        // A signed-in user needs only fresh cookies, and SignInCookieCallback sends the response;
        // a signed-out user either gets an immediate failure when "nonBlocking" is set or is sent
        // into the fragment's sign-in flow.
        if (AccountCredentialUtil.get(mActivity).isSignedIn()) {
            fetchCookiesFromMap(new SignInCookieCallback(mActivity, signInMessage, this), false);
        } else {
            if (signInMessage.getOptions().optBoolean("nonBlocking")) {
                respondToSignInRequest(signInMessage, false);
            } else {
                mStoreFragment.startSignIn(signInMessage);
            }
        }
    }

    /**
     * Static, so it refers to the handler only through mMessageHandler and holds the original
     * sign-in message until the cookie fetch reports back.
     */
    private static class SignInCookieCallback extends MAPCookiesCallback {

        private final Message mSignInMessage;

        private final StoreFragmentMessageHandler mMessageHandler;

        public SignInCookieCallback(final Context context, final Message signInMessage, final StoreFragmentMessageHandler messageHandler) {
            super(context);
            mSignInMessage = signInMessage;
            mMessageHandler = messageHandler;
        }

        @Override
        public void onError(final Bundle errorBundle) {
            super.onError(errorBundle);
            respondToSignIn(false);
        }

        @Override
        public void onSuccess(final Bundle successBundle) {
            // Records the sign-in metrics before responding, so they are logged even if sending
            // the response fails.
            super.onSuccess(successBundle);
            final IMetricsRecorder metricsRecorder = BaseMetricsRecorder.getMetricsRecorder(mContext.getApplicationContext());

            metricsRecorder.getRecurrentUseMetrics().recordUserSignedIn();
            metricsRecorder.getFirstTimeUseMetrics().recordFirstSuccessfulSignIn(FirstTimeUseMetrics.Source.STORE);
            respondToSignIn(true);
        }

        private void respondToSignIn(final boolean success) {
            // Posts through the callback's inherited handler, so the response runs on that
            // handler's thread instead of the thread that delivered the cookie result.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mMessageHandler.respondToSignInRequest(mSignInMessage, success);
                }
            });
        }
    }

    @Override
    protected void handleSyncCloudLibraryRequest(final Message syncMessage) {
        // Must run before mSyncEventReceiver is replaced: afterwards the earlier receiver could no
        // longer be unregistered, and mIsRegistered would stay true and block the new
        // registration.
        deregisterSyncReceiver();
        mSyncEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Auto-authorization runs on its own thread for every sync event received,
                // including events that do not end the wait.
                Thread autoAuthorizeThread = new Thread() {
                    public void run() {
                        DeviceAuthorizationManager.getInstance().autoAuthorize(
                                AmazonApplication.getContext());
                    }
                };
                autoAuthorizeThread.start();

                final Boolean success;
                // A stopped sync service counts as failure; other events are judged by their event
                // type, and a missing type reads as 0.
                if ("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED".equals(intent.getAction())) {
                    success = Boolean.FALSE;
                } else {
                    final int syncEventType = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", 0);
                    switch (syncEventType) {
                        // sync finished
                        case 5:
                            Log.debug(TAG, "handleSyncCloudLibraryRequest received SYNC_EVENT_FINISHED");
                            success = Boolean.TRUE;
                            break;

                        // sync failed
                        case 3:
                            Log.debug(TAG, "handleSyncCloudLibraryRequest received SYNC_EVENT_FAILED");
                            success = Boolean.FALSE;
                            break;

                        default:
                            // Any other event type leaves success null, so the receiver stays
                            // registered and keeps waiting for a final event or the timeout.
                            success = null;
                    }
                }

                if (success != null) {
                    // We have either succeeded or failed. Cancel out any pending timeout
                    // request, deregister the listener, and deliver the results back to the Store.

                    removeSyncTimeoutCallbacks();
                    deregisterSyncReceiver();
                    respondToSyncCloudLibraryRequest(syncMessage, success);
                }
            }
        };

        String type;
        try {
            type = syncMessage.getOptions().getString("type");
        } catch (JSONException jse) {
            // A missing "type" becomes the empty string, which takes the non-playlist branch
            // below.
            type = "";
            Log.warning(TAG, "Error obtaining synctype");
        }

        // Sync flags passed to the sync service
        int syncOptions;
        // For example "playlist" gives 17 and "album" or a missing type gives 18; with a valid
        // account both are OR-ed with 0x20, giving 49 or 50.
        if ("playlist".equals(type)) {
            syncOptions = 17;
        } else {
            syncOptions = 18;
        }

        final IntentFilter intentFilter = new IntentFilter("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT");
        intentFilter.addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED");

        // The receiver is registered before the sync starts, so events from this sync are not
        // missed. A receiver from an earlier request was deregistered above.
        registerSyncReceiver(intentFilter);

        try {
            if (AccountManagerSingleton.get().getUser().isAccountValid()) {
                syncOptions |= 0x20;
            } else {
                Log.debug(TAG, "User state is invalid");
            }
        } catch (final DataNotReadyException | MusicAccountNotCreatedException e) {
            Log.debug(TAG, "User object is not accessible yet");
        }

        // Started after the receiver is registered, so even an immediate finish or failure event
        // reaches it.
        SyncService.startSync(AmazonApplication.getContext(), syncOptions);

        // Cancels the previous request's timeout; otherwise it would still fire, answer the older
        // message with failure and deregister the receiver that now belongs to this request.
        removeSyncTimeoutCallbacks();

        // Ensure the sync request has not taken too long
        mSyncTimeoutRunnable = new SyncTimeoutRunnable(syncMessage);
        // After 20 s with no final event, SyncTimeoutRunnable deregisters the receiver and reports
        // failure.
        AmazonApplication.getDefaultHandler().postDelayed(mSyncTimeoutRunnable, 20000);

        // Attempt several sync retries.
        final Runnable retrySyncRunnable = new Runnable() {
            @Override
            public void run() {
                // Retries always use options 18, whatever type was requested, and never carry the
                // 0x20 bit.
                SyncService.startSync(AmazonApplication.getContext(), 18);
            }
        };
        // Posts the same retry once per entry, at 5 s and 40 s; the 40 s retry comes after the 20
        // s timeout, and neither retry is removed when the request finishes.
        for (int syncDelayMillis : SYNC_DELAYS_MILLIS) {
            AmazonApplication.getDefaultHandler().postDelayed(retrySyncRunnable, syncDelayMillis);
        }
    }

    @Override
    protected void handleShowDetailPageBroadcast(Message message) {
        final String asin;
        final String type;

        try {
            final JSONObject options = message.getOptions();
            // Both values are required, and a missing one logs an error and shows nothing.
            asin = options.getString("asin");
            type = options.getString("type");
            Log.debug(TAG, "showDetailPage received for " + type + " asin " + asin);
        } catch (JSONException jse) {
            Log.error(TAG, "asin or type missing from show detail page", jse);
            return;
        }

        // An unknown "type" makes itemTypeFromString throw, and the page is then not shown.
        final ItemType itemType;
        try {
            itemType = itemTypeFromString(type);
        } catch (RuntimeException e) {
            Log.error(TAG, "unknown type in show detail page", e);
            return;
        }
        mStoreFragment.showDetailPage(itemType, asin);

    }

    /**
     * Maps the page's item type names to library types, for example "track" to SONG and "playlist"
     * to PRIME_PLAYLIST; any other string, the empty string included, throws.
     */
    private static ItemType itemTypeFromString(final String type) {
        if ("track".equals(type)) {
            return ItemType.SONG;
        } else if ("album".equals(type)) {
            return ItemType.ALBUM;
        } else if ("playlist".equals(type)) {
            return ItemType.PRIME_PLAYLIST;
        } else {
            throw new RuntimeException("Unexpected item type: " + type);
        }
    }

    @Override
    protected void handlePlayVideoBroadcast(Message message) {
        String url = null;

        try {
            final JSONObject jsonObject = message.getOptions();
            url = jsonObject.getString("url");
        } catch (JSONException jse) {
            Log.error(TAG, "url missing from play video", jse);
            return;
        }

        // Starting the intent from the activity leaves playback to whatever handles the video
        // intent.
        Intent intent = MediaPlaybackUtil.getPlayVideoIntent(url);
        mActivity.startActivity(intent);
    }

    @Override
    protected void handleSearchStateChanged(Message message) {
        // A missing "focused" option reads as false, which marks search inactive.
        final boolean searchFocused = message.getOptions().optBoolean("focused");
        mStoreFragment.setSearchActive(searchFocused);
    }

    @Override
    protected void handleRefreshRobinStatusBroadcast(final Message message) {
        // Refresh the user's prime benefits
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Runs on a background thread, and any exception is only logged, so
                    // onPostExecute still runs and the page is reloaded either way.
                    AccountRequestUtil.refreshPrimeBenefits(mActivity);
                } catch (final Exception e) {
                    // An exception thrown here is not fatal. The user can still continue
                    // browsing the store.
                    Log.warning(TAG, "Could not refresh prime benefits", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Let the client know about the new credentials
                StoreUtil.broadcastCredentials(mActivity);

                // Check for a redirect
                String route;
                try {
                    final JSONObject jsonObject = message.getOptions();
                    route = jsonObject.getString("route");
                } catch (JSONException jse) {
                    // A missing route is not fatal: it falls back to the base URL below.
                    route = null;
                    Log.error(TAG, "Could not read route from broadcast", jse);
                }

                // If route was present, redirect to that route, otherwise redirect to the base url
                String url;
                if (route != null) {
                    url = StoreUrls.getStoreURL(route);
                } else {
                    url = StoreUrls.getBaseUrl();
                }

                Log.verbose(TAG, "RefreshRobinStatus broadcast - loading url");
                Log.debugBuildOnly(TAG, "%s", url);

                mWebView.loadUrl(url);
            }
        }.execute();
    }

    @Override
    protected void handleShowInLibraryBroadcast(Message message) {
        final ShowInLibraryBroadcast broadcast = new ShowInLibraryBroadcast(message);

        Intent libraryIntent = null;

        // PLAYLIST builds its intent here and ALBUM starts an async lookup that opens the screen
        // itself; any other collection type leaves libraryIntent null and nothing opens.
        switch (broadcast.getCollectionType()) {
            case PLAYLIST:
                // view the playlist details in the library
                final Uri uri = MediaProvider.PrimePlaylists.getContentUri("cirrus",
                        broadcast.getCollecionAsin());
                libraryIntent = LibraryActivityFactory.getIntentForContentUri(mActivity, uri);
                // Marks the playlist screen as opened with the add-to-library extra set.
                libraryIntent.putExtra("com.amazon.mp3.library.EXTRA_ADD_TO_LIBRARY", true);
                break;

            case ALBUM:
                // we need to convert the asin over to a database id so that we know what album to
                // show the user in the library
                new OpenAlbumDetailTask().execute(broadcast);
                break;
        }

        if (libraryIntent != null) {
            mActivity.startActivity(libraryIntent);
        }
    }

    @Override
    protected void handleUpdateViewTitlesBroadcast(final Message message) {
        final JSONObject options = message.getOptions();
        // A missing title becomes the empty string, while a missing subtitle stays null.
        final String title = options.optString("title");
        final String subTitle = options.optString("subTitle", null);
        // Only a "function" of exactly "drillOut" turns on the drill-out header; a missing value
        // defaults to "menu".
        final boolean drillOut = "drillOut".equals(options.optString("function", "menu"));
        final boolean refineMenuVisible = options.optBoolean("refineMenuVisible", false);
        mStoreFragment.updateHeaderTitles(title, subTitle, drillOut, refineMenuVisible);
    }

    @Override
    protected void handleShowPrimeBrowse(final Message message) {
        mActivity.startActivity(PrimeActivityFactory.getPrimeSectionIntent(mActivity.getApplicationContext()));
    }

    /**
     * The conversion of the broadcast is done via a database call, so should not occur on the UI
     * thread
     */
    private class OpenAlbumDetailTask extends AsyncTask<ShowInLibraryBroadcast, Void, Intent> {
        @Override
        protected Intent doInBackground(final ShowInLibraryBroadcast... params) {
            // Only the first broadcast passed to execute is used.
            final ShowInLibraryBroadcast broadcast = params[0];
            // view the album details in the library
            final String asin = broadcast.getCollecionAsin();

            // we need to convert the asin into a database id to show the album
            final long id = getAlbumIdFromAsin(asin);

            final Uri uri = MediaProvider.Albums.getContentUri("cirrus", id);
            final Intent intent = LibraryActivityFactory.getIntentForContentUri(mActivity, uri);
            // pass the album ASIN along as an extra
            intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN",
                    broadcast.getCollecionAsin());

            return intent;
        }

        @Override
        protected void onPostExecute(final Intent intent) {
            // Runs on the UI thread with the intent built in the background.
            mActivity.startActivity(intent);
        }
    }

    /**
     * Registers a BroadcastReceiver with the given IntentFilter for a sync request. If the
     * receiver has already been registered this method does nothing.
     *
     * @param filter Events to filter in the receiver
     */
    private void registerSyncReceiver(final IntentFilter filter) {
        // Does nothing when the receiver is already registered or none has been created yet.
        if (!mIsRegistered && mSyncEventReceiver != null) {
            AmazonApplication.getContext().registerReceiver(mSyncEventReceiver, filter);
            mIsRegistered = true;
        }
    }

    /**
     * De-register the BroadcastReceiver for a sync request, if it is registered.
     */
    private void deregisterSyncReceiver() {
        // Does nothing when the receiver is already deregistered, so the success path, the timeout
        // and the next request can each call it without double unregistering.
        if (mIsRegistered && mSyncEventReceiver != null) {
            AmazonApplication.getContext().unregisterReceiver(mSyncEventReceiver);
            mIsRegistered = false;
        }
    }

    /**
     * Removes any sync timeout callbacks that may be pending
     */
    private void removeSyncTimeoutCallbacks() {
        // Removing callbacks does not clear the field; the runnable stays referenced until the
        // next request replaces it.
        if (mSyncTimeoutRunnable != null) {
            AmazonApplication.getDefaultHandler().removeCallbacks(mSyncTimeoutRunnable);
        }
    }

    /**
     * An inner class, so deregisterSyncReceiver acts on whichever receiver is current when the
     * timeout fires.
     */
    private class SyncTimeoutRunnable implements Runnable {
        private final Message mMessage;

        public SyncTimeoutRunnable(final Message message ) {
            mMessage = message;
        }

        @Override
        public void run() {
            Log.debug(TAG, "handleSyncCloudLibraryRequest expired SYNC_TIMEOUT");
            // Deregisters but leaves any pending retries in place, and reports the request as
            // failed.
            deregisterSyncReceiver();
            respondToSyncCloudLibraryRequest(mMessage, false);
        }
    }

    /**
     * Resolves an album id from an asin against the cloud media store
     *
     * @return album id from the cloud table
     */
    public long getAlbumIdFromAsin(final String asin) {
        // check to see if this method is being run on the main thread and issue a warning
        // because this is a database call
        if (AmazonApplication.onMainThread()) {
            // Only warns and then runs the query anyway on the calling thread.
            Log.warning(TAG, "This should be run on a background thread!");
        }

        // get the album id from the cloud media store library
        final String selection = "album_asin = ?";
        // Queries the tracks table rather than albums, selecting album_id from tracks whose
        // album_asin matches, and the helper reduces the cursor to one long.
        final long id = DbUtil.longFromCursor(mActivity.getContentResolver().query(MediaProvider.Tracks.getContentUri("cirrus"),
                new String[]{ "album_id" }, selection,
                new String[] { asin }, null));

        // return 0 if it was not found
        return (id < 0) ? 0 : id;
    }

}
