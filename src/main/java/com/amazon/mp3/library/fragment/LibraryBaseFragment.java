package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.download.library.scanner.MediaScanBroadcaster;
import com.amazon.mp3.fragment.BaseFragment;
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver;
import com.amazon.mp3.fragment.navigation.NavigationProvider;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.service.metrics.UxMetricsLogger;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.DialogUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * Base library fragment for providing subclasses methods for managing the
 *   state of the library and listeners for sync and network events.
 */
public class LibraryBaseFragment extends BaseFragment implements NetworkErrorDialog.INetworkErrorDialogHandler, OverflowMenuReceiver {
    private static final String TAG = LibraryBaseFragment.class.getSimpleName();

    /**
     * Drawn once per class load, so every instance uses the same id for the connection error
     * dialog.
     */
    private static final int CONNECTION_ERROR_DIALOG_ID = UniqueCodeUtil.nextUniqueCode();

    protected String mTabHostName;
    protected boolean mFromTabHost = false;

    /**
     * Only these two sources are remembered by name. Any other source, or a null id, is stored as
     * the LIBRARY screen without a source.
     */
    private static final HashSet<String> VALID_REMEMBERED_SOURCE_IDS = new HashSet<String>();

    static {
        VALID_REMEMBERED_SOURCE_IDS.add("cirrus");
        VALID_REMEMBERED_SOURCE_IDS.add("cirrus-local");
    }

    public LibraryBaseFragment() {
        setArguments(new Bundle());
    }

    /**
     * Check to see if the last viewed source Id is a valid shared library
     * source like cirrus or cirrus-local.  The application can be launched into other cirrus cloud
     * sources like amazon playlist and amazon all songs.  For those we only remember the top
     * level source.
     * @param sourceId Source Value of last viewed page.
     * @return true if shared library source, false if need to remember only top level cirrus source
     */
    public static boolean isValidLibrarySource(String sourceId) {
        return VALID_REMEMBERED_SOURCE_IDS.contains(sourceId);
    }

    private ActionBarProvider mActionBarProvider;

    @Override
    public void setActionBarProvider(ActionBarProvider actionBarProvider) {
        mActionBarProvider = actionBarProvider;
    }
    protected void setHeaderView(final View view) {
        if(mActionBarProvider != null) {
            mActionBarProvider.setHeaderView(view);
        }
    }
    protected void restoreHomeButton() {
        if (mActionBarProvider != null) {
            mActionBarProvider.restoreHomeButton();
        }
    }
    protected void requestHomeButtonAsUp() {
        if (mActionBarProvider != null) {
            mActionBarProvider.requestHomeButtonAsBack();
        }
    }
    protected void removeHeaderView() {
        if(mActionBarProvider != null) {
            mActionBarProvider.removeHeaderView();
        }
    }

    protected void setHomeButtonVisibility(int visibility) {
        if(mActionBarProvider != null) {
            mActionBarProvider.setHomeButtonVisibility(visibility);
        }
    }


    private ProgressDialog mProgressDialog;
    private String mProgressMessage;

    protected NavigationProvider mNavigationProvider;

    private MediaScanBroadcaster mMediaScanBroadcaster;
    private Dialog mNetworkErrorDialog;

    /**
     * Static nested runnables hold the fragment only weakly, so a handler post still pending does
     * not keep the fragment alive.
     */
    private ShowProgressRunnable mShowProgressRunnable = new ShowProgressRunnable(this);
    private Runnable mAllowProgressCancelRunnable = new AllowProgressCancelRunnable(this);

    private String mSourceId;
    private Uri mContentUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMediaScanBroadcaster = new MediaScanBroadcaster(getContext());

        // For receiving some generics background events
        registerReceiver(mGeneralBroadcastReceiver, GENERAL_ACTION_FILTER);

        // For receiving events about media state, eg, sd card removed
        registerReceiver(mMediaActionReceiver, MEDIA_ACTION_FILTER);

        // update state from instance
        onRestoreInstanceState(savedInstanceState);

        // update the source id/ content uri info
        Bundle args = getArguments();
        // The constructor always sets an empty Bundle, so this only fires if the arguments were
        // later replaced with null.
        if (args == null) {
            throw new IllegalStateException("setArguments should be called before onCreate");
        }
        mSourceId = args.getString("com.amazon.mp3.library.EXTRA_SOURCE_ID");
        mContentUri = args.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI");

        // Fall back on deriving the source from the content URI if no source id was given
        if (mContentUri != null && mSourceId == null) {
            mSourceId = MediaProvider.getSource(mContentUri);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists so subclasses can set up the action bar home button. By
        // default it is restored.
        initHomeNav();
    }

    /**
     * called from OnViewCreated(). Sub-class can override this method to initialize the custom home nav button.
     * The base class will just call the restoreHomeButton method by default.
     */
    protected void initHomeNav() {
        restoreHomeButton();
    }

    /**
     * Reset source id and content uri of fragment.  This will not cause the UI to refresh,
     * it is up to sub classes to override and inform the screen.
     * @param cotentUri search with in the source, an optional argument
     * @param sourceId cirrus source to search in
     */
    protected void resetContent(@Nullable Uri cotentUri, String sourceId) {
        //save off source id and content uri in bundles, recreations of library screen will bring
        // us back to the correct state
        Bundle args = getArguments();
        // The arguments are updated as well as the fields, so a recreated fragment comes back with
        // the new source.
        args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", sourceId);
        mSourceId = sourceId;
        // A null URI leaves the previous content URI in place, both in the field and in the
        // arguments.
        if (cotentUri != null) {
            args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", cotentUri);
            mContentUri = cotentUri;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A navigation provider is picked up only from activities that implement it. onDestroy
        // clears it.
        if (activity instanceof NavigationProvider) {
            setNavProvider((NavigationProvider) activity);
        }
    }

    /**
     * unregisterReceivers runs before mMediaScanBroadcaster is cleared, since it needs the
     * broadcaster to drop the media scan receiver.
     */
    @Override
    public void onDestroy() {
        // For receiving some generics background events
        unregisterReceivers();

        // clear actionbar and nav providers
        mActionBarProvider = null;
        mNavigationProvider = null;

        // clear media scan broadcaster
        mMediaScanBroadcaster = null;
        super.onDestroy();
    }

    private void unregisterReceivers() {
        unregisterReceiver(mGeneralBroadcastReceiver);
        unregisterReceiver(mMediaActionReceiver);
        unregisterReceiver(mUpsellBroadcastReceiver);
        unregisterReceiver(mConnectivityReceiver);

        // Unregister the receiver that listens for the media scan broadcast
        if (mMediaScanBroadcaster != null) {
            mMediaScanBroadcaster.unregisterMediaScanBroadcastReceiver(mMediaScanReceiver);
        }
    }

    @Override
    public void onPause() {
        // Dismissed but kept, so onResume can show the same dialog again.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Unregister the receiver that listens to skip upsell broadcasts
        unregisterReceiver(mUpsellBroadcastReceiver);

        // Unregister the receiver that listens for connectivity changes
        unregisterReceiver(mConnectivityReceiver);

        // Unregister the receiver that listens for the media scan broadcast
        mMediaScanBroadcaster.unregisterMediaScanBroadcastReceiver(mMediaScanReceiver);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Store the last viewed screen
        storeLastViewedPrefs();

        if (mProgressDialog != null) {
            mProgressDialog.show();
        }

        UxMetricsLogger.registerApplicationAction(UxMetricsLogger.ApplicationAction.LIBRARY_ACTIVITY_COMPLETE);

        // Register a receiver that listens for connectivity changes
        registerReceiver(mConnectivityReceiver, CONNECTION_CHANGED_FILTER);

        // Register a receiver that listens for the media scan broadcast
        mMediaScanBroadcaster.registerMediaScanBroadcastReceiver(mMediaScanReceiver);

        // Register a receiver that listens for skip upsell broadcasts
        registerReceiver(mUpsellBroadcastReceiver, new IntentFilter("com.amazon.mp3.upsell.skip_limit_upsell"));

        // Checked on every resume, so the error dialog reappears each time the screen returns
        // while offline.
        if (noNetworkConnection()) {
            showNetworkErrorDialog(this);
            Log.info(TAG, "No network connection");
        }
    }

    protected boolean noNetworkConnection() {
        // requireNetworkConnection is false in this class, so the base fragment never reports a
        // missing connection.
        return requireNetworkConnection() && !ConnectivityUtil.hasAnyInternetConnection();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mFromTabHost) {
            // Fragments hosted in a tab host route the request through the parent, so the result
            // arrives at the parent's onActivityResult. The parent fragment must exist when
            // mFromTabHost is set.
            getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivated() {
        super.onActivated();
        // Each activation requests a sync. Whether it runs is left to SyncService's time check.
        SyncService.startTimeCheckedSync(getApplication());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves only whether a dialog exists, not whether it was visible. onRestoreInstanceState
        // rebuilds it with the saved message, and onResume shows it.
        bundle.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_PROGRESS_DIALOG", mProgressDialog != null);
        bundle.putString("com.amazon.mp3.library.EXTRA_PROGRESS_DIALOG_MESSAGE", mProgressMessage);
    }

    public String getSourceId() {
        return mSourceId;
    }

    @Nullable
    public Uri getContentUri() {
        return mContentUri;
    }

    public boolean isSourceLocal() {
        return "cirrus-local".equals(getSourceId());
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            mProgressMessage = bundle.getString("com.amazon.mp3.library.EXTRA_PROGRESS_DIALOG_MESSAGE");
            if (bundle.getBoolean("com.amazon.mp3.library.EXTRA_SHOW_PROGRESS_DIALOG", false)) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage(mProgressMessage);
            }
        }
    }

    /**
     * Returns true if network connection is required
     */
    protected boolean requireNetworkConnection() {
        return false;
    }

    /**
     * Return true to save the last viewed screen to the cache
     */
    protected boolean shouldSaveLastViewedSource() {
        return true;
    }

    /**
     * Called when network connection is restored
     */
    protected void onNetworkConnectionRestored() {}

    /**
     * Called when the media scanner finished scanning files
     */
    protected void onMediaScannerFinished() {
        if (getActivity() != null) {
            // Every completed media scan starts a sync. A mounted medium does the same in
            // onMediaMounted.
            SyncService.startSync(getActivity(), 144);
        }
    }

    /**
     * Called when sync service starts
     */
    protected void onSyncServiceStarted() {}

    /**
     * Called when sync service stops
     */
    protected void onSyncServiceStopped() {}

    /**
     * Callback to receive the stats after synchronize is done.
     */
    protected void onSyncEvent(Bundle extras) {}

    private void onMediaMounted() {
        if (getActivity() != null) {
            SyncService.startSync(getActivity(), 144);
        }
    }

    /**
     * Finishes the activity when media is unmounted while a local source is shown.
     */
    private void onMediaUnmounted() {
        // Only screens showing the local source close when storage is unmounted.
        if (isSourceLocal()) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Subclasses should override and return false if they do not need to restart the activity after
     * the CiRRUS database is cleared. For example subclasses that don't get altered by the data
     * of the database (e.g. Settings activity)
     */
    protected boolean finishOnCirrusDatabaseCleared() {
        // don't restart if we aren't viewing data from the CiRRUS Cloud
        if (!isSourceLocal()) {
            // we don't restart LibraryActivity if we were called from the MusicHomeActivity
            FragmentActivity activity = getActivity();
            // True only for non-local sources when the activity is not a MusicHomeActivity,
            // including when the activity is null. The caller checks for a null activity before
            // finishing.
            if (activity == null || !(activity instanceof MusicHomeActivity)) {
                return true;
            }
        }
        return false;
    }

    protected void showProgressDialog(int messageId, int delay) {
        // A message id of 0 means no resource, giving an empty message.
        String message = (messageId != 0) ? getString(messageId) : "";
        showProgressDialog(message, delay);
    }

    /**
     * A friendly wrapper used to set the progressing dialog message.
     * @param message description of the progress operation
     * @param delay time before the dialog will appear on the screen
     */
    protected void showProgressDialog(String message, int delay) {
        // Only one progress dialog at a time. A second call while one exists keeps the first
        // message and ignores its delay.
        if (mProgressDialog != null) {
            return;
        }

        mProgressMessage = message;
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(mProgressMessage);
        // Starts non-cancelable. Only AllowProgressCancelRunnable makes it cancelable, once the
        // time limit passes.
        mProgressDialog.setCancelable(false);

        // Prevent camera key from shutting down dialog
        DialogUtil.installDefaultKeyListener(mProgressDialog);

        // With a delay, the dialog is created now but shown later by ShowProgressRunnable. A
        // repeat call therefore returns at the check above, and hideProgressDialog before the
        // delay ends cancels the pending show. Removing the callback first keeps at most one show
        // pending.
        if (delay > 0) {
            mHandler.removeCallbacks(mShowProgressRunnable);
            mHandler.postDelayed(mShowProgressRunnable, delay);
        } else {
            // Shown at once: it stays non-cancelable for 10000 ms (10 s), after which
            // AllowProgressCancelRunnable lets the user cancel it.
            mProgressDialog.show();
            mHandler.postDelayed(mAllowProgressCancelRunnable, 10000);
        }
    }

    /**
     * A friendly wrapper to dismiss currently displayed progress dialog
     */
    protected void hideProgressDialog() {
        // Both pending runnables are removed before the dialog reference is cleared, so neither a
        // delayed show nor the cancel switch runs after hiding.
        mHandler.removeCallbacks(mShowProgressRunnable);
        mHandler.removeCallbacks(mAllowProgressCancelRunnable);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    protected void storeLastViewedPrefs() {
        Context context = getApplication();
        // set the source id to be remembered if need, launching into another source other than
        // cirrus remember cirrus as the default.
        String sourceId = getSourceId();
        // Also falls back to the plain LIBRARY screen when a subclass turns off saving the source.
        if (shouldSaveLastViewedSource() && isValidLibrarySource(sourceId)) {
            LastViewedScreenUtil.LastViewedSource lastViewedSource = LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(sourceId);
            LastViewedScreenUtil.setLastViewed(context, LastViewedScreenUtil.LastViewedScreen.LIBRARY, lastViewedSource);
        } else {
            LastViewedScreenUtil.setLastViewed(context, LastViewedScreenUtil.LastViewedScreen.LIBRARY);
        }
    }

    protected void onConnectivityChanged(boolean on) {
        // if network connection is not required, ignore the connectivity change event
        if (!requireNetworkConnection()) {
            return;
        }

        // ignore if network disconnect event arrives after a dialog is already up
        if (!on && isNetworkErrorDialogShowing()) {
            return;
        }

        // show dialog if there is no connection. This takes care of the cases where the user is on the
        // network but not able to reach the internet
        if (!on || !ConnectivityUtil.hasAnyInternetConnection(getContext())) {
            showNetworkErrorDialog(this);
        }
    }

    protected boolean isNetworkErrorDialogShowing() {
        return mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing();
    }

    public void showNetworkErrorDialog(NetworkErrorDialog.INetworkErrorDialogHandler handler) {
        mNetworkErrorDialog = NetworkErrorDialog.create(getActivity(), handler);
        showDialog(CONNECTION_ERROR_DIALOG_ID, mNetworkErrorDialog);
    }

    @Override
    public void onDialogDismiss() {
    }

    /**
     * From NetworkErrorDialog.INetworkErrorDialogHandler
     */
    @Override
    public void onRetryConnection() {
        // Retrying while still offline shows a fresh dialog. Otherwise subclasses get
        // onNetworkConnectionRestored.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            showNetworkErrorDialog(this);
        } else {
            onNetworkConnectionRestored();
        }
    }

    /**
     * From NetworkErrorDialog.INetworkErrorDialogHandler
     */
    @Override
    public void onConnectionErrorDialogCancel() { }

    public void setNavProvider(final NavigationProvider provider) {
        mNavigationProvider = provider;
    }

    public boolean getHasOptionsMenu() {
        return false;
    }

    private final BroadcastReceiver mUpsellBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Activity activity = getActivity();
            if (activity != null) {
                if ("com.amazon.mp3.upsell.skip_limit_upsell".equals(intent.getAction())) {
                    // The skip-limit broadcast may come without extras. Only a present
                    // UpsellInformation triggers the blocking upsell.
                    if (intent.getExtras() != null) {
                        final UpsellInformation upsellInformation = intent.getExtras().getParcelable("com.amazon.music.playback.EXTRA_SHOW_UNLIMITED_UPSELL");
                        if (upsellInformation != null) {
                            UpsellUtil.showBlockingUpsell(getActivity(), upsellInformation);
                        }
                    }
                }
            }
        }
    };

    private BroadcastReceiver mMediaScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.amazon.mp3.ACTION_MEDIA_SCANNER_SCANNED_FILE")) {
                onMediaScannerFinished();
            }
        }
    };

    private BroadcastReceiver mGeneralBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Sync events are handled apart from the else-if chain below, which reacts to the
            // other three actions.
            if (action.equals("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT")) {
                onSyncEvent(intent.getExtras());
            }
            if (action.equals("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STARTED")) {
                onSyncServiceStarted();
            } else if (action.equals("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED")) {
                onSyncServiceStopped();
            } else if (action.equals("com.amazon.mp3.ACTION_CACHE_CLEARED")) {
                if (finishOnCirrusDatabaseCleared()) {
                    // restart the activity if we were viewing a CiRRUS library screen so that we don't show
                    // something that is no longer in the database
                    if ((intent.getIntExtra("com.amazon.mp3.activity.EXTRA_CLEAR_FLAGS", -108809) & 8) != 0) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        }
    };

    private BroadcastReceiver mMediaActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                onMediaMounted();
            } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                onMediaUnmounted();
            }
        }
    };

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null) {
                // A broadcast without EXTRA_NO_CONNECTIVITY counts as connected.
                boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                onConnectivityChanged(connected);
            }
        }
    };

    // cancelable when progress dialog goes beyond allotted time
    private static final class AllowProgressCancelRunnable implements Runnable {
        private final WeakReference<LibraryBaseFragment> mWeakReferenceFragment;

        public AllowProgressCancelRunnable(final LibraryBaseFragment libraryFragment) {
            mWeakReferenceFragment = new WeakReference<LibraryBaseFragment>(libraryFragment);
        }

        @Override
        public void run() {
            LibraryBaseFragment libFragment = mWeakReferenceFragment.get();
            if (null != libFragment) {
                if (libFragment.mProgressDialog != null) {
                    final Activity activity = libFragment.getActivity();
                    // If the fragment is paused or its activity is gone when the time limit
                    // passes, the dialog is dismissed instead of made cancelable. The field stays
                    // set, so showProgressDialog keeps returning early until hideProgressDialog
                    // runs.
                    if (libFragment.isPaused() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        if (libFragment.mProgressDialog.isShowing()) {
                            libFragment.mProgressDialog.dismiss();
                        }
                        return;
                    }

                    libFragment.mProgressDialog.setCancelable(true);
                }
            }
        }
    }

    private static final class ShowProgressRunnable implements Runnable {
        private final WeakReference<LibraryBaseFragment> mWeakReferenceFragment;

        public ShowProgressRunnable(final LibraryBaseFragment libraryFragment) {
            mWeakReferenceFragment = new WeakReference<LibraryBaseFragment>(libraryFragment);
        }

        @Override
        public void run() {
            LibraryBaseFragment libFragment = mWeakReferenceFragment.get();
            // A delayed show is skipped while paused or while the activity is finishing. The
            // dialog object remains, and onResume shows it.
            if (null != libFragment && !libFragment.isPaused() && libFragment.getActivity() != null && !libFragment.getActivity().isFinishing()) {
                if (libFragment.mProgressDialog != null && !libFragment.mProgressDialog.isShowing()) {
                    libFragment.mProgressDialog.show();
                    libFragment.mHandler.postDelayed(libFragment.mAllowProgressCancelRunnable, 10000);
                }
            }
        }
    }

    // filter for sync service events and cache clear
    private static final IntentFilter GENERAL_ACTION_FILTER;
    static {
        GENERAL_ACTION_FILTER = new IntentFilter();
        GENERAL_ACTION_FILTER.addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STARTED");
        GENERAL_ACTION_FILTER.addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED");
        GENERAL_ACTION_FILTER.addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT");
        GENERAL_ACTION_FILTER.addAction("com.amazon.mp3.ACTION_CACHE_CLEARED");
    }

    // filter for sd card changes
    private static final IntentFilter MEDIA_ACTION_FILTER;
    static {
        MEDIA_ACTION_FILTER = new IntentFilter();
        MEDIA_ACTION_FILTER.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        MEDIA_ACTION_FILTER.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount and unmount broadcasts carry a file: data URI. Without this scheme the
        // filter would not match them.
        MEDIA_ACTION_FILTER.addDataScheme("file");
    }

    // filter for connectivity changes
    private static final IntentFilter CONNECTION_CHANGED_FILTER = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
}
