/*
 * Shows the user's recently played albums, playlists, stations and similar items in a grid, with a
 * context menu to download, share or view details of each. Items come asynchronously from a
 * RecentlyPlayedProvider through the inner receiver into setItems, which swaps between the grid
 * and an empty-state child fragment. Download states are kept per content Uri in one map that a
 * background query job, the download listener and startDownload all write, and the adapter reads.
 * Listeners are registered in onCreate/onResume and removed in onDestroy/onPause, and the provider
 * only loads after onCreate has built it.
 */
package com.amazon.mp3.recentlyplayed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.BrowseHomeBrushFragment;
import com.amazon.mp3.dialog.fragment.ContentUnavailableDialogFragment;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.GenreListAdapter;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.fragment.AlbumDeletedHandler;
import com.amazon.mp3.library.fragment.AlbumDetailFragment;
import com.amazon.mp3.library.fragment.DeleteContentFragment;
import com.amazon.mp3.library.fragment.DeleteContentHandler;
import com.amazon.mp3.library.fragment.DownloadSettingDialogFragment;
import com.amazon.mp3.library.fragment.EmptyRecentlyPlayedFragment;
import com.amazon.mp3.library.fragment.GenreDetailFragment;
import com.amazon.mp3.library.fragment.LibraryBaseFragment;
import com.amazon.mp3.library.fragment.VisibleListView;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.InactivityProvider;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.library.provider.source.nowplaying.StationTrackProvider;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.prime.station.StationsFactory;
import com.amazon.mp3.recentlyplayed.provider.RecentlyPlayedProvider;
import com.amazon.mp3.recentlyplayed.sharing.RecentlyPlayedShareProviderHelper;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.ArtworkSizeUtil;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEnabilityDialogUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.notification.DownloadListener;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.share.ShareProvider;
import com.amazon.music.station.StationItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type parameter is only used to type the catalog action listener in onItemClick. The fragment
 * is its own item-click, delete, album-deleted, cancel-download and station-upgrade handler, so
 * these callbacks all land on this instance's state.
 */
public class RecentlyPlayedFragment<T extends CatalogContent> extends LibraryBaseFragment
                                                              implements AdapterView.OnItemClickListener, DeleteContentHandler,
                                 AlbumDeletedHandler, RecentlyPlayedAdapter.OnCancelDownloadButtonClickListener, VisibleListView,
                                 RecentStationsUpgradeHandler {
    private static final String TAG = RecentlyPlayedFragment.class.getSimpleName();

    private GridView mGridView;
    private RecentlyPlayedAdapter mAdapter;
    private RecentlyPlayedItemBinder mRecentlyPlayedItemBinder;
    private DeleteContentFragment mDeleteContentFragment;
    /**
     * Content Uris of the items currently bound to the grid, rebuilt on each non-empty update;
     * download events for Uris outside this set update the state map but do not redraw.
     */
    private Set<Uri> mUrisToMonitor = new HashSet<Uri>();
    /**
     * Download state per non-track collection content Uri. Entries are added or overwritten but
     * never removed here, so known states survive reloads and are not queried again. The map
     * object is handed to the adapter in initAdapter.
     */
    private Map<Uri, Integer> mDownloadStateMap = new HashMap<Uri, Integer>();
    /**
     * Set when the grid is populated and cleared in onDeactivated.
     */
    private boolean mDownloadQueried;
    private View.OnCreateContextMenuListener mOnCreateContextMenuListener = new RecentlyPlayedContextMenuListener();
    /**
     * Job id of the pending GenreJob, or -1 when none is pending; onJobFinished matches finished
     * jobs against it.
     */
    private long mGenreJob = -1;

    /**
     * First visible grid position, restored from the saved bundle or, inside a tab host, from
     * shared preferences.
     */
    private int mSavedPosition;
    /**
     * Snapshot of the current media item and play state, compared on every play-state callback to
     * avoid needless redraws.
     */
    private MediaItem mSavedMediaItem;
    private boolean mSavedIsPlaying;
    /**
     * Item whose context menu is open; set when the menu is built and read and cleared when a menu
     * entry is chosen.
     */
    private RecentlyPlayedItem mSelectedContextMenuItem;

    /**
     * When set, receives the grid on every refreshView call.
     */
    private LibraryPagerAdapter.OnListViewCreatedListener mListViewCreatedListener;
    private RecentlyPlayedProvider mRecentlyPlayedProvider;
    private RecentlyPlayedProvider.Receiver mReceiver = new RecentlyPlayedReceiver();
    private List<RecentlyPlayedItem> mItems;
    private AccountJobController mAccountJobs;
    private View mGridViewContainer;
    private View mLoadingView;
    private Fragment mEmptyFragment;
    /**
     * Item whose content-unavailable dialog is showing. It is saved in the instance state so the
     * dialog's delete handler and item name can be rewired after recreation; deleteContent
     * consumes and clears it.
     */
    private RecentlyPlayedItem mRecentlyPlayedItemToDelete;
    /**
     * Holds the account-check callback while the check runs; the callback clears it on success or
     * failure.
     */
    private AccountJobController.JobFinishedCallback mJobFinishedCallback;
    /**
     * Obtained once in the constructor for the app UI control source and used for play-state
     * listening and current-item lookups.
     */
    private final PlaybackController mPlaybackController;

    /**
     * Redraws the grid only when the playing item or playing flag differs from the saved snapshot,
     * refreshing the snapshot first so the next callback compares against the new state.
     */
    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            if (NowPlayingUtil.isPlayingChanged(mSavedMediaItem, mSavedIsPlaying)) {
                mSavedMediaItem = mPlaybackController.getCurrentMediaItem();
                mSavedIsPlaying = PlayNotificationIcon.shouldAnimate();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Only a change to the on-device explicit filter reloads the list; the reload is posted to the
     * UI thread through refreshView(true).
     */
    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> changedFields) {
            if (changedFields.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)) {
                refreshView(true);
            }
        }
    };

    /**
     * Starts with an empty request-id set; startDownload adds each request id it issues. Only
     * group status updates are acted on; item updates and progress are ignored.
     */
    private DownloadListener mDownloadListener = new DownloadListener(new HashSet<String>()) {

        @Override
        public void onProgressUpdate(String s, Item item, float v) {
            /* no-op */
        }

        @Override
        public void onProgressUpdate(String s, Group group, float v) {
            /* no-op */
        }

        @Override
        public void onStatusUpdate(final DownloadState downloadState, final String s, final Item item) {
            /* no-op */
        }

        @Override
        public void onStatusUpdate(final DownloadState downloadState, final String s, final Group group) {
            // Group request ids are track collection Uri strings. They are mapped back to the
            // non-track collection Uri so the key matches the item content Uris used by the
            // adapter and the menu. The grid is redrawn on the UI thread when the Uri is monitored.
            final Uri groupUri = convertToGroupCollectionUri(s);
            // The state is stored before posting, so the redraw on the UI thread sees it. If the
            // fragment is detached the state is still recorded and picked up on the next bind.
            mDownloadStateMap.put(groupUri, MusicDownloader.toAppDownloadState(downloadState));
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyIfNeeded(groupUri);
                    }
                });
            }
        }
    };

    /**
     * An empty arguments bundle is set so onCreate can call getArguments() without a null check;
     * the tab-host flag then defaults to false.
     */
    public static RecentlyPlayedFragment newInstance() {
        RecentlyPlayedFragment fragment = new RecentlyPlayedFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    public RecentlyPlayedFragment() {
        mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the tab-host case persists the position, so that returning to the tab can restore
        // it from shared preferences; mSavedPosition is updated in the same step.
        if (mFromTabHost) {
            // Save the position if returning to the tab
            final SharedPreferences.Editor editor = getActivity().getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE).edit();
            editor.putInt("key_list_saved_position", mSavedPosition = mGridView.getFirstVisiblePosition());
            editor.apply();
        }

        // Pairs with the registration in onResume, so download events are only handled while the
        // fragment is resumed.
        MusicDownloader.getInstance(getContext()).unregisterDownloadListener(mDownloadListener);
    }

    /**
     * The name is built from the runtime class, so for this class it is
     * "com.amazon.mp3_RecentlyPlayedFragment" and a subclass would get its own file.
     */
    private String getSharedPrefName() {
        return "com.amazon.mp3_" + getClass().getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Created on attach and destroyed on detach; onJobFinished and onActivityResult forward to
        // it and rely on it being non-null in between.
        mAccountJobs = new AccountJobController(this, activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mAccountJobs.destroy();
        mAccountJobs = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Results of getRecentlyPlayed arrive later through mReceiver, which calls setItems; any
        // call to refreshView must come after this line.
        mRecentlyPlayedProvider = new RecentlyPlayedProvider(mReceiver);
        mFromTabHost = getArguments().getBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", false);
        // Both registrations are undone in onDestroy.
        mPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        // On a fresh start a headless DeleteContentFragment is added; after recreation the one the
        // FragmentManager restored is looked up by the same tag.
        if (savedInstanceState == null) {
            mDeleteContentFragment = new DeleteContentFragment();
            fragmentManager.beginTransaction().add(mDeleteContentFragment, "TAG_DELETE_CONTENT_FRAGMENT")
                           .commitAllowingStateLoss();
        } else {
            mDeleteContentFragment = (DeleteContentFragment) fragmentManager
                .findFragmentByTag("TAG_DELETE_CONTENT_FRAGMENT");
            // The dialog fragment is restored by the system, but its delete handler and item name
            // are not, so they are set again from the saved item.
            mRecentlyPlayedItemToDelete = savedInstanceState.getParcelable("SAVE_RECENTLY_PLAYED_ITEM_TO_DELETE");
            Fragment disabilityDialogFragment = getChildFragmentManager()
                .findFragmentByTag("TAG_RECENTLY_PLAYED_DISABLED_DIALOG");
            if (disabilityDialogFragment instanceof ContentUnavailableDialogFragment
                && mRecentlyPlayedItemToDelete != null) {
                ContentUnavailableDialogFragment contentUnavailableDialogFragment = (ContentUnavailableDialogFragment) disabilityDialogFragment;
                contentUnavailableDialogFragment.setDeleteHandler(this);
                contentUnavailableDialogFragment.setItemName(mRecentlyPlayedItemToDelete.getLibraryItemName(getResources()));
            }

            mEmptyFragment = getChildFragmentManager().findFragmentByTag("TAG_EMPTY_FRAGMENT");

            // get the list of items from the bundle
            List<RecentlyPlayedItem> items = savedInstanceState.getParcelableArrayList("SAVE_RECENTLY_PLAYED_ITEMS");
            if (items != null) {
                setItems(items);
            }
        }
        // Runs on both branches so the delete fragment always reports back to this instance.
        mDeleteContentFragment.setAlbumDeletedHandler(this);

        // Set up the header view
        setHeaderView(new ActionBarView(getActivity(), getString(R.string.dmusic_recently_played), false, true));
    }

    public AbsListView getListView() {
        return mGridView;
    }

    @Override
    public void scrollToTop() {
        // Scrolls to the first grid position with no offset from the top.
        mGridView.smoothScrollToPositionFromTop(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so items played elsewhere appear, then starts listening for
        // download status changes.
        refreshView();
        MusicDownloader.getInstance(getContext()).registerDownloadListener(mDownloadListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save our list of items, if it exists
        if (mItems != null) {
            // Copied into an ArrayList because putParcelableArrayList requires that type.
            outState.putParcelableArrayList("SAVE_RECENTLY_PLAYED_ITEMS", new ArrayList<RecentlyPlayedItem>(mItems));
        }
        if (mGridView != null) {
            // Uses the same key as the shared preference, and onViewCreated prefers this bundle
            // value over the stored preference.
            outState.putInt("key_list_saved_position", mGridView.getFirstVisiblePosition());
        }
        if (mRecentlyPlayedItemToDelete != null) {
            outState.putParcelable("SAVE_RECENTLY_PLAYED_ITEM_TO_DELETE", mRecentlyPlayedItemToDelete);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recently_played, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGridView = (GridView) view.findViewById(R.id.GridView);
        mGridViewContainer = view.findViewById(R.id.GridViewContainer);
        mLoadingView = view.findViewById(R.id.LoadingScreen);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnCreateContextMenuListener(mOnCreateContextMenuListener);

        // The adapter outlives the view, so a recreated grid is reattached to the existing adapter
        // and its data.
        if (mAdapter != null) {
            mGridView.setAdapter(mAdapter);
        }

        // Position source in order of priority: saved bundle, then tab-host preference, else 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_list_saved_position")) {
            mSavedPosition = savedInstanceState.getInt("key_list_saved_position");
        } else if (mFromTabHost) {
            final SharedPreferences preferences = getActivity().getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE);
            mSavedPosition = preferences.getInt("key_list_saved_position", 0);
        } else {
            mSavedPosition = 0;
        }
        if (!InactivityProvider.isInactive(getActivity())) {
            // only restore the position while not inactive
            mGridView.setSelection(mSavedPosition);
        }
    }

    @Override
    protected void initHomeNav() {
        // When recent-track sync is unsupported the default home navigation is used; otherwise the
        // home button acts as Up.
        if (!AmazonApplication.getCapabilities().isRecentTracksSyncSupported()) {
            super.initHomeNav();
        } else {
            requestHomeButtonAsUp();
        }
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();

        // Stop querying download progress
        if (mDownloadQueried) {
            mDownloadQueried = false;
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so no play-state callback redraws a fragment that is
        // being torn down.
        mPlaybackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
        super.onDestroy();
        if (mRecentlyPlayedItemBinder != null) {
            mRecentlyPlayedItemBinder.clearBinding();
        }
        if (mGridView != null) {
            mGridView.setOnTouchListener(null);
        }
        removeHeaderView();
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCancelDownloadClick(RecentlyPlayedItem recentlyPlayedItem) {
        // Builds the track collection Uri by appending "tracks" unless the last segment already is
        // "tracks", e.g. a Uri ending in "/albums/5" becomes ".../albums/5/tracks". This is the
        // request-id form startDownload issues, so the cancel reaches that download.
        Uri uri = recentlyPlayedItem.getContentUri();
        if (!uri.getLastPathSegment().equals("tracks")) {
            uri = uri.buildUpon().appendPath("tracks").build();
        }
        MusicDownloader.getInstance(getContext()).cancel(uri.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RecentlyPlayedItem item = (RecentlyPlayedItem) parent.getItemAtPosition(position);

        MetricsLogger.sendUiClickMetricForRecentlyPlayedItem(item);
        ContentAccessUtil.ContentAccessOperation contentAccessOperation;
        // Items from the "cirrus" source are checked for streaming access; every other source is
        // checked for offline playback.
        if ("cirrus".equals(item.getSource())) {
            contentAccessOperation = ContentAccessUtil.ContentAccessOperation.STREAM;
        } else {
            contentAccessOperation = ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE;
        }
        ContentUnavailableReason reason = ContentAccessUtil.getCatalogContentUnavailableReason(item,
                                                                                               contentAccessOperation);
        // With no unavailability reason, playback starts only if the access check lets the action
        // continue; otherwise the reason picks an account check or a dialog.
        if (reason == null) {
            ContentAccessUtil.checkContinueActionWithoutEnabilityCheck(getActivity(), item, contentAccessOperation,
                                                                       new ContentAccessUtil.CatalogActionListener<T>() {

                @Override
                public void continueCatalogAction(T content, boolean shouldContinueAction) {
                    if (shouldContinueAction) {
                        startRecentlyPlayed(item);
                    }
                }
            });
        } else {
            handleRecentlyPlayedDisabled(item, reason, contentAccessOperation);
        }
    }

    @Override
    public void deleteContent() {
        // Called from the unavailability dialog; does nothing unless an item was remembered when
        // the dialog was shown.
        if (mRecentlyPlayedItemToDelete != null) {
            String source = mRecentlyPlayedItemToDelete.getSource();
            // Delete through the track collection Uri of the item
            Uri trackCollectionUri = mRecentlyPlayedItemToDelete.getContentUri().buildUpon()
                                                                .appendEncodedPath("tracks").build();
            // The item title is passed as the collection revision argument of deleteAlbum.
            String collectionRevision = mRecentlyPlayedItemToDelete.getTitle();

            mDeleteContentFragment.deleteAlbum(source, trackCollectionUri, collectionRevision);
            // Cleared so a second call does not delete the same item again.
            mRecentlyPlayedItemToDelete = null;
        }
    }

    /**
     * Reloads through the provider; the new list arrives asynchronously via the receiver.
     */
    @Override
    public void onAlbumDeleted(int contentDeletedMessageId) {
        // Refresh the list, will now not have the deleted item
        mRecentlyPlayedProvider.getRecentlyPlayed();
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int statusCode, Bundle extras) {
        super.onJobFinished(jobId, job, statusCode, extras);

        // A finished GenreJob has filled in its intent, so the genre detail screen is opened now
        // and the pending id reset.
        if (jobId == mGenreJob) {
            mGenreJob = -1;
            startActivity(((GenreJob) job).mIntent);
        } else if (job instanceof QueryDownloadStateJob) {
            onQueryDownloadStateJobFinished(job);
        }

        // Every finished job is also forwarded to the account job controller.
        mAccountJobs.onJobFinished(jobId, job, statusCode, extras);
    }

    @Override
    public void onActivityResult(final int requestCode, final int statusCode, final Intent intent) {
        super.onActivityResult(requestCode, statusCode, intent);
        mAccountJobs.onActivityResult(getSession(), requestCode, statusCode, intent);
    }

    /**
     * With onUiThread true and an attached activity the reload is posted to the UI thread;
     * otherwise it runs on the calling thread.
     */
    private void refreshView(boolean onUiThread) {
        if (getActivity() != null && onUiThread) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshView();
                }
            });
        } else {
            refreshView();
        }
    }

    /**
     * Starts an asynchronous load, so mItems and the grid change later in setItems, not when this
     * method returns.
     */
    private void refreshView() {
        mRecentlyPlayedProvider.getRecentlyPlayed();
        if (mListViewCreatedListener != null) {
            mListViewCreatedListener.onListViewCreated(getListView());
        }
    }

    /**
     * Updates the empty-state fragment before the grid, then hides the loading view, which
     * doStationsUpgrade may also have shown.
     */
    private void setItems(final List<RecentlyPlayedItem> items) {
        mItems = items;

        updateEmptyFragment(items);
        updateGridView(items);

        mLoadingView.setVisibility(View.GONE);
    }

    private void updateGridView(final List<RecentlyPlayedItem> items) {
        // An empty list hides the grid and returns early, leaving the adapter and the monitored
        // Uris as they were.
        if (items.isEmpty()) {
            mGridViewContainer.setVisibility(View.GONE);
            return;
        }

        mGridViewContainer.setVisibility(View.VISIBLE);

        if (mAdapter == null) {
            initAdapter(items);
            mGridView.setAdapter(mAdapter);
        } else {
            // If we have an adapter then update using adapter methods for change detection
            mAdapter.setNotifyOnChange(false);
            mAdapter.clear();
            mAdapter.addAll(items);
            mAdapter.notifyDataSetChanged();
        }

        // The monitored set follows the new list, and only Uris with no recorded state are
        // queried.
        mUrisToMonitor.clear();
        for (RecentlyPlayedItem item : items) {
            mUrisToMonitor.add(item.getContentUri());
        }

        queryDownloadStates(mUrisToMonitor);
        startQueryingDownloadProgress();
    }

    private void updateEmptyFragment(List<RecentlyPlayedItem> items) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // An empty list always puts a new empty fragment into the container under a fixed tag,
        // replacing any earlier one.
        if (items.isEmpty()) {
            mEmptyFragment = EmptyRecentlyPlayedFragment.newInstance();
            fragmentManager.beginTransaction()
                           .replace(R.id.EmptyRecentlyPlayedFragmentContainer, mEmptyFragment, "TAG_EMPTY_FRAGMENT")
                           .commitAllowingStateLoss();
        } else if (mEmptyFragment != null) {
            // The removal is run immediately so the empty view is gone before the grid becomes
            // visible in updateGridView.
            fragmentManager.beginTransaction().remove(mEmptyFragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            mEmptyFragment = null;
        }
    }

    private void initAdapter(final List<RecentlyPlayedItem> items) {
        // Artwork size depends on the activity, so the adapter is created lazily once an activity
        // is available; the binder is kept so onDestroy can clear its binding.
        int artworkSize = ArtworkSizeUtil.getGridArtworkSize(getActivity());
        // Create binder which is responsible for binding our view items
        mRecentlyPlayedItemBinder = new RecentlyPlayedItemBinder(getActivity());
        // Create our adapter
        mAdapter = new RecentlyPlayedAdapter(getActivity(), items, mRecentlyPlayedItemBinder, artworkSize,
                                             Branding.shouldShowPrimeBranding());
        mAdapter.setDownloadStateMap(mDownloadStateMap);
        mAdapter.setOnCancelDownloadClickListener(this);
    }

    private void startRecentlyPlayed(RecentlyPlayedItem recentlyPlayedItem) {
        // This fragment is passed as the station-upgrade handler, so the helper can call back into
        // doStationsUpgrade.
        RecentsPlaybackHelper.startRecentlyPlayed(recentlyPlayedItem, getActivity(), this);
    }

    @Override
    public void doStationsUpgrade(final Intent intent, final String seedId, final String remoteArtState, final RecentlyPlayedItem item) {
        final FragmentActivity activity = getActivity();
        mLoadingView.setVisibility(View.VISIBLE);
        Observable.create(new Observable.OnSubscribe<StationItem>() {
            @Override
            public void call(Subscriber<? super StationItem> subscriber) {
                try {
                    StationStorageUtil.doUpgrade(activity);
                    subscriber.onNext(StationsFactory.getInstance(getContext()).getStationManager().getStationItemBySeedId(seedId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).timeout(3, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Subscriber<StationItem>() {
              @Override
              public void onCompleted() {
                  mLoadingView.setVisibility(View.GONE);
                  startActivity(intent);
                  activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
              }

              @Override
              public void onError(Throwable e) {
                  mLoadingView.setVisibility(View.GONE);
                  BauhausToastUtils.showTextToast(activity, R.string.dmusic_no_connection_title, Toast.LENGTH_SHORT);
              }

              @Override
              public void onNext(StationItem stationItem) {
                  try {
                      // The station's content Uri is built from the item key returned by the seed
                      // lookup.
                      Uri uri = MediaProvider.Station.getContentUri(stationItem.getKey());
                      // With a stored remote state, the station's JSON is put under "provider" in
                      // that state and now-playing is restored from it. Without one, the recent
                      // item is pointed at the station Uri and played through the remote-recent
                      // path.
                      if (!StringUtil.isNullOrWhiteSpaces(remoteArtState)) {
                          final JSONObject storedState = new JSONObject(remoteArtState);
                          final JSONObject stationJSON = new JSONObject();
                          StationTrackProvider.stationItemToJson(stationJSON, stationItem, uri);
                          storedState.put("provider", stationJSON);
                          NowPlayingManager.getInstance().restore(storedState, true);
                      } else {
                          item.setContentUri(uri);
                          RecentsPlaybackHelper.handleRemoteRecentPlayback(activity, item);
                      }
                  } catch (JSONException e) {
                      /* no-op */
                  }
              }
          });
    }

    private void handleRecentlyPlayedDisabled(RecentlyPlayedItem recentlyPlayedItem,
                                              ContentUnavailableReason unavailableReason,
                                              ContentAccessUtil.ContentAccessOperation contentAccessOperation) {
        // An unauthorized device first runs an account check; on success AccountJobCallback starts
        // playback. Every other reason shows a dialog.
        if (unavailableReason == ContentUnavailableReason.DEVICE_NOT_PRIME_AUTHORIZED) {
            mJobFinishedCallback = new AccountJobCallback(recentlyPlayedItem);
            mAccountJobs.checkImmediate(getSession(), mJobFinishedCallback);
        } else {
            showContentEnabilityDialog(recentlyPlayedItem, unavailableReason, contentAccessOperation);
        }
    }

    private void showContentEnabilityDialog(RecentlyPlayedItem currentItem, ContentUnavailableReason unavailableReason,
                                            ContentAccessUtil.ContentAccessOperation contentAccessOperation) {
        DialogFragment dialogFragment = ContentEnabilityDialogUtil
            .getDialogForDisabledReason(getContext(), unavailableReason, this,
                                        currentItem.getLibraryItemName(getResources()), currentItem,
                                        contentAccessOperation);
        // Some reasons produce no dialog; then nothing is shown and no item is remembered.
        if (dialogFragment != null) {
            // Remember that we show delete dialog for current item in case that activity is recreated while dialog is
            // shown.
            mRecentlyPlayedItemToDelete = currentItem;
            dialogFragment.show(getChildFragmentManager(), "TAG_RECENTLY_PLAYED_DISABLED_DIALOG");
        }
    }

    private boolean shouldShowDownloadMenuItem(RecentlyPlayedItem recentlyPlayedItem) {
        // Download is offered only for "cirrus" items that are neither the all-songs entry nor a
        // station, and whose content is available or unavailable only because of the explicit
        // filter.
        return recentlyPlayedItem.getItemType() != RecentlyPlayedItem.Type.ALL_SONGS
               && recentlyPlayedItem.getItemType() != RecentlyPlayedItem.Type.STATION
               && recentlyPlayedItem.getSource().equals("cirrus") && isContentAvailableToDownload(recentlyPlayedItem);
    }

    private boolean isContentAvailableToDownload(final RecentlyPlayedItem item) {
        final ContentUnavailableReason unavailableReason = item.getContentUnavailableReason();

        return unavailableReason == null || unavailableReason == ContentUnavailableReason.EXPLICIT_CONTENT_FILTERED;
    }

    private boolean shouldEnableDownloadMenuItem(Uri contentUri) {
        // Enabled when no state is recorded, or the recorded state is -1 or 5; any other recorded
        // state disables the menu entry.
        Integer downloadStatus = mDownloadStateMap.get(contentUri);
        return downloadStatus == null || downloadStatus == -1 ||
               downloadStatus == 5;
    }

    private void startDownload(Uri contentUri, NotificationInfo info, boolean includePurchases) {
        Uri uri = contentUri;
        // The request id is always a track collection Uri string, and that form is what the
        // download listener maps back through getNonTrackCollectionUri.
        if (!MediaProvider.Tracks.isTrackCollection(contentUri)) {
            uri = contentUri.buildUpon().appendPath("tracks").build();
        }

        final String requestId = uri.toString();
        if (DownloadSettingDialogFragment.shouldShowDownloadSettingsDialogFragment(getActivity())) {
            // Show a settings dialog and start download afterwards
            DownloadSettingDialogFragment.showSettingsDialog(getActivity(),
                                                             requestId, uri,
                                                             info, false);
        } else {
            // Start download immediately
            BauhausToastUtils.showTextToast(getActivity(), R.string.dmusic_download_queue_started,
                                            Toast.LENGTH_LONG);
            // The state is recorded under the original content Uri, not the track Uri, so it uses
            // the same key as the adapter, the menu check and the listener. The request id is
            // added to the listener before download starts so its status updates reach
            // onStatusUpdate.
            mDownloadStateMap.put(contentUri, 1);
            notifyIfNeeded(contentUri);
            mDownloadListener.addRequestId(requestId);
            MusicDownloader.getInstance(getContext()).download(requestId, uri, info, includePurchases, true);
        }
    }

    /**
     * Returns true only when a redraw was requested, so callers can stop after one redraw.
     */
    private boolean notifyIfNeeded(Uri uri) {
        if (mUrisToMonitor.contains(uri) && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * Skips Uris whose state is already known, so a reload with the same items starts no job; a
     * job is added only when at least one Uri is left.
     */
    private void queryDownloadStates(Set<Uri> uris) {
        List<Uri> filteredUris = new ArrayList<Uri>();
        for (Uri uri : uris) {
            // Only query those whose download state is not known yet
            if (!mDownloadStateMap.containsKey(uri)) {
                filteredUris.add(uri);
            }
        }

        if (!filteredUris.isEmpty()) {
            QueryDownloadStateJob job = new QueryDownloadStateJob(filteredUris);
            addJob(job);
        }
    }

    private void startQueryingDownloadProgress() {
        // Only sets the flag; no progress polling is started here.
        mDownloadQueried = true;
    }

    private void onQueryDownloadStateJobFinished(Job job) {
        QueryDownloadStateJob queryDownloadJob = (QueryDownloadStateJob) job;
        Map<Uri, Integer> downloadStates = queryDownloadJob.getDownloadStates();
        // Newer query results overwrite earlier entries for the same Uri.
        mDownloadStateMap.putAll(downloadStates);
        notifyIfNeeded(downloadStates.keySet());
    }

    /**
     * One notifyDataSetChanged redraws the whole grid, so the loop stops at the first monitored
     * Uri.
     */
    private void notifyIfNeeded(Set<Uri> uris) {
        for (Uri uri : uris) {
            if (notifyIfNeeded(uri)) {
                // One notify is enough
                break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The selected item is taken and cleared first so a later menu cannot act on a stale
        // selection.
        final RecentlyPlayedItem selectedItem = mSelectedContextMenuItem;
        mSelectedContextMenuItem = null;
        final int itemId = item.getItemId();
        if (itemId == R.id.MenuDownload) {
            // Without any connection a network error screen opens and nothing is downloaded.
            if(!ConnectivityUtil.hasAnyInternetConnection()) {
                startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
            } else {
                final Uri uri = selectedItem.getContentUri();
                final String cacheUri = getImageCacheUri(uri, selectedItem.getItemType());
                // Purchases are included only for an album whose catalog status is Hawkfire and
                // which is not in the library.
                startDownload(uri, new NotificationInfo(selectedItem.getTitle(), null, cacheUri),
                              selectedItem.getItemType() == RecentlyPlayedItem.Type.ALBUM
                              && selectedItem.getCatalogStatus().isHawkfire()
                              && !selectedItem.getOwnershipStatus().isInLibrary());
            }
            return true;

        } else if (itemId == R.id.MenuShare) {
            final ShareProvider shareProvider =
                RecentlyPlayedShareProviderHelper.getShareProvider(selectedItem, getActivity());
            if (shareProvider != null) {
                shareProvider.startShare();
            }
            return true;

        } else if (itemId == R.id.MenuViewDetails) {
            // The detail intent is adjusted by the target fragment named in its extra: albums get
            // the ASIN and always show non-library content, genres wait for a GenreJob, and brush
            // pages whose Uri contains "artist" get the ASIN.
            Intent intent = LibraryActivityFactory.getIntentForContentUri(getActivity(), selectedItem.getContentUri());
            if (AlbumDetailFragment.class.getSimpleName().equals(
                intent.getStringExtra("com.amazon.mp3.fragment.extra"))) {
                intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", selectedItem.getCollectionAsin());
                intent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true);
            } else if (GenreDetailFragment.class.getSimpleName().equals(
                intent.getStringExtra("com.amazon.mp3.fragment.extra"))) {
                // Returns without starting the activity; onJobFinished starts it once the job has
                // added the genre counts and name.
                mGenreJob = addJob(new GenreJob(intent, selectedItem.getContentUri()));
                return true;
            } else if (BrowseHomeBrushFragment.class.getSimpleName().equals(
                intent.getStringExtra("com.amazon.mp3.fragment.extra"))) {
                final String uri = intent.getStringExtra("brush_uri_extra");
                if (uri != null && uri.contains("artist")) {
                    intent.putExtra("brush_asin_extra", selectedItem.getCollectionAsin());
                }
            }

            startActivity(intent);
            // Starts the details screen with a zoom-in transition.
            getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.fragment_fade_out );
            return true;
        }
        // Menu ids not handled here go to the base class.
        return super.onContextItemSelected(item);
    }

    private String getImageCacheUri(Uri uri, RecentlyPlayedItem.Type type) {
        // Builds the artwork cache Uri matching the item type and the id parsed from the content
        // Uri; any other type yields null, which is passed on as the notification image Uri.
        switch (type) {
        case ALBUM:
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), MediaProvider.Albums.getAlbumId(uri)).toString();
        case PLAYLIST:
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_UDO.intValue(), MediaProvider.Playlists.getPlaylistId(uri)).toString();
        case SMART_PLAYLIST:
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_SMART.intValue(), MediaProvider.SmartPlaylists.getPlaylistId(uri)).toString();
        case ARTIST:
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ARTIST.intValue(), MediaProvider.Artists.getArtistId(uri)).toString();
        case GENRE:
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.GENRE.intValue(), MediaProvider.Genres.getGenreId(uri)).toString();
        case PRIME_PLAYLIST:
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), MediaProvider.Playlists.getPlaylistId(uri)).toString();
        }
        return null;
    }

    private Uri convertToGroupCollectionUri(final String s) {
        // Parses a download request id and strips the track segment, so the result matches the
        // content Uris used as map keys.
        return MediaProvider.Tracks.getNonTrackCollectionUri(Uri.parse(s));
    }

    /**
     * Gives the provider the activity context and this fragment's LoaderManager, and passes each
     * loaded list to setItems.
     */
    private class RecentlyPlayedReceiver implements RecentlyPlayedProvider.Receiver {

        @Override
        public Context getContext() {
            return getActivity();
        }

        @Override
        public LoaderManager getLoaderManager() {
            return RecentlyPlayedFragment.this.getLoaderManager();
        }

        @Override
        public void onRecentlyPlayedLoaded(RecentlyPlayedRequestInfo data) {
            // Extract the array of recently played items
            List<RecentlyPlayedItem> items = data.getRecentlyPlayed();
            // Update UI
            setItems(items);
        }

    }

    /**
     * Static, so the background job holds no fragment reference; it collects states into its own
     * map, which onJobFinished merges on completion.
     */
    private static class QueryDownloadStateJob extends Job {

        private Collection<Uri> mContentUris;
        private Map<Uri, Integer> mDownloadStateMap;

        public QueryDownloadStateJob(Collection<Uri> uris) {
            mContentUris = uris;
            mDownloadStateMap = new HashMap<Uri, Integer>();
        }

        @Override
        public int run() throws Exception {
            final String[] proj = { "download_state" };
            // Queries only the download_state column, filtered to rows with ownership_status below
            // 300.
            final String where = "ownership_status < 300";
            for (final Uri uri : mContentUris) {
                // Prime playlists are read through the library item factory. Prime browse track
                // collections, stations, Alexa and casting collections are skipped, so they get no
                // entry and are queried again on the next update.
                if (MediaProvider.PrimePlaylists.isPrimePlaylist(uri)) {
                    final AbstractItem item = AmazonApplication.getLibraryItemFactory().getPrimePlaylist(uri);
                    if (item != null) {
                        final int downloadState = item.getDownloadState();
                        mDownloadStateMap.put(uri, downloadState);
                    }
                } else if (!MediaProvider.PrimeBrowseTracksCollection.isCollection(uri.buildUpon()
                    .appendPath("tracks").build()) && !MediaProvider.Station.isStation(uri) &&
                           !MediaProvider.AlexaRecentlyPlayed.isAlexaRecentlyPlayedCollection(uri) &&
                           !MediaProvider.CastingRecentlyPlayed.isCastingRecentlyPlayedCollection(uri)) {
                    final Cursor cursor =
                        getContext().getContentResolver().query(uri, proj, where, null, null);
                    if (cursor != null) {
                        try {
                            // Only the first row's state is used; an empty cursor leaves the Uri
                            // without an entry.
                            if(cursor.moveToFirst()) {
                                final int downloadState = cursor.getInt(cursor.getColumnIndex("download_state"));
                                mDownloadStateMap.put(uri, downloadState);
                                Log.debug(TAG, "Retrieved download state for uri = %s, download state = %d",
                                          uri, downloadState);
                            }
                        } finally {
                            // The cursor is closed in finally, even if reading the column throws.
                            DbUtil.closeCursor(cursor);
                        }
                    }
                }
            }
            return 0;
        }

        public Map<Uri, Integer> getDownloadStates() {
            return mDownloadStateMap;
        }

    }

    /**
     * Inner class so it can reach the fragment's activity for count formatting. The constructor
     * rejects non-genre Uris with IllegalArgumentException.
     */
    private class GenreJob extends Job {
        private Intent mIntent;
        private final Uri mGenreContentUri;
        private Genre mGenre;

        private GenreJob(Intent intent, Uri uri) {
            if (!MediaProvider.Genres.isGenre(uri)) {
                throw new IllegalArgumentException("Not a genre content URI");
            }

            mGenreContentUri = uri;
            mIntent = intent;
        }

        @Override
        public int run() throws Exception {
            // Looks up the genre in the background and puts the formatted album and song counts
            // and the genre name into the intent that onJobFinished will start.
            mGenre = AmazonApplication.getLibraryItemFactory().getGenre(mGenreContentUri);
            final int albumCount = (int) mGenre.getAlbumCount();
            final int songCount = (int) mGenre.getTrackCount();
            String countText = GenreListAdapter.formatCountText(RecentlyPlayedFragment.this.getActivity(), albumCount, songCount);
            mIntent.putExtra("com.amazon.mp3.library.activity.EXTRA_GENRE_COUNT", countText);
            mIntent.putExtra("com.amazon.mp3.library.activity.EXTRA_GENRE_NAME", mGenre.getName());

            return Job.RESULT_SUCCESS;
        }
    }

    /**
     * Runs after the account check started for an unauthorized device. On success any remaining
     * unavailability is passed to auto-resolve, whose result is ignored, and playback starts
     * either way. Both outcomes release the fragment's reference to the callback.
     */
    private class AccountJobCallback implements AccountJobController.JobFinishedCallback {
        private RecentlyPlayedItem mItem;

        public AccountJobCallback(RecentlyPlayedItem recentlyPlayedItem) {
            mItem = recentlyPlayedItem;
        }

        @Override
        public void onSuccess() {
            // attempt to auto-resolve any potential problems
            if (mItem.getContentUnavailableReason() != null) {
                PrimeContentUtil.tryToAutoResolveEnabilityProblem(mItem, new PrimeContentUtil.ContentAvailabilityStateListener() {
                        @Override
                        public void resultReceived(boolean shouldDisplayError, ContentUnavailableReason contentUnavailableReason) {

                        }
                    });
            }
            startRecentlyPlayed(mItem);

            mJobFinishedCallback = null;
        }

        @Override
        public void onFailure() {
            mJobFinishedCallback = null;
        }
    }

    /**
     * Builds the per-item menu. Prime browse songs, Alexa and casting recents, and single-track
     * Uris get no menu, and then no item is selected. Otherwise download is hidden or disabled by
     * the rules above, share is hidden or retitled by the item, and View Details is hidden for
     * stations.
     */
    private class RecentlyPlayedContextMenuListener implements View.OnCreateContextMenuListener
    {
        @Override
        public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo )
        {
            if( menuInfo instanceof AdapterView.AdapterContextMenuInfo )
            {
                AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
                final RecentlyPlayedItem  selectedItem =
                    mAdapter.getItem(adapterContextMenuInfo.position);
                final RecentlyPlayedItem.Type itemType = selectedItem.getItemType();

                if (itemType != RecentlyPlayedItem.Type.PRIME_BROWSE_SONGS &&
                    itemType != RecentlyPlayedItem.Type.ALEXA_RECENTS &&
                    itemType != RecentlyPlayedItem.Type.CASTING_RECENTS) {
                    if ("vnd.android.cursor.item/vnd.amazonmp3.track".equals(DefaultUriMatcher.getType(selectedItem.getContentUri()))) {
                        return;
                    }
                    mSelectedContextMenuItem = selectedItem;
                    getActivity().getMenuInflater().inflate( R.menu.recently_played_item_menu, menu );
                    BauhausTextStyler styler = new BauhausTextStyler();
                    menu.setHeaderTitle(styler.styleText(selectedItem.getTitle()));
                    if( !shouldShowDownloadMenuItem(selectedItem)){
                        menu.findItem(R.id.MenuDownload).setVisible(false);
                    } else if (!shouldEnableDownloadMenuItem(selectedItem.getContentUri())) {
                        menu.findItem(R.id.MenuDownload).setEnabled(false);
                    }
                    if(!selectedItem.shouldShowShareMenuItem()) {
                        menu.findItem(R.id.MenuShare).setVisible(false);
                    } else {
                        selectedItem.updateShareMenuItemTitle(menu);
                    }

                    if (selectedItem.getItemType() == RecentlyPlayedItem.Type.STATION) {
                        menu.findItem( R.id.MenuViewDetails ).setVisible(false);
                    }
                    styler.styleMenu(menu);
                }
            }
        }
    }

    @Override
    protected boolean shouldSaveLastViewedSource() {
        // Don't save last viewed source. Or home fragment will always be on recently played page.
        return false;
    }
}
