/*
 * Shows a cursor-backed list of a collection's tracks from a cloud or local source, starts
 * playback when a row, the shuffle header or a broadcast picks a track, and drives group and
 * per-track downloads. onCreate registers account, play-state and corrupted-track listeners, and
 * onDestroy removes them; onResume registers the TPA receiver (removed in onDestroy) and the group
 * download listener (removed in onPause). onCreateView runs init, which builds the adapter and
 * context menu provider, and query loads the cursor behind track picking, prime status checks and
 * the context menu. A play request goes through initiatePlayback, which sends deluxe cloud files
 * to a launcher activity, can call the cloud queue first, and ends in startPlayback. The group
 * download state in mGroupDownloadState is refreshed by updateGroupState from the downloader's
 * requests and read by handleDownloadBtnClick.
 */
package com.amazon.mp3.library.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.amazon.digitalmusicplayback.DownloadPriority;
import com.amazon.digitalmusicplayback.DownloadReason;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.actionbar.view.PlayerControlsView;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.DeluxeContentLauncherActivity;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler;
import com.amazon.mp3.download.DownloadProgressListener;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.MusicDownloaderKt;
import com.amazon.mp3.download.OfflineTrackCorruptedListener;
import com.amazon.mp3.download.generator.GroupGenerator;
import com.amazon.mp3.elf.ExplicitLanguageUtil;
import com.amazon.mp3.eux.EUXProvider;
import com.amazon.mp3.external.api.uri.FindUriByAsinJob;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider;
import com.amazon.mp3.fragment.contextmenu.TrackContextMenuProvider;
import com.amazon.mp3.haptics.HapticsUtil;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.EmptyFilterAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.db.CursorSelector;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.job.AddPrimeTrackJob;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueHelper;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.cta.AddRemovePrimeManager;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.destination.parser.Action;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.RequestItem;
import com.amazon.music.downloads.RequestProvider;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.externalstorage.DeviceStorageConfiguration;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.widget.eux.EUXConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * ArtListFragment for tracks.
 *
 */
public class TrackListFragment extends ArtListFragment {

    /**
     * Log tag built from the runtime class's simple name.
     */
    private static final String TAG = TrackListFragment.class.getSimpleName();

    /**
     * Created once in init through createTrackListAdapter and kept when the view is recreated;
     * selectTrackPosition and pickTrackItem return -1 or null while it is still null.
     */
    private TrackListAdapter mAdapter;
    /**
     * Filled lazily by getAlbumArtCache and cleared in onDestroy, so a later call fetches the
     * shared CacheManager instance again.
     */
    private CacheManager mArtCache;

    /**
     * Read from the EXTRA_CONTEXT_MENU_FLAGS argument in init; shouldRemoveAlbumDetailItem tests
     * its lowest bit.
     */
    private int mContextMenuFlags;

    /**
     * Built in init with the list's header count at that moment; the create-context-menu listener
     * updates its page type before each menu is built.
     */
    private TrackContextMenuProvider mContextMenuProvider;

    /**
     * Availability input for updatePlayerControlsViewState; it is not assigned in this class, so
     * it stays false unless a subclass sets it.
     */
    protected boolean mIsAvailable;

    // True if we are showing a group on cloud.
    protected boolean mIsRemote;

    // the uri for the group
    protected Uri mGroupTracksUri;
    /**
     * Not assigned in this class; when it is null, updatePlayerControlsViewState returns early and
     * onContentUriChanged skips it.
     */
    protected PlayerControlsView mPlayerControlsView;
    /**
     * Read from EXTRA_SHOW_SHUFFLE in onCreateView; only when it is true is mShuffleContainer
     * inflated, so every use of mShuffleContainer is guarded by this flag.
     */
    private boolean mIsShuffleAllButtonEnabled;
    /**
     * Shuffle-all row added as a list header; it is hidden in showEmptyUI and shown again in
     * hideEmptyUI.
     */
    protected View mShuffleContainer;

    /**
     * Tag of the last tapped row, set in onAvailableItemClick; its library item and track URI feed
     * the click metric and playback.
     */
    private TrackListAdapter.RowViewHolder mListViewClickHolder;
    /**
     * Cursor index of the last played row; onAvailableItemClick stores the header-adjusted
     * position and initiatePlayback overwrites it with the position it is given.
     */
    private int mListViewClickPosition;
    /**
     * Content URI captured by initiatePlayback; the cloud queue handler reads this field when it
     * later calls startPlayback.
     */
    private Uri mListViewUri;
    private boolean mShuffleAll;
    /**
     * Last shuffle flag seen from the playback controller; shuffleStateUpdated compares against it
     * to detect a toggle and then stores the current value.
     */
    private boolean mSavedIsShuffled;
    /**
     * Picks the start row for shuffle-all: nextInt(count) yields 0 to count-1, e.g. 0 to 11 for a
     * 12-row cursor.
     */
    private Random mShuffleRandom = new Random();
    /**
     * Written by onSaveInstanceState and read back by onRestoreInstanceState; a fresh fragment
     * starts with true.
     */
    public boolean mShowCompressedView = true;
    /**
     * Reset to false each time init runs.
     */
    public boolean mIsShowAllTracksButtonAdded = false;
    /**
     * Set by updatePlayerControlsViewState when free-tier playlist editing is on but playback is
     * not enabled; the same value is pushed to the player controls.
     */
    protected boolean mShouldBlockPlaybackAndDownload = false;

    /**
     * Luid of a track to bring into view, taken from EXTRA_TRACK_LUID; while it is non-null query
     * scans each result for it, and onPause clears it so later requeries do not jump back to it.
     */
    protected String mScrollLuid = null;

    // Group Download state
    private int mGroupDownloadState = 5;
    /** A broadcast receiver for the TPA play-track action */
    private final TPATrackPlayReceiver mTPATrackPlayReceiver = new TPATrackPlayReceiver();

    // the job ids of add prime track ids
    protected Set<Long> mAddPrimeTrackJobIds = new HashSet<Long>();
    // mapping job id to downloading info
    private Hashtable<Long, DownloadInfo> mAddPrimeTrackThenDownloadJobIds = new Hashtable<Long, DownloadInfo>();

    /**
     * Holds the subscriptions made by showEmptyUI so onDestroy can cancel them together and no
     * callback touches a destroyed fragment.
     */
    protected CompositeSubscription mEXUSubscription = new CompositeSubscription();

    /**
     * Looked up once per fragment from the service locator and handed to the track context menu
     * provider in init.
     */
    protected final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);

    /**
     * Callbacks the track context menu provider uses to ask this fragment what to show and to
     * report finished actions; most of them forward to overridable hooks, so subclasses decide the
     * real behaviour.
     */
    protected TrackContextMenuProvider.TrackContextMenuProviderListener mProviderListener = new TrackContextMenuProvider.TrackContextMenuProviderListener() {
        @Override
        public void removeTrackFromPlaylist(Uri trackUri) {
            TrackListFragment.this.removeFromPlaylist(trackUri);
        }

        @Override
        public void removeFromPlaylistMenuItem(ContextMenu contextMenu) {
            TrackListFragment.this.removeItemRemoveFromPlaylist(contextMenu);
        }

        @Override
        public void onAddContentComplete(@NonNull final Uri collectionUri) {
            // Add and remove completions only reach the subclass hooks; nothing is requeried from
            // here.
            TrackListFragment.this.onAddPrimeTrackFinished();
        }

        @Override
        public void onRemoveContentComplete(final Uri collectionUri) {
            TrackListFragment.this.onDeletePrimeTrackFinished();
        }

        @Override
        public void onRemoveContentConfirm() {
            // noop
        }

        @Override
        public boolean shouldRemoveAlbumDetailItem() {
            // flag bit 1 hides the album detail item
            return (mContextMenuFlags & 1) != 0;
        }

        @Override
        public boolean shouldRemoveAddToPlaylist() {
            return shouldRemoveAddToPlaylistButton();
        }

        // Fixed answers for this list: the video play item is always hidden and the track download
        // item is never hidden.
        @Override
        public boolean shouldRemoveVideoPlayItem(Boolean isVideo) {
            return true;
        }

        @Override
        public boolean shouldRemoveTrackDownloadItem() {
            return false;
        }

        @Override
        public boolean isNotAddedPrime(int position, AbstractItem item) {
            // Delegates to isPrimeNotAdded, which throws IllegalStateException when the cursor is
            // not ready, is null or cannot reach the position, so the provider may only ask about
            // rows in the current cursor.
            return isPrimeNotAdded(position);
        }

        @Override
        public void addPrimeTrack(String asin, String collectionId) {
            // Records the job id so onJobFinished treats its completion as a plain add with a
            // success toast.
            mAddPrimeTrackJobIds.add(addJob(new AddPrimeTrackJob(getActivity(), asin)));
        }

        @Override
        public void addAndDownloadPrimeTrack(int position, Uri collectionId, AbstractItem item) {
            // The track is added to the library first; the download only starts when onJobFinished
            // sees the add job succeed.
            addPrimeTrackToLibraryForDownloadByPosition(position, collectionId, item);
        }

        @Override
        public void removeFromPlayQueueMenuItem(ContextMenu menu) {
            removeItemRemoveFromPlayQueue(menu);
        }

        @Override
        public void removeTrackFromPlayQueue(final int position, final boolean isCurrent) {
        }

        @Override
        public ContextMenuPageType getContextMenuPageType() {
            // Track menus in this list are built as detail-page menus.
            return ContextMenuPageType.DETAIL;
        }
    };

    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> updatedFields) {
            // Only a change to the device's explicit filter refreshes the view; updates to other
            // account fields are ignored.
            if (updatedFields.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)) {
                refreshView();
            }
        }
    };

    ///////////////////////////////////////
    // PlayerControlsView TrackInformationFetcher
    protected final PlayerControlsView.TrackInformationFetcher mFetcher = new PlayerControlsView.TrackInformationFetcher() {

        // Returns a random row when shuffling, row 0 otherwise, or -1 when there is no adapter,
        // cursor or row; the player controls then pass that position to getTrack.
        @Override
        public int getTrackPositionForPlayback(boolean isShuffling) {
            return selectTrackPosition(isShuffling);
        }

        // Builds the track from the given row and puts the adapter cursor back where it was.
        @Override
        public MusicTrack getTrack(int position) {
            return pickTrackItem(position);
        }

        @Override
        public List<MusicTrack> getAllTracks() {
            // Reads from mAdapter directly, so it relies on init having created the adapter.
            return mAdapter.getAllTracks();
        }

        @Override
        public String getCollectionName() {
            return TrackListFragment.this.getCollectionName();
        }
    };

    ///////////////////////////////////////
    // PlayerControlsView SelectionProvider
    protected final PlayerControlsView.SelectionProvider mSelectionProvider = new PlayerControlsView.SelectionProvider() {

        // Gives the player controls the same selection and arguments the list query uses, so both
        // work on the same rows; both are null for a local source.
        @Override
        public String getSelectionString() {
            return getSelection();
        }

        @Override
        public String[] getSelectionArgsArray() {
            return getSelectionArgs();
        }
    };

    protected View.OnCreateContextMenuListener mOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Only adapter-backed menus are handled: the row id is kept in mContextMenuId for the
            // menu actions, and the overflow metric is sent even when
            // shouldDisplayContextMenuForPosition suppresses the menu itself.
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
                mContextMenuId = info.id;
                // The page type depends on mIsRemote, which changes when the source is toggled, so
                // it is refreshed before every menu.
                mContextMenuProvider.setPageType(getPageType());
                if (shouldDisplayContextMenuForPosition(info.position)) {
                    onCreateListViewContextMenu(menu, v, info);
                }
                sendUiClickMetric(ActionType.SHOW_OVERFLOW);
            }
        }
    };

    protected TrackListAdapter.TrackRowDownloadClickListener mTrackRowDownloadClickListener = new TrackListAdapter.TrackRowDownloadClickListener() {
        @Override
        public void onDownloadingRowClick(TrackListAdapter.RowViewHolder holder) {
            // Tapping a row that is downloading cancels that row's download by its id.
            MusicDownloader.getInstance(getActivity()).cancel(holder.mDownloadId);
        }

        @Override
        public void onFailedRowClick(TrackListAdapter.RowViewHolder holder) {
            // Tapping a failed row offers a retry for the same track URI and download id.
            MusicDownloader.showRetryDialog(getActivity(), holder.mTrackUri, holder.mDownloadId);
        }
    };

    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void onPlayStateChanged() {
            // All three checks are evaluated before the test so none is skipped by
            // short-circuiting; shuffleStateUpdated, for one, stores the new shuffle flag and
            // requeries when it changed, and the list redraws once if any check reports a change.
            boolean shuffleChanged = shuffleStateUpdated();
            boolean playStateUpdated = playStateUpdated();
            boolean collectionChanged = mediaCollectionUpdated();
            if (shuffleChanged || playStateUpdated || collectionChanged) {
                // The listener is registered in onCreate, before onCreateView creates the adapter,
                // so it can fire while mAdapter is still null.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    };

    /**
     * Created with no request ids; setUpGroupUri adds the group tracks URI string to it on each
     * call.
     */
    private DownloadProgressListener mGroupDownloadListener = new DownloadProgressListener(new HashSet<String>()) {

        @Override
        public void onProgressUpdate(final String requestId, final Group group, final float pct) {
            // We execute this on the UI thread since we can only update the UI from here.
            mHandler.post(

                    new Runnable() {
                        @Override
                        public void run() {
                            // Progress comes as a float percentage and is truncated to int, e.g.
                            // 42.9 becomes 42, before the subclass hook runs through mHandler.
                            onGroupProgressUpdated((int)pct);
                        }
                    }
                    );
        }

        @Override
        public void onProgressUpdate(String requestId, Item item, float pctDownloaded) {
            // We do not have the per track progress implemented yet, noop
        }
    };

    private OfflineTrackCorruptedListener mOfflineTrackCorruptedListener =  new OfflineTrackCorruptedListener() {
        @Override
        public void onOfflineTrackCorrupted(@NonNull String asin) {
            // A corrupted offline track changes what the rows should show, so the cursor is
            // reloaded through requeryCursorInBackground.
            requeryCursorInBackground();
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
        // The shuffle flag is captured before the listener is added, so the first play-state
        // callback compares against the controller's real value.
        mSavedIsShuffled = mPlaybackController.isShuffled();
        mPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);
        // Paired with the unregister call in onDestroy.
        MusicDownloaderKt.INSTANCE.registerOfflineTrackCorruptedListener(mOfflineTrackCorruptedListener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {
        Bundle args = getArguments();
        // Read before super.onCreateView and init run; the shuffle header below depends on it.
        mIsShuffleAllButtonEnabled = args.getBoolean("com.amazon.mp3.library.EXTRA_SHOW_SHUFFLE", false);
        View view = super.onCreateView(inflater, container, icicle);
        // The luid is only stored when the extra is non-empty, so an absent or empty extra leaves
        // mScrollLuid as it was and query does no scan.
        if (!TextUtils.isEmpty(args.getString("com.amazon.mp3.library.activity.EXTRA_TRACK_LUID"))) {
            mScrollLuid = getArguments().getString("com.amazon.mp3.library.activity.EXTRA_TRACK_LUID");
        }
        // init uses the list view created by super.onCreateView, so it must follow that call.
        init();
        if (mIsShuffleAllButtonEnabled) {
            // The shuffle row becomes a list header, which is why list positions elsewhere have
            // getHeaderViewsCount() subtracted before indexing the cursor.
            mShuffleContainer = View.inflate(getActivity(), R.layout.library_track_shuffle_row, null);
            ((ListView)getListView()).addHeaderView(mShuffleContainer);
            mShuffleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // For cloud content when UserSubscriptionUtil.isNightwingOnly() holds, a
                    // blocking upsell is shown with the asin of the randomly chosen track instead
                    // of playing; local content always plays.
                    boolean isLocal = isSourceLocal();
                    int trackPosition = selectTrackPosition(true);
                    if (!isLocal && UserSubscriptionUtil.isNightwingOnly()) {
                        UpsellUtil.showBlockingUpsell(getActivity(), pickTrackItem(trackPosition).getAsin(),
                                UpsellReason.SHUFFLE_ALL, UpsellSourceEntity.TRACK);
                    } else {
                        sendUiClickMetric(ActionType.PLAY_SHUFFLE_ALL);
                        PlaybackMetricInformation metricInformation = new PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, getPlaybackPageType());
                        // Shuffle-all plays from a random row with shuffle on, marked not
                        // directed, and opens the now playing screen.
                        initiatePlayback(pickTrackItem(trackPosition), trackPosition, true, metricInformation, true);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adapter pause work mirrors the resume in onResume; clearing mScrollLuid stops a later
        // requery from scrolling back to the linked track.
        mAdapter.onPauseOrDestroy(getActivity());
        mScrollLuid = null;

        // Resume prime add/remove queue
        AddRemovePrimeManager addRemovePrimeManager = AddRemovePrimeManager.getInstance(getActivity());
        // A sync is started only when the add queue or the remove queue still holds requests.
        if (!addRemovePrimeManager.isAddQueueEmpty() || !addRemovePrimeManager.isRemoveQueueEmpty()) {
            SyncService.startSync(getActivity(), 1042);
        }

        // Paired with the registration in onResume, so group progress callbacks stop while the
        // fragment is paused.
        MusicDownloader.getInstance(getApplication()).unregisterDownloadListener(mGroupDownloadListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter downloadFilter = new IntentFilter("com.amazon.mp3.ACTION_TPA_PLAY_TRACK");
        // Registered on every resume and unregistered only in onDestroy.
        registerReceiver(mTPATrackPlayReceiver, downloadFilter);
        mAdapter.onResume(getActivity());
        // Redraws rows so download and play states that changed while paused are shown.
        notifyDataSetChanged();
        MusicDownloader.getInstance(getApplication()).registerDownloadListener(mGroupDownloadListener);
    }

    @Override
    protected void onRestoreInstanceState(Bundle icicle) {
        // A null bundle keeps the current value.
        if (icicle != null) {
            mShowCompressedView = icicle.getBoolean("com.amazon.mp3.SHOW_COMPRESSED_VIEW");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("com.amazon.mp3.SHOW_COMPRESSED_VIEW", mShowCompressedView);
    }

    /**
     * Builds a download group for the current content URI on an io thread and reports whether it
     * holds any items; on the main thread a non-empty group shows the redownload icon, while a
     * null or empty group changes nothing and an error is only logged.
     */
    protected void isRedownloadRequired() {
        Observable.create((Subscriber<? super Boolean> subscriber) -> {
            // The group is generated with user-initiated priority and reason, and only its size is
            // used here.
            Group group = new GroupGenerator(getContext(),
                    getContentUri(),
                    null,
                    null,
                    null,
                    getStorageLocationFileManager()).generate(
                    false,
                    new PriorityInfo(
                            DownloadPriority.USERINITIATED.name(),
                            DownloadReason.USERINITIATED.name()),
                    null);
            subscriber.onNext(group != null && group.size() > 0);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.error(TAG, "Failed to get the redownload status: " + e.getMessage());
            }

            @Override
            public void onNext(Boolean showReDownload) {
                if (showReDownload) {
                    showRedownloadIcon();
                }
            }
        });
    }

    // This can be overridden by subclasses to display Non-Lib Primed tracks
    protected boolean isAlwaysShowNonLibContent() {
        // False when the argument is absent.
        return getArguments().getBoolean("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", false);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // In a pager, visibility changes pause or resume adapter work like onPause and onResume;
        // nothing happens before the adapter exists.
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onResume(getActivity());
            } else {
                mAdapter.onPauseOrDestroy(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The header view and this fragment's library filter entry are dropped together with the
        // view.
        removeHeaderView();
        LibraryFilters.remove(getFilterId());
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate and onResume set up: art cache, TPA receiver, adapter work,
        // account, play-state and corrupted-track listeners.
        mArtCache = null;
        unregisterReceiver(mTPATrackPlayReceiver);
        if (mAdapter != null) {
            mAdapter.onPauseOrDestroy(getActivity());
        }
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
        mPlaybackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
        MusicDownloaderKt.INSTANCE.unregisterOfflineTrackCorruptedListener(mOfflineTrackCorruptedListener);
        super.onDestroy();
        // Pending EUX configuration lookups are cancelled so their callbacks cannot reach a
        // destroyed fragment.
        if (mEXUSubscription != null && !mEXUSubscription.isUnsubscribed()) {
            mEXUSubscription.unsubscribe();
        }
    }

    @Override
    public void onActivated() {
        super.onActivated();
    }

    @Override
    protected boolean shouldPrefetchArt() {
        // only prefetch when the adapter exists and has items
        return mAdapter != null && !mAdapter.isEmpty() && super.shouldPrefetchArt();
    }

    @Override
    public void onSourceToggled(ActionBarSourceToggleView.Source source) {
        super.onSourceToggled(source);
        // CLOUD selects the cirrus source id and any other source selects cirrus-local.
        String source_picked = source == ActionBarSourceToggleView.Source.CLOUD ? "cirrus" : "cirrus-local";

        Uri newUri = MediaProvider.Tracks.getFilterContentUri(source_picked, "");
        // Order matters: the content is reset, mIsRemote is recomputed for the filter bar, the
        // adapter gets the new URI, the old cursor is dropped so rows of the other source vanish,
        // and then a new query starts.
        resetContent(newUri, source_picked);
        // update filter bar flag
        mIsRemote = CirrusMediaSource.matchCloud(newUri);
        // update adapter uri
        mAdapter.setContentUri(newUri);
        // reset cursor
        changeCursor(null);
        // start query
        requeryCursorInBackground();
    }

    @Override
    protected ContextMenuProvider<TrackListAdapter.RowViewHolder> getContextMenuProvider() {
        return mContextMenuProvider;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match handleDeluxeContent: 1 is the deluxe video launch and 2 the document
        // launch, and each logs a completion metric with the asin and luid extras the launcher
        // returns.
        switch (requestCode) {
            case 1:
                MetricsLogger.deluxeVideoStreamingTerminated(
                        data.getStringExtra(DeluxeContentUtil.EXTRA_ASIN),
                        data.getStringExtra(DeluxeContentUtil.EXTRA_LUID));
                break;
            case 2:
                MetricsLogger.deluxeBookletReadingCompleted(
                        data.getStringExtra(DeluxeContentUtil.EXTRA_ASIN),
                        data.getStringExtra(DeluxeContentUtil.EXTRA_LUID));
                break;
        }

        // Every result, matched or not, also goes to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * List positions include header rows, so the header count is subtracted before moving the
     * cursor; e.g. with one shuffle header, list position 3 is cursor row 2. The cursor is left on
     * that row and the row's view tag goes to the provider.
     */
    protected void onCreateListViewContextMenu(ContextMenu menu, View v, AdapterView.AdapterContextMenuInfo menuInfo) {
        if (menuInfo == null) {
            return;
        }
        Cursor cursor = getCursor();
        int itemIndex = menuInfo.position - getHeaderViewsCount();
        cursor.moveToPosition(itemIndex);

        getContextMenuProvider().onCreateContextMenu(getActivity(), menu, menuInfo.targetView.getTag(),
                itemIndex, getSourceId());
    }

    /**
     * Returns -1 when there is no adapter, no cursor or an empty cursor; otherwise a uniform
     * random row for shuffle or row 0, e.g. a 12-row cursor gives 0 to 11 when random.
     */
    private int selectTrackPosition(boolean isRandom) {
        if (mAdapter == null) {
            return -1;
        }

        Cursor cursor = mAdapter.getCursor();
        if (cursor == null) {
            return -1;
        }

        int count = cursor.getCount();
        if (count == 0) {
            return -1;
        }

        if (isRandom) {
            return mShuffleRandom.nextInt(count);
        }

        return 0;
    }

    /**
     * Builds a MusicTrack from the row at position via the library item factory and then restores
     * the cursor's earlier position, so other readers of the shared adapter cursor find it where
     * they left it; returns null with no adapter, cursor or rows.
     */
    private MusicTrack pickTrackItem(int position) {
        if (mAdapter == null) {
            return null;
        }

        Cursor cursor = mAdapter.getCursor();
        if (cursor == null) {
            return null;
        }

        if (cursor.getCount() == 0) {
            return null;
        }

        int defaultPosition = cursor.getPosition();

        cursor.moveToPosition(position);
        MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(cursor);

        cursor.moveToPosition(defaultPosition);

        return track;
    }

    @Override
    protected void onContentUriChanged() {
        // Pushes the new URI to the adapter and player controls, reloads rows and rebuilds the
        // group tracks URI before the superclass reacts.
        if (mAdapter != null) {
            mAdapter.setContentUri(getContentUri());
        }
        if (mPlayerControlsView != null) {
            mPlayerControlsView.setContentUri(getContentUri());
        }
        requeryCursorInBackground();
        setUpGroupUri();
        super.onContentUriChanged();
    }

    @Override
    protected void onAvailableItemClick(AbsListView l, View v, int position, long id) {
        // store the clicked row and its position for playback
        mListViewClickHolder = (TrackListAdapter.RowViewHolder) v.getTag();
        // Header rows are subtracted so the stored position indexes the cursor; e.g. list position
        // 1 under one header is track 0.
        mListViewClickPosition = position - getHeaderViewsCount();

        // The metric reports the raw list position, header included, while playback uses the
        // adjusted one.
        sendUiClickMetric(ActionType.PLAY_SONG,
                mListViewClickHolder.mLibraryItem.getAsin(),
                mListViewClickHolder.mLibraryItem.getId(),
                position);

        // Playback needs a row tag with a track URI; it uses the controller's current shuffle
        // state, is marked directed and opens the now playing screen.
        if (mListViewClickHolder != null && mListViewClickHolder.mTrackUri != null) {
            PlaybackMetricInformation metricInformation = new PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, getPlaybackPageType());
            initiatePlayback((MusicTrack)mListViewClickHolder.mLibraryItem,
                    mListViewClickPosition,
                    isShuffleEnabled(), metricInformation, true);
        }
    }

    /**
     * Returns if prime is not added or not
     *
     * @param position
     * @return Returns true if prime is not added otherwise false
     */
    private boolean isPrimeNotAdded(int position) {
        // A cursor that is not ready, null or unable to reach the row is an IllegalStateException
        // rather than a false answer.
        if (!mAdapter.isCursorReady()) {
            throw new IllegalStateException("The cursor is not ready");
        }
        Cursor cursor = getCursor();
        if (cursor == null) {
            throw new IllegalStateException("The cursor is null");
        }
        if (cursor.moveToPosition(position)) {
            final ContentCatalogStatus catalogStatus = getContentCatalogStatus(cursor);
            final ContentOwnershipStatus ownershipStatus = getContentOwnershipStatus(cursor);

            // A row counts as not added when its catalog status isHawkfire and its ownership
            // status is not in the library.
            if (catalogStatus.isHawkfire() && !ownershipStatus.isInLibrary()) {
                return true;
            }
        } else {
            throw new IllegalStateException("Unable to move to posiiton: " + position);
        }
        return false;
    }

    /**
     * Reads ownership_status as an int and maps it through ContentOwnershipStatus.fromValue; an
     * index at or past the column count throws IllegalStateException.
     */
    private ContentOwnershipStatus getContentOwnershipStatus(final Cursor cursor) {
        final int ownershipIndex = cursor.getColumnIndex("ownership_status");
        if (ownershipIndex >= cursor.getColumnCount()) {
            throw new IllegalStateException("The ownershipIndex is out of cursor columns bounds: " + ownershipIndex);
        }
        final int ownershipValue = cursor.getInt(ownershipIndex);
        final ContentOwnershipStatus ownershipStatus = ContentOwnershipStatus.fromValue(ownershipValue);
        return ownershipStatus;
    }

    /**
     * Reads prime_status as an int and maps it through ContentCatalogStatus.fromValue; an index at
     * or past the column count throws IllegalStateException.
     */
    private ContentCatalogStatus getContentCatalogStatus(final Cursor cursor) {
        final int catalogStatusIndex = cursor.getColumnIndex("prime_status");
        if (catalogStatusIndex >= cursor.getColumnCount()) {
            throw new IllegalStateException("The catalogStatusIndex is out of cursor columns bounds: " + catalogStatusIndex);
        }
        final int statusValue = cursor.getInt(catalogStatusIndex);
        final ContentCatalogStatus catalogStatus = ContentCatalogStatus.fromValue(statusValue);
        return catalogStatus;
    }

    /**
     * Reads asin, artist, title, album and album_asin from the row at position and hands them on
     * with the given URI; nothing happens when the cursor is null or the position cannot be
     * reached.
     */
    protected void addPrimeTrackToLibraryForDownloadByPosition(int position, Uri uri, AbstractItem libraryItem) {
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            String asin = cursor.getString(cursor.getColumnIndex("asin"));
            String trackArtistName = cursor.getString(cursor.getColumnIndex("artist"));
            String trackTitle = cursor.getString(cursor.getColumnIndex("title"));
            String albumName = cursor.getString(cursor.getColumnIndex("album"));
            String albumAsin = cursor.getString(cursor.getColumnIndex("album_asin"));
            // The art URI is keyed by an album id generated from the album asin and name, so
            // tracks of one album share it.
            long luid = IdGenerator.generateAlbumId(albumAsin, albumName);
            Uri trackArtUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), luid);
            addPrimeTrackToLibraryThenDownload(asin, trackArtistName, trackTitle, uri, trackArtUri);
        }
    }

    /**
     * Add a prime track to library for downloading
     *
     * @param asin
     * @param trackArtistName
     * @param trackTitle
     * @param contentUri
     * @param trackArtUri
     */
    protected void addPrimeTrackToLibraryThenDownload(String asin, String trackArtistName, String trackTitle, Uri contentUri,
            Uri trackArtUri) {
        // Without any internet connection the network error dialog opens and no job is created.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
            return;
        }

        // The job id keys the pending download so onJobFinished can start it after the add
        // completes; the track's asin becomes the download request id.
        long jobId = createPrimeTrackAddJob(asin);
        NotificationInfo notificationInfo = new NotificationInfo(trackTitle, trackArtistName, trackArtUri.toString());
        // showingPrimeNonAddedTracks scans the current cursor now, and its answer is stored with
        // the request rather than recomputed when the job finishes.
        mAddPrimeTrackThenDownloadJobIds.put(jobId, new DownloadInfo(asin, contentUri, showingPrimeNonAddedTracks(),
                   notificationInfo));
    }

    /**
     * Add track to library and download it for offline
     */
    protected void onAddPrimeTrackThenDownloadJobFinished(int resultCode, DownloadInfo downloadInfo) {
        // The success toast is suppressed because a download follows; a failed add starts no
        // download.
        if (onAddPrimeTrackJobFinished(resultCode, false)) {
            startDownload(downloadInfo.getRequestId(), downloadInfo.getContentUri(), downloadInfo.isDownloadNonAddedPrimeTracks(),
                          downloadInfo.getNotificationInfo());
        }
    }

    /**
     * Add the track to the library
     *
     * @return true if job result is success, otherwise false
     */
    protected boolean onAddPrimeTrackJobFinished(int resultCode, boolean showSuccessToastMessage) {
        // Success requeries so the added track shows its new library state; the toast appears only
        // when requested, and failure is only logged.
        boolean result = true;
        // Requery when prime is added
        if (resultCode == Job.RESULT_SUCCESS) {
            if (showSuccessToastMessage) {
                String message = getResources().getString(R.string.dmusic_prime_song_added_to_library);
                BauhausToastUtils.showTextToast(getActivity(), message, Toast.LENGTH_SHORT);
            }
            requeryCursorInBackground();

        } else {
            result = false;
            Log.verbose(TAG, "Failed to add prime track");
        }
        return result;
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int resultCode, Bundle results) {
        // Each id is removed before it is handled so its follow-up runs once; ids in neither table
        // pass straight through, and the superclass is called in every case.
        if (mAddPrimeTrackJobIds.contains(jobId)) {
            mAddPrimeTrackJobIds.remove(jobId);
            onAddPrimeTrackJobFinished(resultCode, true);
        } else if (mAddPrimeTrackThenDownloadJobIds.containsKey(jobId)) {
            DownloadInfo downloadInfo = mAddPrimeTrackThenDownloadJobIds.get(jobId);
            mAddPrimeTrackThenDownloadJobIds.remove(jobId);
            onAddPrimeTrackThenDownloadJobFinished(resultCode, downloadInfo);
        }
        super.onJobFinished(jobId, job, resultCode, results);
    }

    /**
     * Send the job to prime track addition
     *
     * @param asin
     */
    protected long createPrimeTrackAddJob(String asin) {
        // Creates the add job and returns the id addJob assigns, which callers use as a lookup
        // key.
        Log.verbose(TAG, "Add prime track with asin: " + asin);
        AddPrimeTrackJob addPrimeTrackJob = new AddPrimeTrackJob(getActivity(), asin);
        return addJob(addPrimeTrackJob);
    }

    /**
     * Highlights the track with the provided asin and scrolls the list view to listViewPosition
     */
    public void highlightAndScrollTo(final String trackASIN, final int listViewPosition) {
        // A null asin is ignored; the scroll is posted to the list view so it runs after pending
        // layout, putting the given list position at the top edge.
        if (trackASIN == null) {
            return;
        }
        mAdapter.setTrackAsinHighlight(trackASIN);
        getListView().post(new Runnable() {
            @Override
            public void run() {
                getListView().smoothScrollToPositionFromTop(listViewPosition, 0);
            }
        });
    }

    /**
     * For metric purposes- ui element without an associated Track Item for metrics
     * @param actionType
     */
    public void sendUiClickMetric(ActionType actionType) {
        // With no entity, a null asin selects CD_OBJECT_ID with a null id, and -1 is sent as the
        // entity position.
        sendUiClickMetric(actionType, null, null, -1);
    }

    /**
     * For metric purposes- uses the asin as entity id when present, otherwise the cdoid
     * @param actionType
     * @param asin
     * @param cdoid
     * @param position
     */
    public void sendUiClickMetric(ActionType actionType, String asin, String cdoid, int position) {
        // The asin wins when present; otherwise the cdoid is sent as CD_OBJECT_ID, even if it is
        // null.
        EntityIdType type = null;
        String entityId = "";
        if (asin != null) {
            type = EntityIdType.ASIN;
            entityId = asin;
        } else {
            type = EntityIdType.CD_OBJECT_ID;
            entityId = cdoid;
        }
        // The int position is boxed to Integer here, so this path always sets an entity position.
        sendUiClickMetric(actionType, entityId, type, position);
    }


    /**
     * For metric purposes- Assume all clicks with an associated asin (tracks with asins)are uiInteractionType=TAP
     * @param actionType
     * @param entityId
     * @param entityIdType
     * @param position
     */
    public void sendUiClickMetric(ActionType actionType, String entityId, EntityIdType entityIdType, Integer position) {
        // Each event is tagged as a TAP on the current page type with the current wall-clock time.
        UiClickEvent.Builder uiClickEventBuilder = UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withPageType(getPageType())
                .withEventTime(System.currentTimeMillis())
                .withEntityId(entityId)
                .withEntityIdType(entityIdType);

        // A null position leaves the entity position unset.
        if (position != null) {
            uiClickEventBuilder.withEntityPos(position);
        }

        MetricsHolder.getManager().handleEvent(uiClickEventBuilder.build());
    }

    /**
     * Records the URI, position and shuffle choice, then picks a path: deluxe cloud files open the
     * deluxe viewer, smaller lists with cloud queue playback enabled go through
     * startCollectionPlayback, and everything else calls startPlayback directly.
     */
    @SuppressLint("CheckResult")
    private void initiatePlayback(final MusicTrack track, int trackPosition, boolean shuffle, PlaybackMetricInformation metricInformation, boolean openNPV) {
        mListViewUri = getContentUri();
        mListViewClickPosition = trackPosition;
        mShuffleAll = shuffle;

        // Here we need do play deluxe on cloud content.
        if (CirrusMediaSource.matchCloud(mListViewUri)
                && DeluxeContentUtil.isDeluxeContent(track.getExtension())) {
            // Deluxe files on cloud launch the deluxe viewer instead of playing.
            handleDeluxeContent(track, track.getExtension());
            return;
        }

        // Collections of 1000 tracks or more skip the cloud queue pre-call
        boolean displayLoadingAnimation = mAdapter.getCount() >= 1000;
        // Haptic feedback is given before playback starts on every non-deluxe path.
        HapticsUtil.Companion.hapticFeedbackOnPlayback();
        // Example: a 999-row list with cloud queue playback enabled calls startCollectionPlayback
        // and plays when its handler fires, while a 1000-row list goes straight to startPlayback.
        if (!displayLoadingAnimation && AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled()) {
            StartPlaybackUtil.startCollectionPlayback(getActivity(),
                    getCollectionName(),
                    mListViewUri,
                    mAdapter.getAllTracks(),
                    trackPosition,
                    shuffle,
                    openNPV,
                    null,
                    metricInformation.getPageType(),
                    false,
                    ControlSource.APP_UI,
                    null,
                    false,
                    null,
                    null,
                    false,
                    true,
                    new NoOpCloudQueueClientHandler() {
                        @Override
                        public void handlePlayback() {
                            // The cloud queue hands control back here, and playback then follows
                            // the normal startPlayback rules.
                            startPlayback(trackPosition, mListViewUri, shuffle, track, metricInformation, openNPV);
                        }
                    }
            );
        } else {
            startPlayback(trackPosition, mListViewUri, shuffle, track, metricInformation, openNPV);
        }
    }

    /**
     * Builds a launch intent for the deluxe viewer carrying the track URI; a null URI is logged
     * and nothing launches. VIDEO uses request code 1, DOCUMENT adds title and extension and uses
     * 2, and any other type launches nothing.
     */
    private void handleDeluxeContent(MusicTrack track, String extension) {
        Intent intent = new Intent(AmazonApplication.getContext(), DeluxeContentLauncherActivity.class);
        Uri trackUri = track.getContentUri();
        if (trackUri == null) {
            Log.warning(TAG, "Received invalid track uri for deluxe content.");
            return;
        } else {
            String clickedTrackUri = trackUri.toString();
            intent.putExtra(DeluxeContentUtil.EXTRA_URI_KEY, clickedTrackUri);
        }

        DeluxeContentUtil.ContentType contentType = DeluxeContentUtil.getMediaType(extension);
        switch (contentType) {
            case VIDEO:
                intent.putExtra(DeluxeContentUtil.EXTRA_REQUEST_KEY, DeluxeContentUtil.ContentType.VIDEO);
                startActivityForResult(intent, 1);
                break;
            case DOCUMENT:
                intent.putExtra(DeluxeContentUtil.EXTRA_TITLE_KEY, track.getTitle());
                intent.putExtra(DeluxeContentUtil.EXTRA_EXTENSION_KEY, track.getExtension());
                intent.putExtra(DeluxeContentUtil.EXTRA_REQUEST_KEY, DeluxeContentUtil.ContentType.DOCUMENT);
                startActivityForResult(intent, 2);
                break;
            default:

        }
    }

    /**
     * Sort order, projection, selection and arguments are separate hooks so a subclass can change
     * the query that query() runs.
     */
    protected String getSortOrder() {
        return CirrusMediaSource.getTrackSortOrder();
    }

    /**
     * Default columns come from TrackListAdapter so the adapter finds the columns it reads.
     */
    protected String[] getProjection() {
        return TrackListAdapter.getDefaultProjection();
    }

    protected String getSelection() {
        // Shouldnt apply selection for Offline Content
        // Always show it for offline
        if (isSourceLocal()) {
            return null;
        }
        return TrackListAdapter.getDefaultSelection();
    }

    protected String[] getSelectionArgs() {
        // Shouldnt apply selection args for Offline Content
        // Always show it for offline
        if (isSourceLocal()) {
            return null;
        }
        return TrackListAdapter.getDefaultSelectionArgs();
    }

    /**
     * Lazily caches the shared CacheManager instance.
     */
    @Override
    protected CacheManager getAlbumArtCache() {
        if (null == mArtCache) {
            mArtCache = CacheManager.getInstance();
        }
        return mArtCache;
    }

    /**
     * Subclasses override this to supply their own adapter; init calls it only when no adapter
     * exists.
     */
    protected TrackListAdapter createTrackListAdapter() {
        return new TrackListAdapter(getActivity(), getContentUri(),
                this, Branding.shouldShowPrimeBranding());
    }

    @Override
    protected CursorAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected CursorAdapter getEmptyFilterListAdapter() {
        // Uses the current filter and the no-tracks-found string.
        return new EmptyFilterAdapter(getActivity(), getCurrentFilter(), R.string.dmusic_library_empty_filter_no_tracks_found);
    }

    /**
     * Set up the fragment
     */
    private void init() {
        setHeaderTitle(getString(R.string.dmusic_library_songs_tab));
        // A missing argument gives 0, which leaves the album detail bit clear.
        mContextMenuFlags = getArguments().getInt("com.amazon.mp3.library.EXTRA_CONTEXT_MENU_FLAGS", 0);

        // create the adapter and add main context menu for the track list
        if (null == mAdapter) {
            // The adapter survives view recreation because it is only created when missing, while
            // the download click listener and initNightwingSettings are reapplied each time.
            mAdapter = createTrackListAdapter();
        }

        mAdapter.setTrackRowDownloadClickListener(mTrackRowDownloadClickListener);
        mAdapter.initNightwingSettings();

        // The provider gets the header count as it stands at this call.
        mContextMenuProvider = new TrackContextMenuProvider((BaseActivity)getActivity(), getHeaderViewsCount(),
                mProviderListener, null, featureGateProvider);

        // add the internal context menu for the track list
        getListView().setOnCreateContextMenuListener(mOnCreateContextMenuListener);
        // mIsRemote follows the content URI, which also decides the page type.
        mIsRemote = CirrusMediaSource.matchCloud(getContentUri());
        mIsShowAllTracksButtonAdded = false;

        // set up the group tracks uri
        setUpGroupUri();
    }

    /**
     * A new storage manager for the device's music directory is created on every call.
     */
    protected StorageLocationFileManager getStorageLocationFileManager() {
        return StorageLocationFileManager.create(getContext(), new DeviceStorageConfiguration(getContext(),
                Environment.DIRECTORY_MUSIC), Environment.DIRECTORY_MUSIC);
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        // If we're not inside a tab host then we show the art header
        if (!mFromTabHost) {
            super.initListViewHeaderForPortrait();
        }
    }

    /**
     * Setup proper uri depending on type of uri
     */
    private void setUpGroupUri() {
        mGroupTracksUri = getContentUri();
        boolean isTrackCollection = MediaProvider.Tracks.isTrackCollection(mGroupTracksUri);
        if (!isTrackCollection) {
            mGroupTracksUri = mGroupTracksUri.buildUpon().appendEncodedPath("tracks").build();
        }
        mGroupDownloadListener.addRequestId(mGroupTracksUri.toString());
    }

    @Override
    protected Cursor query() {
        // Runs the query with this fragment's projection, selection, arguments and sort order,
        // passes it through CursorSelector, and if a luid is pending, finds its row and schedules
        // the list selection.
        Cursor cursor =
                CursorSelector.getProperCursor(CursorListFragment.createCursor(getActivity(), getContentUri(),
                        getProjection(), getSelection(), getSelectionArgs(), getSortOrder()));

        if (mScrollLuid != null) {
            // Set highlight
            int originalPosition = cursor.getPosition();
            // A luid index of -1 means the column is missing, and an empty cursor fails
            // moveToFirst; either case skips the scan.
            int luidIndex = cursor.getColumnIndex("luid");
            if (luidIndex != -1 && cursor.moveToFirst()) {
                // scrollPos counts rows from 0, so it equals the match's cursor position; e.g. the
                // luid on the third row gives 2. Only the first match is used.
                int scrollPos = 0;
                do {
                    if (mScrollLuid.equals(cursor.getString(luidIndex))) {
                        final int finalPos = scrollPos;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Post this to give the list view a chance to
                                // finish drawing itself so the scrollToPosition
                                // logic works
                                getListView().setSelection(finalPos);
                            }
                        }, 250);
                        break;
                    }
                    scrollPos++;
                } while (cursor.moveToNext());
                // The cursor goes back to its original position so the caller receives it unmoved.
                cursor.moveToPosition(originalPosition);
            }
        }
        return cursor;
    }

    /**
     * Acts on mGroupDownloadState: -2 ignores the tap, 0 calls the downloaded hook, 1, 3 and 4
     * cancel the group, 2 offers a retry, and 5 or any other value starts a group download for the
     * group tracks URI.
     */
    protected void handleDownloadBtnClick(boolean showingPrimeNonAddedTracks, NotificationInfo notificationInfo) {
        switch(mGroupDownloadState) {
            case -2:
                // a group download has just been requested
                return;
            case 0:
                // downloaded
                handleDownloadedBtnClick();
                break;
            case 1:
            case 3:
            case 4:
                // queued, paused or downloading
                MusicDownloader.getInstance(getActivity()).cancel(mGroupTracksUri.toString());
                break;
            case 2:
                // failed
                MusicDownloader.showRetryDialog(getActivity(), mGroupTracksUri, mGroupTracksUri.toString());
                break;
            default:
                // Marked -2 before starting so further taps return early until updateGroupState
                // replaces the state.
                mGroupDownloadState = -2;
                startGroupDownload(mGroupTracksUri.toString(), mGroupTracksUri, showingPrimeNonAddedTracks(), notificationInfo);
        }
    }

    /**
     * Hook for subclasses; by default it is a plain download keyed by the given id.
     */
    protected void startGroupDownload(String id, Uri contentUri, boolean downloadNonAddedPrime, NotificationInfo notificationInfo) {
        startDownload(id, contentUri, downloadNonAddedPrime, notificationInfo);
    }

    /**
     * Lets subclasses store a state; handleDownloadBtnClick reads it on the next tap.
     */
    protected void setGroupDownloadState(int downloadState) {
        this.mGroupDownloadState = downloadState;
    }

    /**
     * Hooks below do nothing by default; subclasses override them for playlist or prime UI.
     */
    protected void handleDownloadedBtnClick() {
    }

    protected void removeFromPlaylist(Uri trackUri) {
    }

    /**
     * Handles ui if needed when prime add is complete
     */
    protected void onAddPrimeTrackFinished() {
    }

    /**
     * Handles ui if needed when prime remove is complete
     */
    protected void onDeletePrimeTrackFinished() {
    }

    /**
     * Add to playlist stays in the menu unless a subclass returns true.
     */
    protected boolean shouldRemoveAddToPlaylistButton() {
        return false;
    }

    /**
     * @return Return true if the cursor contains a prime track that is not in the library, otherwise return false.
     */
    protected boolean showingPrimeNonAddedTracks() {
        // Scans from the first row and stops at the first row whose catalog status isHawkfire and
        // whose ownership status is not in the library; a null or empty cursor gives false. The
        // cursor's position is moved and not restored.
        boolean showingPrimeTracks = false;
        Cursor cursor = getCursor();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int ownershipIndex = cursor.getColumnIndex("ownership_status");
                int statusIndex = cursor.getColumnIndex("prime_status");
                do {
                    int statusValue = cursor.getInt(statusIndex);
                    final ContentCatalogStatus catalogStatus = ContentCatalogStatus.fromValue(statusValue);
                    statusValue = cursor.getInt(ownershipIndex);
                    final ContentOwnershipStatus ownershipStatus = ContentOwnershipStatus.fromValue(statusValue);
                    if ((catalogStatus.isHawkfire() && !ownershipStatus.isInLibrary())) {
                        showingPrimeTracks = true;
                        break;
                    }
                } while (cursor.moveToNext());
            } else {
                Log.debug(TAG, "Unable to move cursor to first");
            }
        } else {
            Log.debug(TAG, "Unable to move cursor to first");
        }
        return showingPrimeTracks;
    }

    /**
     * Subclass hook for group progress, called through mHandler with a truncated percentage.
     */
    protected void onGroupProgressUpdated(int pctDownloaded) {}

    @Override
    protected void onCursorRequeried(Cursor cursor) {
        super.onCursorRequeried(cursor);
        // Swaps in the new cursor, then checks whether the fast scroller is needed, passing 50 as
        // the threshold argument.
        changeCursor(cursor);
        checkFastScrollerRequired(cursor, 50);
    }

    private boolean isShuffleEnabled() {
        // Reads the live shuffle flag, not the saved one.
        return mPlaybackController.isShuffled();
    }

    /**
     * Three paths: the track already playing is resumed; a track in the collection already playing
     * is reached by skipping within the queue when skipping is allowed and the collection is not
     * unlimited; otherwise the sequencer starts this collection at the list position.
     */
    private void startPlayback(int trackPosition, Uri uri, boolean shuffle, MusicTrack track, PlaybackMetricInformation metricInformation, boolean openNPV) {
        long clickTimeMs = Clock.now();

        if (MediaItemHelper.isCurrentlyPlayingItem(track.getAsin())) {
            mPlaybackController.play();
        } else if (MediaItemHelper.isCurrentlyPlayingCollection(uri) && mPlaybackController.canSkipToIndex()
                && !(new NowPlayingQueueHelper(getContext()).isUnlimitedCollection(uri))) {
            // For isPrimeOnly users with an ad currently playing, the queue is restarted from this
            // collection before the skip below.
            if (UserSubscriptionUtil.getUserSubscription().isPrimeOnly() && PlayQueueSequencer.getInstance().getCurrentMediaItem() != null
                    && PlayQueueSequencer.getInstance().getCurrentMediaItem().getType() == MediaItem.Type.AD_CONTENT) {
                PlayQueueSequencer.getInstance().start(ControlSource.APP_UI, uri, getSelection(), getSelectionArgs(), null, trackPosition, shuffle,
                        metricInformation, track, clickTimeMs);
            }
            // Shuffle is turned off for the skip so the index refers to queue order, then turned
            // back on.
            if (mPlaybackController.isShuffled()) {
                // return to playback behavior the user originally had
                mPlaybackController.setShuffled(false);
                mPlaybackController.skipToIndex(findIndexInCurrentQueue(track, trackPosition));
                mPlaybackController.setShuffled(true);
            } else {
                mPlaybackController.skipToIndex(findIndexInCurrentQueue(track, trackPosition));
            }
            mPlaybackController.play();
        } else {
            //Just send over the index in the listview
            PlayQueueSequencer.getInstance().start(ControlSource.APP_UI, uri, getSelection(), getSelectionArgs(), null, trackPosition, shuffle,
                    metricInformation, track, clickTimeMs);
        }
        if (openNPV) {
            // The now playing screen receives the collection URI, sort order, position, shuffle
            // flag and track, and slides up over this screen.
            Intent intent =
                    LibraryActivityFactory.getIntentForContentUri(getActivity(), MediaProvider.NowPlaying.CONTENT_URI);
            intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER", getSortOrder());
            intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", uri);
            intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_POSITION", trackPosition);
            intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_SHUFFLE", shuffle);
            intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_PLAYING", true);
            intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK", track);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
        }
    }

    /**
     * Matches by title: the first queue item whose name equals the track's title is used, so of
     * two tracks with the same title the earlier one wins; with no sequencer or no match the list
     * position is returned.
     */
    private int findIndexInCurrentQueue(final MusicTrack nextTrack, final int listViewPosition) {
        final String trackName = nextTrack.getTitle();

        final SequencerPlaybackProvider playbackProvider = (SequencerPlaybackProvider) Playback.getInstance().getPlaybackProvider();
        final Sequencer sequencer = playbackProvider.getSequencer();
        if (sequencer != null) {
            for (int i = 0; i < sequencer.getNumMediaItems(); i++) {
                if (sequencer.getMediaItem(i) != null && sequencer.getMediaItem(i).getName().equals(trackName)) {
                    return i;
                }
            }
        }

        return listViewPosition;
    }

    protected void removeItemRemoveFromPlaylist(Menu menu) {
        // Strips the remove-from-playlist item from the menu.
        menu.removeItem(R.id.MenuTrackContextDeleteFromPlaylist);
    }

    protected void removeItemRemoveFromPlayQueue(Menu menu) {
        // Strips the remove-from-play-queue item from the menu.
        menu.removeItem(R.id.MenuTrackRemoveFromPlayQueue);
    }

    public int getGroupDownloadState() {
        return this.mGroupDownloadState;
    }

    public void refreshGroupDownloadState() {
        // Skips when there is no view or the source is local; updateGroupState also returns at
        // once for non-remote content.
        if (getView() != null && !isSourceLocal()) {
            updateGroupState();
        }
    }

    protected void onGroupDownloadStateUpdated() {}

    @Override
    protected void onCursorChanged(Cursor cursor, Cursor oldCursor) {
        // A new cursor on a cloud source with a view triggers a group state refresh.
        super.onCursorChanged(cursor, oldCursor);
        // Update group state for the new cursor
        if (cursor != null && !isSourceLocal() && getView() != null) {
            updateGroupState();
        }
    }

    /**
     * Asks the downloader's request provider for submitted requests; a request matching the group
     * tracks URI takes its state from the live group, or 0 when the group is gone, and no match
     * falls back to a database check giving 0 or 5. The result reaches onGroupDownloadStateUpdated
     * through mHandler.
     */
    private void updateGroupState() {
        if (!mIsRemote) {
            return;
        }
        // Perform a check of the appropriate data base values updating the group state
        final MusicDownloader downloader = MusicDownloader.getInstance(getContext());
        RequestProvider provider = downloader.getRequestProvider();
        provider.getRequests(new RequestProvider.RequestProviderCallback() {
            @Override
            public void requestsSubmitted(Set<RequestItem> requests) {
                boolean groupFound = false;
                for (RequestItem item : requests) {
                    // Group Found
                    if (item.getRequestId().equals(mGroupTracksUri.toString())) {
                        Group group = downloader.getGroup(mGroupTracksUri.toString());
                        // The Group has been finished downloading
                        if (group == null) {
                            mGroupDownloadState = 0;
                        } else {
                            // The Group is currently downloading or in an error state
                            mGroupDownloadState = toAppDownloadState(group.getDownloadState());
                        }
                        groupFound = true;
                        break;
                    }
                }
                // Without a submitted request, the stored track rows decide between downloaded (0)
                // and the default state (5).
                if (!groupFound) {
                    if (queryIsTrackGroupDownloaded(getContext())) {
                        mGroupDownloadState = 0;
                    } else {
                        mGroupDownloadState = 5;
                    }
                }
                groupDownloadStateUpdated();
            }
        });
    }
    /**
     * Queries non-deluxe tracks below a prime_status bound, adds at most one ownership_status
     * bound (the editing branch takes priority over the override), and reads only download_state.
     */
    protected boolean queryIsTrackGroupDownloaded(Context context) {
        boolean downloaded = false;
        String selection = DeluxeContentUtil.getNonDeluxeSelection() + " AND prime_status<?";
        List<String> selectionArgsList = new LinkedList<String>(Arrays.asList(DeluxeContentUtil.getNonDeluxeSelectionArgs()));
        selectionArgsList.add(String.valueOf(400));
        if (isFreeTierUserPlaylistEditingEnabled()) {
            selection += " AND ownership_status<?";
            selectionArgsList.add(String.valueOf(200));
        } else if (!computeGroupDownloadStateWithNonLibTracks()) {
            selection += " AND ownership_status<?";
            selectionArgsList.add(String.valueOf(300));
        }
        Cursor cursor = CursorListFragment.createCursor(context, getContentUri(), new String []{"download_state"},
                selection, selectionArgsList.toArray(new String[selectionArgsList.size()]), null);
        try {
            // The highest download state across the tracks decides; 0 means every track is downloaded
            int downloadState = Integer.MIN_VALUE;
            while (cursor != null && cursor.moveToNext()) {
                int state = cursor.getInt(cursor.getColumnIndex("download_state"));
                if (downloadState < state) {
                    downloadState = state;
                }
            }
            // No matching rows leave Integer.MIN_VALUE, so an empty result counts as not
            // downloaded; states 0, 0 and 3 give a maximum of 3, also not downloaded.
            downloaded = (downloadState == 0);
        } finally {
            // The cursor is closed even if reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloaded;
    }

    // By default, the group download state includes tracks from cloud which are not in library.
    // Subclasses can override this to leave those tracks out.
    protected boolean computeGroupDownloadStateWithNonLibTracks() {
        return true;
    }

    /**
     * Both user and policy pauses map to 3, a priority pause counts with downloading as 4, and any
     * state not listed gives 5, which the download button treats as start download.
     */
    private int toAppDownloadState(DownloadState downloadState) {
        switch (downloadState) {
            case QUEUED:
                return 1;
            case PAUSED_USER:
            case PAUSED_POLICY:
                return 3;
            case PAUSED_PRIORITY:
            case DOWNLOADING:
                return 4;
            case ERROR:
                return 2;
            case DOWNLOADED:
                return 0;
            default:
                return 5;
        }
    }

    private void groupDownloadStateUpdated() {
        // Posted through mHandler so the subclass hook runs on the handler's thread rather than
        // the request callback's.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onGroupDownloadStateUpdated();
            }
        });
    }

    protected void showRedownloadIcon() {

    }

    @Override
    protected void onMediaScannerFinished() {
        super.onMediaScannerFinished();
        // Only a non-remote list is requeried after the media scanner finishes.
        if (!mIsRemote) {
            requeryCursorInBackground();
        }
    }

    @Override
    protected int getDeleteContentMessage() {
        // Offline copies take the device message first; otherwise unowned items in the library get
        // the removing message and all others the cloud deleting message.
        AbstractItem item = getClickedItem();
        if (item.isAvailableOffline()) {
            return R.string.dmusic_track_toast_deleting_track_device;
        }
        if (item.isNotOwned() && item.isInLibrary()) {
            return R.string.dmusic_track_toast_removing_track_cloud;
        }
        return R.string.dmusic_track_toast_deleting_track_cloud;
    }

    private boolean shuffleStateUpdated() {
        // Detects a shuffle toggle since the last callback, requeries when it changed, and stores
        // the current flag either way.
        boolean shuffleChanged = (mSavedIsShuffled != mPlaybackController.isShuffled());
        if (shuffleChanged) {
            requeryCursorInBackground();
        }
        mSavedIsShuffled = mPlaybackController.isShuffled();
        return shuffleChanged;
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.dmusic_library_songs_tab);
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.ALBUM;
    }

    @Override
    protected String getArtColumnName() {
        // Art is looked up by the album_id column, matching the ALBUM image type.
        return "album_id";
    }

    protected String getCollectionName() {
        // Default collection name passed to the player controls and cloud queue playback;
        // subclasses supply a real name.
        return "";
    }

    protected PlaybackPageType getPlaybackPageType() {
        // Playback metrics from this list are tagged as the songs list.
        return PlaybackPageType.SONGS_LIST;
    }

    /**
     * Builds the EUX configuration on an io thread and delivers it on the main thread; each
     * subscription builds it anew.
     */
    protected Observable<EUXConfiguration> getEXUConfigurationObservable() {
        return Observable.create(new Observable.OnSubscribe<EUXConfiguration>() {
            @Override
            public void call(final Subscriber<? super EUXConfiguration> subscriber) {
                EUXConfiguration euxConfiguration = EUXProvider.buildEUXConfiguration(getContext());
                subscriber.onNext(euxConfiguration);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected View getEmptyView(EUXConfiguration configuration) {
        // Returning null makes showEmptyUI fall back to the superclass empty UI.
        return null;
    }

    @Override
    protected void showEmptyUI() {
        // The shuffle header is hidden first, then the configuration decides: a subclass view from
        // getEmptyView is shown, otherwise the superclass empty UI; an error also falls back to
        // the superclass UI.
        if (mIsShuffleAllButtonEnabled) {
            mShuffleContainer.setVisibility(View.GONE);
        }
        mEXUSubscription.add(getEXUConfigurationObservable().subscribe(new Action1<EUXConfiguration>() {
            @Override
            public void call(final EUXConfiguration configuration) {
                View emptyView = getEmptyView(configuration);
                if (emptyView == null) {
                    TrackListFragment.super.showEmptyUI();
                } else {
                    showEmptyView(emptyView, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                Log.error(TAG, "error retreiving eux configuration", throwable);
                TrackListFragment.super.showEmptyUI();
            }
        }));
    }

    @Override
    protected void hideEmptyUI() {
        super.hideEmptyUI();
        // Brings the shuffle header back when rows return.
        if (mIsShuffleAllButtonEnabled) {
            mShuffleContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Since we don't have any information on the previous page/ we just set the type
     * and expect the metrics service to set the rest of the info
     *
     * @param pageType
     * @param itemIdentifier Identifier for the current page being viewed
     * @param itemIdentifierType Type of Identifier for the current page being viewed
     */
    @Deprecated
    public void sendUiPageViewMetric(final String pageType, final String itemIdentifier, final String itemIdentifierType) {
        // Sends the page view with a null ref marker and associate tag.
        sendUiPageViewMetric(pageType, itemIdentifier, itemIdentifierType, null, null);
    }

    @Deprecated
    public void sendUiPageViewMetric(final String pageType,
                                     final String itemIdentifier,
                                     final String itemIdentifierType,
                                     final String refMarker,
                                     final String associateTag) {
        // Publishes a navigation event carrying the current screen orientation with the given
        // identifiers.
        NavigationAppEvent.builder(pageType)
                .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                .withItemIdentifier(itemIdentifier)
                .withItemIdentifierType(itemIdentifierType)
                .withRefMarker(refMarker)
                .withAssociateTag(associateTag)
                .publish();
    }

    /** The same page view metric, named by the page type's metric value. */
    public void sendUiPageViewMetric(final PageType pageType,
                                     final String itemIdentifier,
                                     final String itemIdentifierType,
                                     final String refMarker,
                                     final String associateTag) {
        // Converts the page type to its metric value and uses the string overload.
        sendUiPageViewMetric(pageType.getMetricValue(), itemIdentifier, itemIdentifierType, refMarker, associateTag);
    }

    @Override
    protected PageType getPageType() {
        // Offline songs unless mIsRemote marks the list as cloud content.
        PageType pageType = PageType.OFFLINE_LIBRARY_SONGS;
        if (mIsRemote) {
            pageType = PageType.CLOUD_LIBRARY_SONGS;
        }
        return pageType;
    }

    protected void updatePlayerControlsViewState() {
        // Reuses the adapter's current cursor and the stored availability flag.
        updatePlayerControlsViewState(((TrackListAdapter)getAdapter()).getCursor(), mIsAvailable);
    }

    protected void updatePlayerControlsViewState(final Cursor cursor, final boolean isAvailable) {
        if (mPlayerControlsView == null) {
            return;
        }
        // When isNightwingOnly holds and the content is smart playlist id 1, the player controls
        // are hidden and nothing else is updated.
        if (UserSubscriptionUtil.isNightwingOnly() && getContentUri() != null &&
                MediaProvider.SmartPlaylists.getPlaylistId(getContentUri()) == 1) {
            mPlayerControlsView.setVisibility(View.GONE);
            return;
        }
        // mIsRemote is recomputed from the URI here, which also changes getPageType.
        mIsRemote = CirrusMediaSource.matchCloud(getContentUri());
        // Playback needs availability, a non-empty list and at least one track available for this
        // source.
        boolean playbackEnabled = isAvailable && !isEmpty() &&
                TrackUtil.containsAtLeastOneAvailableTrack(cursor, mIsRemote);

        boolean showPlaybackButton = isFreeTierUserPlaylistEditingEnabled();
        if (showPlaybackButton) {
            // Set the playback button to active, even if all the tracks are not available.
            // Play history editing, track removal will work fine even is none of the tracks
            // are downloaded. Only playback button is needed to navigate to play queue.
            mPlayerControlsView.setEnabledWithoutSFA(playbackEnabled);
        } else {
            mPlayerControlsView.setEnabled(playbackEnabled);
        }

        // If playback button is disabled and if editing is enabled then download button
        // should be disabled.
        mShouldBlockPlaybackAndDownload = showPlaybackButton && !playbackEnabled;
        // With editing on and playback off, playback and download are both blocked.
        mPlayerControlsView.setShouldBlockPlaybackAndDownload(mShouldBlockPlaybackAndDownload);

        // When the explicit filter capability is on and every track is explicit, the controls are
        // disabled even though playback was enabled.
        if (playbackEnabled && shouldDisablePlaybackForExplicit(cursor)) {
            mPlayerControlsView.disablePlaybackControlState();
        }
    }

    /**
     * True only when isNightwingOnly holds and the free-tier playlist editing capability is on.
     */
    private boolean isFreeTierUserPlaylistEditingEnabled() {
        boolean isFreeTierUserPlaylistEditingEnabled = false;
        if (UserSubscriptionUtil.isNightwingOnly() &&
                AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()) {
            isFreeTierUserPlaylistEditingEnabled = true;
        }
        return isFreeTierUserPlaylistEditingEnabled;
    }

    private boolean shouldDisablePlaybackForExplicit(final Cursor cursor) {
        // Without the explicit filter capability nothing is disabled.
        if (!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled()) {
            return false;
        }
        return ExplicitLanguageUtil.containsOnlyExplicitContent(cursor);
    }

    /**
     * This is directly linked to the explicit setting for now, so we use it to refresh the view when the value changes.
     */
    private void refreshView() {
        // Returns when detached; otherwise schedules mOnScrollSettledRunnable one second later
        // from the UI thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(mOnScrollSettledRunnable, 1000);
            }
        });
    }

    /**
     * Broadcast receiver for the TPA play-track action.
     * </p> This will scroll to and click the track number carried by the intent.
     */
    private class TPATrackPlayReceiver extends BroadcastReceiver {
        /**
         * Handles the TPA play-track action by selecting the given row and then clicking it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, and a missing track number extra defaults to 0.
            if ("com.amazon.mp3.ACTION_TPA_PLAY_TRACK".equals(intent.getAction())) {
                setSelectedRowPosition(
                        intent.getIntExtra("com.amazon.mp3.EXTRAS_TPA_PLAY_TRACK_NUMBER", 0));
            }
        }

        /**
         * Sets the row selected
         * 
         * @param position
         *            the position in cursor
         */
        private void setSelectedRowPosition(final int position) {
            // Runs on mHandler; the row is selected first so it is on screen when the delayed
            // click fires.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getListView().setSelection(position);
                    invokeListItemClick(position);
                }
            });
        }

        /**
         * Invokes the click event, which will trigger playing track
         * 
         * @param position
         *            the position in cursor
         */
        private void invokeListItemClick(final int position){
            // the click is invoked with delay, as list views child in invisible
            // mode till data set is observed
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // keeping in mind the header operation
                    int trackRowNumber = ((position == 0) ? 0 : 1);
                    View view = getListView().getChildAt(trackRowNumber);
                    // The click passes the raw position and id 0 to onItemClick.
                    onItemClick(getListView(), view, position, 0);
                }
            }, 1000);
        }
    }

    /**
     * Data kept for a pending add-then-download: the request id (the track asin), the content URI,
     * whether non-added prime tracks are included, and the notification text.
     */
    private static class DownloadInfo {
        final String mRequestId;
        final Uri mContentUri;
        final boolean mDownloadNonAddedPrimeTracks;
        final NotificationInfo mNotificationInfo;

        public DownloadInfo(String requestId, Uri contentUri,
                               boolean downloadNonAddedPrimeTracks,
                               NotificationInfo notificationInfo) {
            mRequestId = requestId;
            mContentUri = contentUri;
            mDownloadNonAddedPrimeTracks = downloadNonAddedPrimeTracks;
            mNotificationInfo = notificationInfo;
        }

        public String getRequestId() {
            return mRequestId;
        }

        public Uri getContentUri() {
            return mContentUri;
        }

        public boolean isDownloadNonAddedPrimeTracks() {
            return mDownloadNonAddedPrimeTracks;
        }

        public NotificationInfo getNotificationInfo() {
            return mNotificationInfo;
        }
    }

    /**
     * Used when showing a track collection to handle the scrolling if there is then a deeplink handling the asin and/or performing an action
     * once the fragment has been created or updated from the query
     */
    protected class HandleDeeplinkTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Lookup used in the background to find the deep-linked track's index in the collection.
         */
        private final FindUriByAsinJob.QueryByAsin mQueryByAsin;

        protected HandleDeeplinkTask(final FindUriByAsinJob.QueryByAsin queryByAsin) {
            mQueryByAsin = queryByAsin;
        }

        @Override
        protected Integer doInBackground(final Void... params) {
            // A missing asin returns 0; otherwise the lookup's index, where a negative value makes
            // onPostExecute ignore the deep link.
            final String deeplinkTrackAsin = getArguments().getString("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN");
            if (deeplinkTrackAsin == null) {
                return 0;
            }
            return mQueryByAsin.findTrackIndexInCollectionByAsin(getContentUri(), deeplinkTrackAsin);
        }

        @Override
        protected void onPostExecute(final Integer position) {
            // Negative positions end the task with nothing highlighted or played.
            if (position < 0) {
                // something is wrong with the deeplink. Ignore it.
                return;
            }
            final Bundle args = getArguments();
            final String asin = args.getString("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN");
            // The asin is removed from the arguments so a later run does not act on it again; with
            // a null asin highlightAndScrollTo returns at once.
            args.remove("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN");
            highlightAndScrollTo(asin, position);

            final Action deeplinkAction = (Action) args.getSerializable("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION");
            if (deeplinkAction == null) {
                return;
            }
            // Reads the track through mFetcher, which restores the cursor position afterwards, and
            // nothing happens when it returns null.
            final MusicTrack selectedTrack = mFetcher.getTrack(position);
            if (selectedTrack != null) {
                setClickedItem(selectedTrack);
                // shouldDisplayNowPlayingScreen removes the action argument, so the action is used
                // once; a PLAY action plays without opening the now playing screen.
                final boolean isOpenNPV = shouldDisplayNowPlayingScreen();
                if (selectedTrack.isAvailable()) {
                    final PlaybackMetricInformation metricInformation = new PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, getPlaybackPageType());
                    initiatePlayback(selectedTrack, position, false, metricInformation, isOpenNPV);
                } else {
                    // Cancel playback attempt because the content is not available
                    ContentUnavailableReason reason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(selectedTrack);
                    // Unavailable tracks get the reason from ContentAccessUtil instead of
                    // playback.
                    handleDisabledContentError(reason, selectedTrack);
                }
            }
        }

        private boolean shouldDisplayNowPlayingScreen() {
            final Bundle args = getArguments();
            final Action deeplinkAction = (Action) args.getSerializable("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION");
            args.remove("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION");

            // Any action other than PLAY, including a missing one, opens the now playing screen.
            return (deeplinkAction != Action.PLAY);
        }
    }

}
