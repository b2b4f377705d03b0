package com.amazon.mp3.store.html5.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.actionbar.StoreMenuVisibilityListener;
import com.amazon.mp3.actionbar.view.ActionBarStoreTitleView;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.capability.DevModeCapabilities;
import com.amazon.mp3.download.service.AutoDownloadPurchaseReceiver;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.FirstTimeUseMetrics;
import com.amazon.mp3.service.metrics.IMetricsRecorder;
import com.amazon.mp3.service.metrics.LoginMetrics;
import com.amazon.mp3.store.fragment.StoreBaseFragment;
import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.store.html5.bridge.MessageType;
import com.amazon.mp3.store.html5.util.StoreUrls;
import com.amazon.mp3.store.html5.util.StoreUtil;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.music.validator.ValidatorRegistry;

/**
 * Hosting fragment for rendering the HTML5 version of the store.
 * This fragment is essentially just a WebView container and also forwards and implicit logic
 * to/from the store. Additional common orchestration such as handling connectivity changes
 * should be performed here.
 */
public class StoreFragment extends StoreBaseFragment {
    private static final String TAG = StoreFragment.class.getSimpleName();

    /**
     * Unique code representing the result of the onActivityResults for the prime flow
     */
    private static final int DEVICE_AUTHORIZATION_FLOW_CODE = UniqueCodeUtil.nextUniqueCode();

    /**
     * DevModeCapabilities from AmazonApplication.
     */
    private static final DevModeCapabilities sDevModeCapabilities;

    /**
     * Identifies store network error, in case the store content could not be loaded.
     */
    private static final int STORE_NETWORK_ERROR_ID = UniqueCodeUtil.nextUniqueCode();

    static {
        sDevModeCapabilities = AmazonApplication.getDevModeCapabilities();
    }

    /**
     * The parent activity.
     */
    protected BaseActivity mParentActivity;

    /**
     * FrameLayout used to contain store web view.
     */
    private FrameLayout mWebContainer;

    /**
     * Web view used to display store html5 pages
     */
    private StoreWebView mWebView;

    /**
     * Web view client for the store.
     */
    private StoreFragmentWebViewClient mWebViewClient;

    /**
     * Handler for messages to/from the JS client
     */
    private StoreFragmentMessageHandler mMessageHandler;

    /**
     * Title view for the store.
     */
    private ActionBarStoreTitleView mStoreTitleView;

    /**
     * A flag used in case there is connectivity error and it has not been
     * shown the dialog.
     */
    private boolean mHasConnectionError = false;

    /**
     * Temporarily set to true during the clearing cache and reloading logic for the store.
     */
    private boolean mClearingCacheAndReloading;

    /**
     * True if user has searched in the html5 bar
     */
    private boolean mSearchActive = false;

    /**
     * Item type for which we want to show Detail page.
     */
    private ItemWrapper.ItemType mShowDetailPageItemType = ItemWrapper.ItemType.SONG;

    /**
     * Album or track ASIN for which we want to show Detail page.
     */
    private String mShowDetailPageAsin;

    /**
     * The message object of the message  of corresponding SignIn screen.
     */
    private Message mSignInMessage;

    /**
     * Handles new credentials. It will inject the new credentials into the
     * currently loaded store web page.
     */
    private final BroadcastReceiver mCredentialsChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Both fields are read once into locals, so the checks and the call below use the same
            // references. onDestroy sets mMessageHandler to null.
            final StoreWebView webView = mWebView;
            final StoreFragmentMessageHandler messageHandler = mMessageHandler;

            // Credentials are injected only into a page that has finished loading. A page that is
            // loading, failed or not loaded is left alone.
            if ((webView != null)
                    && (messageHandler != null)
                    && (webView.getState() == StoreWebView.State.Loaded)) {
                messageHandler.updateCredentials();
            }
        }
    };

    /**
     * Reacts to playback stop broadcasts while in the store to re-request focus.
     */
    private static final BroadcastReceiver sPlaybackReceiver = new BroadcastReceiver() {

        // These receivers are static and shared by every StoreFragment. Each instance registers
        // them in onCreate and unregisters them in onDestroy.
        @Override
        public void onReceive(final Context context, final Intent intent) {
            /* if playback is stopped */
            if ("action_stop".equals(intent.getAction())) {
                //retain store audio handling
                StoreUtil.requestAudioFocusFromStore();
            }
        }
    };

    /**
     * Broadcast receiver used to monitor the connection changes detected by the system.
     * This is necessary so that the web view can be notified of state changes and do any
     * additional necessary processing.
     */
    private static final BroadcastReceiver sConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Guard against a null intent.
            if (intent != null) {
                // The extra defaults to false, so a broadcast without it is treated as
                // "connected".
                final boolean connected = !intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                Log.verbose(TAG, "connectivity has changed, network is: "
                                    + (connected ? "up": "down"));

                // Only an existing shared web view is told about the network state. getInstance is
                // not called when no instance exists.
                if(StoreWebView.instanceCreated()){
                    StoreWebView.getInstance(context).setNetworkAvailable(connected);
                }
            }
        }
    };

    public static StoreFragment newInstance(Bundle bundle) {
        StoreFragment storeFragment = new StoreFragment();
        storeFragment.setArguments(bundle);
        return storeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be a BaseActivity, or this cast throws. getIntent and the static
        // helpers rely on this field, so they are valid only after onCreate.
        mParentActivity = (BaseActivity) getActivity();

        // Set the reftag.
        String reftag = getIntent().getStringExtra("com.amazon.mp3.extra.REFTAG");
        // A missing extra passes a null reftag.
        StoreUrls.setReftag(reftag);

        // Register a receiver for handling new credentials from Library sign-in flow.
        registerReceiver(mCredentialsChangedReceiver,
                         new IntentFilter("com.amazon.mp3.account.credentials.ACTION_NEW_CREDENTIALS"));

        // The client must exist before the message handler, which takes it as an argument.
        mWebViewClient = new StoreFragmentWebViewClient(this);

        // Set-up message handler.
        mMessageHandler = new StoreFragmentMessageHandler(this, mWebViewClient);

        // Register a receiver which will monitor for connectivity changes.
        registerReceiver(sConnectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Register broadcast receiver to watch for playback actions
        IntentFilter filter = new IntentFilter("action_stop");
        // All three receivers follow the fragment's lifetime, not the view's. Each one is
        // unregistered in onDestroy.
        registerReceiver(sPlaybackReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.store_html5_host_activity, null);
        Activity activity = getActivity();
        mStoreTitleView = new ActionBarStoreTitleView(activity, activity.getComponentName());
        mStoreTitleView.addStoreMenuVisibilityListener(new StoreMenuVisibilityListener() {

            @Override
            public void toggleStoreMenuVisibility(boolean visible) {
                StoreUtil.broadcastRefineMenuVisibility(mParentActivity, visible);
            }
        });

        // The options menu, and so onCreateOptionsMenu, is enabled only in store debug mode.
        if (AmazonApplication.getDevModeCapabilities().isStoreDebugModeEnabled()) {
            setHasOptionsMenu(true);
        }

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {

        // Finally, load the container.
        attachWebView();

        Bundle args = getArguments();
        // The arguments bundle must be non-null. A fragment built with newInstance(null) fails
        // here. A missing title is passed through as null.
        String title = args.getString("com.amazon.mp3.store.TITLE");
        mStoreTitleView.setTitle(title);
        mStoreTitleView.setSubtitle(null);
        mStoreTitleView.toggleStoreMenuVisibility(false);

        mStoreTitleView.setRefineMenuAvailable(false);
        StoreUtil.navigateFromBundle(mParentActivity, args);
    }

    protected Intent getIntent() {
        return mParentActivity.getIntent();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Broadcast that the store is in the background.
        StoreUtil.broadcastStoreHostVisibilityChanged(mParentActivity, false);

        // Detach the web view.
        detachWebView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Show no-connection alert if no internet.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            // Blank out the web view until the state is recognized.
            if (mWebView != null) {
                mWebView.loadBlankAndClearHistory();
            }

            showConnectionErrorDialog();
        }

        // Resume.
        new StoreAccessValidationAndLoadWebViewAsyncTask().execute();

        // Broadcast that the store is in the foreground.
        StoreUtil.broadcastStoreHostVisibilityChanged(mParentActivity, true);

        BottomNavigationBarContainer bottomNavigationBarContainer =
                BottomNavigationBarContainer.getInstance();

        if (bottomNavigationBarContainer.isEnabled()) {
            bottomNavigationBarContainer.setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.STORE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The header view is set in onStart and removed in onStop. onStop also resets the home
        // button for the store.
        mActionBarProvider.setHeaderView(mStoreTitleView);
    }

    @Override
    public void onStop() {
        mActionBarProvider.removeHeaderView();
        setLeftButtonForStore();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mCredentialsChangedReceiver);
        unregisterReceiver(sConnectivityReceiver);
        unregisterReceiver(sPlaybackReceiver);
        // The bridge timeout is cleared before the client reference is dropped.
        mWebViewClient.clearBridgeTimeout();
        mMessageHandler = null;
        mWebViewClient = null;
        // The shared web view is destroyed only when no container holds it. Another store host may
        // still be showing it.
        StoreWebView.destroyWebViewIfNotAttached();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The instanceCreated check keeps a configuration change from going through getInstance
        // when no web view exists.
        if(StoreWebView.instanceCreated()) {
            StoreWebView.getInstance(mParentActivity).clearView();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_debug_store, menu);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        super.onOptionsItemSelected(item);

        final FragmentActivity activity = getActivity();
        final int itemId = item.getItemId();

        switch (itemId) {
            case R.id.MenuStoreDebugUrl:
                DebugDialogs.showUrlDialog(activity,
                        StoreWebView.getInstance(activity).getUrl());
                return true;

            case R.id.MenuStoreDebugReload:
                clearCacheAndReloadHome();
                return true;

            default:
                // Remaining items ignored.
        }

        return true;
    }

    @Override
    public boolean onSearchRequested() {
        mStoreTitleView.onSearchRequested();
        return true;
    }

    @Override
    public void onConnectionErrorDialogCancel() {
        // Cancelling the connection error dialog leaves the store for the library home screen.
        startActivity(LibraryActivityFactory.getLibraryHomeStartIntent(mParentActivity, null));
    }

    /**
     * Make an attempt to connect again.
     */
    @Override
    public void onRetryConnection() {
        // Check to see if there is network connection available, if not
        // then dismiss and show the dialog again.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            showConnectionErrorDialog();
        } else {
            // Reload the landing page.
            if (null != mWebView) {
                final String url = StoreUrls.getBaseUrl();
                mWebView.loadUrlAndClearHistory(url, true);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        //navigating backward if user is on any other page than home page, close store otherwise
        //super.onBackPressed runs only if the back press is not handled here.
        boolean shouldHandleBackPress = false;
        // The return value is true when the press is handled here. An active search is ended
        // first. Otherwise the web view goes back through its history. With no history left, the
        // landing page is loaded and false is returned, so the base class also handles the press.
        if(mWebView != null) {
            shouldHandleBackPress = true;
            if (mSearchActive) {
                mWebView.getJavascriptBridge().broadcast(MessageType.EndSearch.getName());
                mSearchActive = false;
            } else {

                if(mWebView.canGoBack())
                    mWebView.goBack();
                else {
                    // reload the landing page
                    final String url = StoreUrls.getBaseUrl();
                    mWebView.loadUrlAndClearHistory(url);
                    shouldHandleBackPress = false;
                }
            }
        }
        return shouldHandleBackPress ? true : super.onBackPressed();
    }

    /**
     * When the system is running low on memory, frees memory in the HTML5 store web view.
     *
     * @param level The context of the trim, giving a hint of the amount of
     *            trimming the application may like to perform.
     */
    public void onTrimMemory(int level) {
        if (mWebView != null) {
            Log.info(TAG, "On trim memory called %d", level);
            mWebView.freeMemory();
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data){
        if(requestCode == DEVICE_AUTHORIZATION_FLOW_CODE) {
            // The result code is ignored here. processDeviceAuthorizationFlowCode checks
            // authorization again and uses the item type and ASIN stored by showDetailPage.
            processDeviceAuthorizationFlowCode(mParentActivity, mShowDetailPageItemType == ItemWrapper.ItemType.ALBUM, mShowDetailPageAsin);
        } else if (requestCode == SignInFlowLauncherActivity.REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);

            if(mMessageHandler != null && mSignInMessage != null){
                // Any result other than RESULT_CANCELED counts as a successful sign-in, including
                // custom result codes.
                mMessageHandler.respondToSignInRequest(mSignInMessage, resultCode != Activity.RESULT_CANCELED);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Show the connection error dialog and set the error field to true.
     */
    @Override
    public void showConnectionErrorDialog() {
        // The Throwable is only logged to record the caller's stack. It is never thrown.
        Log.debug(TAG, "stack for connection error dialog", new Throwable());
        // This flag makes the next attachWebView reload the page even when the web view's state
        // still reads Loaded.
        mHasConnectionError = true;

        // Let the client know.
        if (null != mWebView) {
            mWebView.setState(StoreWebView.State.Failed);
        }
        if (sDevModeCapabilities.isStoreDebugModeEnabled()) {
            DebugDialogs.showDebugModeConnectionErrorDialog(mParentActivity);
        } else {
            super.showConnectionErrorDialog();
        }
    }

    /**
     * After user has returned to the store, toggles the sub-title visibility
     * and resets the search bar to its original state if it is not focused
     * anymore.
     *
     * @param title The title of the page
     * @param subtitle The subtitle for the page if it exists
     * @param backVisible Should the back button be visible in the header?
     * @param refineMenuAvailable true if refine menu is available.
     */
    public void updateHeaderTitles(String title, String subtitle, boolean backVisible, boolean refineMenuAvailable) {
        // A search bar that still has focus is left expanded.
        if (!mStoreTitleView.searchHasFocus()) {
            mStoreTitleView.collapseSearchBar();
        }
        // A blank or null title keeps the previous title. The subtitle is always replaced, and
        // null clears it.
        if (!StringUtil.isNullOrWhiteSpaces(title)) {
            mStoreTitleView.setTitle(title);
        }
        mStoreTitleView.setSubtitle(subtitle);
        mStoreTitleView.setRefineMenuAvailable(refineMenuAvailable);
        if (backVisible) {
            mActionBarProvider.requestHomeButtonAsBack();
        } else {
            setLeftButtonForStore();
        }
    }


    /**
     * @return The UI element which represents the title for the store action bar.
     */
    public ActionBarStoreTitleView getTitleView() {
        return mStoreTitleView;
    }

    /**
     * Set if the search bar is active or not according to it's focus
     * @param active True if search bar is in focus
     */
    void setSearchActive(boolean active) {
        mSearchActive = active;
    }

    /**
     * Handles exiting the Store, optionally by navigating to a detail page.
     *
     * @param itemType The type of the item for which detail page will be opened.
     * @param asin The ASIN of the item for which detail page will be opened.
     */
    void showDetailPage(final ItemWrapper.ItemType itemType, final String asin){
        mShowDetailPageItemType = itemType;
        mShowDetailPageAsin = asin;

        if (DeviceAuthorizationManager.getInstance().isAuthorized()) {
            showDetailPage(mParentActivity, mShowDetailPageItemType == ItemWrapper.ItemType.ALBUM, mShowDetailPageAsin);
        } else {
            // Auto-download stays off until authorization succeeds.
            // processDeviceAuthorizationFlowCode turns it back on.
            setCirrusDownloadPreference(mParentActivity, false);
            // The job goes ahead of other queued background work. If no authorization intent is
            // returned, nothing is launched and the detail page is not shown.
            AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    final Intent deviceAuthorizationIntent = WebViewUtil.getDeviceAuthorizationIntent(mParentActivity);
                    if (null != deviceAuthorizationIntent) {
                        mParentActivity.startActivityForResult(deviceAuthorizationIntent, DEVICE_AUTHORIZATION_FLOW_CODE);
                    }
                }
            });
        }
    }

    /**
     * Keeps the sign-in request message and launches the library sign-in flow.
     */
    void startSignIn(Message message){
        IMetricsRecorder metricsRecorder = BaseMetricsRecorder.getMetricsRecorder(getContext().getApplicationContext());
        metricsRecorder.getFirstTimeUseMetrics().recordFirstSignInAttempt(FirstTimeUseMetrics.Source.STORE);
        metricsRecorder.getLoginMetrics().recordLoginAttempt(LoginMetrics.Source.STORE);
        // Only the latest sign-in request is kept. A second request before the result arrives
        // replaces the first, and only the second one is answered.
        mSignInMessage = message;
        Intent intent = new Intent(mParentActivity,SignInFlowLauncherActivity.class);
        startActivityForResult(intent, SignInFlowLauncherActivity.REQUEST_CODE);
    }

    void onWebViewClientReportedError(int errorCode) {
        // Only connect and host-lookup failures are treated as lost connectivity. Other error
        // codes are ignored here.
        if(mWebView != null && (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP)) {
            mWebView.setNetworkAvailable(false);
            mWebView.loadBlankAndClearHistory();
            showConnectionErrorDialog();
        }
    }

    /**
     * Check with whether the store is clearing cache and reloading.
     * @return {@code true} if the store is currently clearing the cache and reloading
     * due to debug mode, {@code false} otherwise.
     */
    boolean isClearingCacheAndReloading() {
        return mClearingCacheAndReloading;
    }

    /**
     * Marks the completion the clearing cache and reloading.
     */
    void onFinishedClearingCacheAndReloading() {
        mClearingCacheAndReloading = false;
    }

    /**
     * Helper method for developers. Clears the resource cache and navigates to the store landing.
     */
    void clearCacheAndReloadHome() {
        // If web view is null, then this action must fail.
        if ((null != mWebView)
                && (true == sDevModeCapabilities.isStoreDebugModeEnabled())) {
            // Stop loading.
            mWebView.stopLoading();

            // Clear the cache and the view.
            mWebView.clearCache(true);
            mWebView.clearView();

            // Load a blank page and clear the browser's history.
            mClearingCacheAndReloading = true;
            mWebView.loadBlankAndClearHistory();
        }
    }

    /**
     * Attaches the web view to the activity container. The container will display the web view.
     */
    private void attachWebView() {
        // This method does nothing while a web view is already attached or before the view exists.
        // That lets both onViewCreated and the validation task in onResume call it.
        if (null == mWebView && null != getView()) {
            if (getView() != null) {
                mWebContainer = (FrameLayout) getView().findViewById(R.id.StoreHostWebView);
            } else {
                Log.error(TAG, "The store page cannot be displayed because, the root view for StoreHostWebView is null");
                return;
            }

            // Attach the web view.
            mWebView = StoreWebView.getInstance(mParentActivity);

            // Enable logging for debug devices.
            if (sDevModeCapabilities.isStoreDebugModeEnabled() || Log.getNonCriticalLoggingEnabled()) {
                StoreUtil.setWebViewLoggingEnabled(mParentActivity);
            }

            // Attach the parent activity to the web view.
            mWebView.attachActivity(mParentActivity);

            // The handler and client are set on every attach because the shared instance may have
            // been configured by another host.
            mWebView.setMessageHandler(mMessageHandler);
            mWebView.setWebViewClient(mWebViewClient);

            // The web view may still be attached to its previous container. Detach it from its
            // container in that case.
            if (mWebView.getParent() != null && mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }

            mWebContainer.addView(mWebView);

            if (!ConnectivityUtil.hasAnyInternetConnection()) {
                // Blank the page immediately if there is no connection.
                mWebView.loadBlankAndClearHistory();
                showConnectionErrorDialog();
            } else {
                // Check if the load is necessary.
                StoreWebView.State state = mWebView.getState();
                // A page whose state is Loaded is kept as it is when the store is reattached. A
                // reload happens only after a failure, before any load, or after a recorded
                // connection error.
                if (mHasConnectionError || state == StoreWebView.State.Failed
                            || state == StoreWebView.State.NotLoaded) {
                    // Reload the web view.
                    mHasConnectionError = false;
                    mWebView.reload();
                }
            }
        }
    }

    /**
     * Detaches the web view from the current window.
     */
    private void detachWebView() {
        if (mWebContainer != null) {
            mWebContainer.removeView(mWebView);
        }
        if (mWebView != null) {
            // Detach the parent activity.
            mWebView.detachActivity(mParentActivity);
        }
        // Nulling the field makes the next attachWebView fetch the shared instance and configure
        // it again.
        mWebView = null;
    }

    private void setLeftButtonForStore() {
        final BottomNavigationBarContainer instance = BottomNavigationBarContainer.getInstance();

        // With the bottom navigation bar enabled, the home button closes the store. Otherwise the
        // default home button is restored.
        if (instance.isEnabled()) {
            mActionBarProvider.requestHomeButtonAsStoreClose();
        } else {
            mActionBarProvider.restoreHomeButton();
        }
    }

    private static void showDetailPage(final Activity activity, final boolean isAlbumPurchase,
            final String asin) {
        final String asinColumnName;

        // Album purchases are matched on the album ASIN column and single tracks on the track ASIN
        // column. In both cases the query returns the album id.
        if (isAlbumPurchase) {
            asinColumnName = "album_asin";
        } else {
            asinColumnName = "asin";
        }

        final Uri contentUri = MediaProvider.Tracks.getContentUri("cirrus");
        final String[] projection = new String[]{"album_id"};
        final String selection = asinColumnName + " = ?";
        final String[] selectionArgs = new String[]{asin};

        final Cursor cursor = activity.getContentResolver().query(contentUri, projection,
                selection, selectionArgs, null);

        // for purchased albums we check album asin and for songs we check track asin
        final long albumId = DbUtil.longFromCursor(cursor);

        if (albumId != -1) {
            final Uri uri = MediaProvider.Albums.getContentUri("cirrus",
                    albumId);
            final Intent intent = LibraryActivityFactory.getIntentForContentUri(activity, uri);
            intent.putExtra("com.amazon.mp3.EXTRA_STARTED_FROM_PURCHASE", true);
            intent.putExtra("com.amazon.mp3.EXTRA_IS_ALBUM_PURCHASE", isAlbumPurchase);
            activity.startActivity(intent);
        } else {
            // Album couldn't be found in library.
            // Navigate to all purchases screen instead with sync
            startLastestPurchasesLibraryActivityAndSync(activity);
        }
    }

    private static void startLastestPurchasesLibraryActivityAndSync(final Activity activity) {
        final Uri uri = MediaProvider.SmartPlaylists.Tracks
                .getContentUri("cirrus", 0L);
        final Intent intent = LibraryActivityFactory.getIntentForContentUri(activity, uri);
        activity.startActivity(intent);

        startSync(activity);
    }

    private static void startSync(final Activity activity) {
        final int type;

        // The sync type depends on whether the account can sync remote content.
        if (AccountDetailUtil.get().canSyncRemoteContent()) {
            type = 2;
        } else {
            type = 34;
        }

        SyncService.startSync(activity, type);
    }

    private static void setCirrusDownloadPreference(Context context, boolean autoDownload) {
        SettingsUtil.setCirrusDownloadPreference(context, autoDownload);
        AutoDownloadPurchaseReceiver.setComponentEnabled(context, autoDownload);

        // The last auto-download date is updated only when auto-download is turned on.
        if (autoDownload) {
            SettingsUtil.setLastAutoDownloadDateToLastPurchaseDate(context);
        }
    }

    private static void processDeviceAuthorizationFlowCode(final Activity activity, final boolean isAlbumPurchase, final String asin) {
        if (DeviceAuthorizationManager.getInstance().isAuthorized()) {
            setCirrusDownloadPreference(activity, true);
            showDetailPage(activity, isAlbumPurchase, asin);
        } else {
            setSuppressPostPurchaseDialog(activity, false);
        }
    }

    private static void setSuppressPostPurchaseDialog(Context context, boolean suppressStatus){
        final SharedPreferences prefs = SettingsUtil.getPrefs(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.setting_key_suppress_post_purchase_dialog), suppressStatus);
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        editor.apply();
    }

    @Override
    protected long getRetryThrottleDuration() {
        // Retries are throttled to one per 10000 ms, which is 10 seconds.
        return 10000L;
    }

    /**
     * Asynchronous validation of store access criteria and then proceed with
     * web view load if allowed. If validation is blocking from accessing Store,
     * then immediately return.
     */
    final class StoreAccessValidationAndLoadWebViewAsyncTask extends
            AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(final Void... params) {
            Log.debug(TAG, "Executing validation");
            // This runs off the main thread. The validator is looked up by its registered name.
            return ValidatorRegistry.getInstance().getValidator("Store Access")
                    .isAllowed(true);
        }

        @Override
        protected void onPostExecute(final Boolean isAllowed) {
            Log.debug(TAG, "Received validation result:" + isAllowed);
            if (isAllowed) {
                attachWebView();
                LastViewedScreenUtil.setLastViewed(getApplication(), LastViewedScreenUtil.LastViewedScreen.STORE);
            } else {
                // Fall back to the Library tab as the default screen.
                Context context = getApplication();
                // The last-viewed screen is changed only if it was STORE, so any other saved
                // choice is kept.
                if (LastViewedScreenUtil.getLastViewedScreen(context) == LastViewedScreenUtil.LastViewedScreen.STORE) {
                    LastViewedScreenUtil.setLastViewed(context, LastViewedScreenUtil.LastViewedScreen.LIBRARY);
                }
                // getActivity returns null when the fragment was detached before validation
                // finished.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
    }
}
