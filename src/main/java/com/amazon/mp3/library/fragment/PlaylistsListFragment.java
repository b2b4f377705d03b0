/*
 * Shows the user's playlists from a media provider content URI as a list with art, and lets the
 * user open, create, delete or unfollow them. query builds the URI: either every playlist with
 * header rows and a chosen set of smart playlists, or, when an EXTRA_PLAYLIST_URI argument is
 * present, every playlist except that one so the user can pick a target playlist.
 * onCursorRequeried may wrap the result in a HeaderCursor before handing it to the adapter. Clicks
 * are routed by row type: primeplaylist-type rows open a detail fragment keyed by asin, other
 * playlists go through an intent or an off-thread luid lookup, and the row at entity position 0
 * with id -1 starts the create flow. mJob gates new context-menu tasks and user playlist deletes,
 * and is reset in onJobFinished; receivers and listeners registered in onCreate and onCreateView
 * are removed in onDestroy.
 */
package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory;
import com.amazon.mp3.detailpages.playlist.actions.DeleteUserPlaylistAction;
import com.amazon.mp3.detailpages.playlist.actions.PlaylistUnfollowAction;
import com.amazon.mp3.fragment.FragmentTabActivity;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider;
import com.amazon.mp3.fragment.contextmenu.PlaylistContextMenuProvider;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.activity.NumberOfPlaylistsLimitReachedActivity;
import com.amazon.mp3.library.adapter.EmptyFilterAdapter;
import com.amazon.mp3.library.adapter.PlaylistsListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.db.HeaderCursor;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.job.DeletePlaylistJob;
import com.amazon.mp3.library.job.RenamePlaylistJob;
import com.amazon.mp3.library.job.UnfollowPrimePlaylistJob;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.service.sync.PlaylistDatabaseCallback;
import com.amazon.mp3.library.service.sync.PlaylistSyncHelper;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.CreatePlaylistTask;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.playlist.CreatePlaylistDialogFragment;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.recentlyplayed.Recents;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.weblab.ExperimentWeblabs;
import com.amazon.music.curate.provider.PlaylistIntents;
import com.amazon.music.curate.view.UserPlaylistFragment;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.recents.RecentsException;
import com.amazon.music.recents.model.ActivityType;
import com.amazon.music.subscription.UserSubscription;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ListFragment which represents the list of playlists
 */
public class PlaylistsListFragment extends ArtListFragment
{
    private static final String TAG = PlaylistsListFragment.class.getSimpleName();

    private static final int CONFIRM_DELETE_PLAYLIST_ID = UniqueCodeUtil.nextUniqueCode();
    private static final int CONFIRM_DELETE_PRIME_PLAYLIST_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * Columns requested from the provider; both branches of query pass this projection to
     * createCursor.
     */
    private static final String[] PROJECTION = new String[] {
        "_id",
        "name",
        "type",
        "download_state",
        "track_count",
        "visibility"
    };

    /**
     * Smart playlists requested in the full-list query. The set is static and mutable: every call
     * to query adds or removes RECENTLY_PLAYED_TRACKS according to isRecentTracksSyncSupported, so
     * its contents are shared by all instances of this fragment.
     */
    private static final EnumSet<MediaProvider.SmartPlaylists.AvailableSmartPlaylists> SHOWN_SMART_PLAYLISTS = EnumSet.of(
            MediaProvider.SmartPlaylists.AvailableSmartPlaylists.LATEST_PURCHASES,
            MediaProvider.SmartPlaylists.AvailableSmartPlaylists.LATESET_UPLOADS,
            MediaProvider.SmartPlaylists.AvailableSmartPlaylists.RECENTLY_ADDED);

    /**
     * Built once in init and then kept, because init only creates it while it is null; a recreated
     * view reuses the same adapter.
     */
    private PlaylistsListAdapter mAdapter;
    private CacheManager mCacheManager = null;
    /**
     * Cursor row of the last context-menu target, which is the list position minus the header view
     * count; set in onContextItemSelected and read by deleteContent.
     */
    private int mClickedPosition;
    /**
     * A value of -1 means no playlist job is pending. canStartNewTask and deletePlaylist check it,
     * and onJobFinished sets it back to -1 for any finished job.
     */
    private long mJob = -1;
    /**
     * Read from the EXTRA_PLAYLIST_URI argument in init. When non-null, the fragment is in
     * pick-a-playlist mode: query excludes that playlist, no HeaderCursor wrap is applied, there
     * is no context menu, the page type is ADD_TO_PLAYLIST_SELECT_PLAYLIST and clicks start an
     * activity.
     */
    private Uri mPlaylistUri;
    private PlaylistMgmt mPlaylistMgmt;
    /**
     * True when the content URI matches the cloud source; recomputed in init and onSourceToggled,
     * and used to choose the page type and the navigation taken after a playlist is created.
     */
    private boolean mIsRemote;
    private PlaylistContextMenuProvider mContextMenuProvider;
    /**
     * The recents lookup started by showPlaylistCreateExperiment; it is replaced on each call and
     * ended in onDestroy.
     */
    private Subscription mRecentActivitySubscription;
    // Progress text shown for each playlist job type
    private static final HashMap<Class<?>, Integer> CLASS_TO_PROGRESS_TEXT_MAP =
            new HashMap<Class<?>, Integer>();

    static {
        CLASS_TO_PROGRESS_TEXT_MAP.put(DeletePlaylistJob.class,
                R.string.dmusic_playlist_progress_deleting);
        CLASS_TO_PROGRESS_TEXT_MAP.put(RenamePlaylistJob.class,
                R.string.dmusic_playlist_progress_renaming);
    }

    /**
     * Callbacks from the context menu provider built in init; they tie menu actions to this
     * fragment's job state and delete path.
     */
    private PlaylistContextMenuProvider.PlaylistContextMenuProviderListener mProviderListener = new PlaylistContextMenuProvider.PlaylistContextMenuProviderListener() {

        @Override
        public void onRenameCompleted(String playlistId, Playlist playlist) {
        }

        @Override
        public boolean canStartNewTask() {
            // New menu tasks are allowed only while no playlist job is pending.
            return (mJob == -1);
        }

        @Override
        public void removeDeletePlaylistMenuItem(ContextMenu menu) {
            // Both delete entries, the cloud one and the device one, are removed together whenever
            // the provider asks.
            menu.removeItem(R.id.MenuPlaylistDelete);
            menu.removeItem(R.id.MenuPlaylistContextDeleteDevice);
        }

        @Override
        public void removeDownloadPlaylistMenuItem(ContextMenu menu) {
        }

        @Override
        public void deleteContent(int position, AbstractItem item) {
            // The item argument is not used; deletePlaylist reads the playlist from getClickedItem
            // and the asin and luid from the cursor at this position.
            deletePlaylist(position);
        }

        @Override
        public ContextMenuPageType getContextMenuPageType() {
            return ContextMenuPageType.LONG_PRESS;
        }

    };

    /**
     * EventBus subscriber for CreatePlaylistDialogFragment.Result events; registered in onCreate
     * and unregistered in onDestroy, so results only arrive between those two calls.
     */
    private Object playlistCreateSubscriber = new Object() {
        @Subscribe
        public void onEvent(final CreatePlaylistDialogFragment.Result createPlaylistResult) {
            if (createPlaylistResult != null) {
                // createOrRenamePlaylist acts only on results with no playlist id, so a result
                // that carries an id produces no action.
                createOrRenamePlaylist(createPlaylistResult);
            }
        }
    };

    /**
     * Listens for DB updates
     */
    private PlaylistDatabaseCallback mPlaylistDatabaseCallback = new PlaylistDatabaseCallback() {
        @Override
        public void onUpdated(int inResponseTo)
        {
            // Requeries and then deregisters, so each registration made just before the create
            // dialog opens leads to one requery on the next database update.
            requeryCursorInBackground();
            PlaylistSyncHelper.deregisterCallback();
        }
    };

    /**
     * Receiver used to delay triggering a sync playlist call.
     */
    private BroadcastReceiver mSyncPlaylistBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Posts to the main looper and starts the sync five seconds later, using the context
            // delivered with the broadcast and the argument 3.
            new Handler(Looper.getMainLooper()).postDelayed(() -> SyncService.startSync(context, 3), TimeUnit.SECONDS.toMillis(5));
        }
    };

    /**
     * Listener for the Play State Changed event within the PlaybackController
     */
    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener()
    {
        @Override
        public void onPlayStateChanged()
        {
            // Both checks are computed before the if, so each one runs on every event instead of
            // the second being skipped by short-circuit evaluation.
            final boolean playStateUpdated = playStateUpdated();
            final boolean mediaCollectionUpdated = mediaCollectionUpdated();

            if (mAdapter != null && (playStateUpdated || mediaCollectionUpdated))
            {
                // The adapter is null until init runs, so events that arrive before the view
                // exists are ignored.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private BroadcastReceiver mCacheClearedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which never matches the mask and so never triggers a
            // requery.
            int flags = intent.getIntExtra("com.amazon.mp3.activity.EXTRA_CLEAR_FLAGS", 0);
            // Only the bit with value 8 matters. For example, flags 12 gives 12 & 8 = 8 and
            // requeries, while flags 4 gives 0 and leaves the list as it is.
            if ((flags & 8) != 0) {
                requeryCursorInBackground();
            }
        }
    };

    /**
     * Invoked when the user clicks the Add button to add the tracks contained in the currently
     * selected playlist to the playlist specified by the user.
     */
    private PlaylistsListAdapter.OnPlaylistAddAllButtonClickListener mPlaylistAddAllListener =
            new PlaylistsListAdapter.OnPlaylistAddAllButtonClickListener() {
        @Override
        public void onClick(int position)
        {
            // The position is used directly as a cursor row; getPlaylistTrackUris throws
            // IllegalArgumentException if that row is not a udo, smart or primeplaylist type.
            final Uri tracksContentUri = getPlaylistTrackUris(position);
            mPlaylistMgmt.processAddAllButton(tracksContentUri);
        }
    };

    /**
     * Listens in on playlist management actions reported by {@link PlaylistMgmt}
     */
    private final PlaylistMgmt.OnPlaylistMgmt mOnPlaylistMgmt = new PlaylistMgmt.OnPlaylistMgmt()
    {
        @Override
        public long onAddJob(Job job)
        {
            // Hands the job to the base class and returns the id that addJob gives back.
            return addJob(job);
        }

        /**
         * Forwards to the hosting activity
         */
        @Override
        public void onSetDuration(String duration)
        {
            // When the hosting activity does not implement OnPlaylistMgmt, the duration is
            // dropped.
            final PlaylistMgmt.OnPlaylistMgmt listener = getOnPlaylistMgmt();
            if (listener != null)
            {
                listener.onSetDuration(duration);
            }
        }

        /**
         * Forwards to the hosting activity
         */
        @Override
        public void onAddAllTracksJobFinish()
        {
            final PlaylistMgmt.OnPlaylistMgmt listener = getOnPlaylistMgmt();
            if (listener != null)
            {
                listener.onAddAllTracksJobFinish();
            }
        }

        // The callbacks from here down to getOnPlaylistMgmt do nothing in this list: no cache
        // update is kept, no add-all cursor is supplied and shuffle is reported as absent.
        @Override
        public void onUpdateCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> hashTable)
        {
        }

        @Override
        public Cursor onAddAllTracksCursor()
        {
            return null;
        }

        @Override
        public boolean onShuffleExist()
        {
            return false;
        }

        @Override
        public void onCachePlaylistJobFinish()
        {
        }

        @Override
        public void onAddAllTracksCursorFinish()
        {
        }

        @Override
        public void onPlaylistChangedObserver()
        {
        }

        // Also returns null when the fragment is detached, because a null activity fails the
        // instanceof check.
        private PlaylistMgmt.OnPlaylistMgmt getOnPlaylistMgmt()
        {
            // Only available when the hosting activity implements OnPlaylistMgmt
            if (getActivity() instanceof PlaylistMgmt.OnPlaylistMgmt)
            {
                return (PlaylistMgmt.OnPlaylistMgmt) getActivity();
            }
            else
            {
                return null;
            }
        }
    };

    private View.OnCreateContextMenuListener mOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                ContextMenu.ContextMenuInfo menuInfo) {
            // Only list-adapter menu info is handled; any other kind of menu info leaves the menu
            // unchanged here.
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
                // Stores the row id in the base class field so the later item selection refers to
                // the same row.
                mContextMenuId = info.id;
                // The row tag set by the adapter is passed as the item, together with the raw list
                // position and the current source id.
                mContextMenuProvider.onCreateContextMenu(getActivity(), menu, info.targetView.getTag(), info.position, getSourceId());
                mContextMenuProvider.setPageType(getPageType());
                // An overflow-shown metric is logged each time a row's context menu opens, tagged
                // with the current page type.
                UiClickEvent event = UiClickEvent.builder(ActionType.SHOW_OVERFLOW)
                                                 .withInteractionType(InteractionType.TAP)
                                                 .withPageType(getPageType())
                                                 .withEventTime(System.currentTimeMillis())
                                                 .build();
                MetricsHolder.getManager().handleEvent(event);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        IntentFilter playlistSyncFilter = new IntentFilter(PlaylistIntents.getActionSyncPlaylist());
        // Registered with the local broadcast manager rather than the context, so only in-app
        // broadcasts reach it; it is removed in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mSyncPlaylistBroadcastReceiver, playlistSyncFilter);

        // The activity is passed for both leading parameters, and the fragment arguments are
        // copied into a new Intent's extras. getArguments must not be null here.
        mPlaylistMgmt = new PlaylistMgmt(getActivity(), getActivity(), null, mOnPlaylistMgmt, new Intent().putExtras(getArguments()));
        mPlaylistMgmt.onCreate(bundle);

        // mPlaybackController comes from the base class; the listener is removed again in
        // onDestroy.
        mPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);

        EventBus.getDefault().register(playlistCreateSubscriber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // Registered on every view creation and unregistered in onDestroy.
        registerReceiver(mCacheClearedReceiver, new IntentFilter("com.amazon.mp3.ACTION_CACHE_CLEARED"));

        // Runs after super.onCreateView, because init uses getListView and the content URI.
        init();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // PlaylistMgmt follows the fragment lifecycle; it also receives onCreate, onPause,
        // onResume, onSaveInstanceState, onJobFinished and onDestroy from this class.
        mPlaylistMgmt.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivated()
    {
        super.onActivated();
        // Requeries only when there is no cursor or it has no rows, so an already filled list is
        // not reloaded on every activation.
        resetCursorIfEmpty();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter does not exist before onCreateView. Becoming visible resumes it and becoming
        // hidden pauses it, mirroring onResume and onPause.
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onResume(getActivity());
            } else {
                mAdapter.onPauseOrDestroy(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Removes the header and the stored filter for this fragment's filter id, so a recreated
        // view starts without that filter.
        removeHeaderView();
        LibraryFilters.remove(getFilterId());

        // release the cursor along with the view
        this.changeCursor(null);
    }

    @Override
    public void onDestroy()
    {
        // Both receivers are unregistered before super.onDestroy: the cache receiver through the
        // base helper and the sync receiver through the local broadcast manager.
        unregisterReceiver(mCacheClearedReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncPlaylistBroadcastReceiver);
        super.onDestroy();
        if (mAdapter != null) {
            // Guarded because the view, and therefore the adapter, may never have been created.
            mAdapter.onPauseOrDestroy(getActivity());
        }
        // Inform playlist management that the fragment has been destroyed.
        if (mPlaylistMgmt != null)
        {
            mPlaylistMgmt.onDestroy();
        }

        mPlaybackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);

        // Drops any callback left over from an unfinished create, so a later database update does
        // not requery this destroyed fragment.
        PlaylistSyncHelper.deregisterCallback();

        EventBus.getDefault().unregister(playlistCreateSubscriber);
        // Stops a recents lookup still in flight so it does not navigate after destruction.
        unsubscribeRecentActivitySubscription();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unlike setUserVisibleHint and onDestroy, this assumes mAdapter is already set, meaning
        // onCreateView has run.
        mAdapter.onPauseOrDestroy(getActivity());
        mPlaylistMgmt.onPause();
    }

    @Override
    public void onDeactivated()
    {
        super.onDeactivated();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Also assumes init has already created mAdapter.
        mAdapter.onResume(getActivity());
        mPlaylistMgmt.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Obtain playlist management instance state values
        mPlaylistMgmt.onSaveInstanceState(outState);
    }

    @Override
    public void onSourceToggled(ActionBarSourceToggleView.Source source)
    {
        super.onSourceToggled(source);

        final String sourceId;
        // CLOUD maps to "cirrus"; any other source value maps to "cirrus-local".
        if (source == ActionBarSourceToggleView.Source.CLOUD)
        {
            sourceId = "cirrus";
        }
        else
        {
            sourceId = "cirrus-local";
        }

        // Builds the source's playlist URI with an empty filter string.
        final Uri contentUri = MediaProvider.Playlists.getFilterContentUri(sourceId, "");
        resetContent(contentUri, sourceId);

        // Recomputed from the new URI so that getPageType and the post-create navigation follow
        // the toggle.
        mIsRemote = CirrusMediaSource.matchCloud(contentUri);
        mAdapter.setContentUri(contentUri);

        // Drops the old cursor before the background requery, so rows from the previous source are
        // not shown while the new query runs.
        this.changeCursor(null);
        this.requeryCursorInBackground();
    }

    @Override
    protected void onItemClick(AbsListView listView, View view, int position, long itemId)
    {
        // The adapter stores a RowViewHolder as the row tag; rows without one are ignored.
        PlaylistsListAdapter.RowViewHolder holder = (PlaylistsListAdapter.RowViewHolder)view.getTag();
        if (holder == null) {
            return;
        }
        // header rows are not clickable
        if (!isHeader(holder.mPlaylistType)) {
            super.onItemClick(listView, view, position, itemId);
        }
    }

    @Override
    protected ContextMenuProvider<PlaylistsListAdapter.RowViewHolder> getContextMenuProvider()
    {
        return mContextMenuProvider;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns false when there is no adapter info, so other handlers can still take the
        // selection.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        if (info == null) {
            return false;
        }
        // Converts the list position to a cursor row. For example, position 5 with one header view
        // gives row 4, which deleteContent later uses.
        mClickedPosition = info.position - getHeaderViewsCount();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A successful result that arrives while this list is not visible switches a
        // FragmentTabActivity to its first tab; the result is still passed to super in every case.
        if (resultCode == Activity.RESULT_OK && !isVisible()) {
            // take user to the first tab
            if (getActivity() instanceof FragmentTabActivity) {
                ((FragmentTabActivity)getActivity()).getTabHost().setSelectedTab(0);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Invoked when a playlist-related job has finished
     */
    @Override
    protected void onJobFinished(long jobId, Job job, int resultCode, Bundle payload) {
        // Forwards to PlaylistMgmt first, then hides the progress dialog and clears mJob for any
        // job and any result, so canStartNewTask becomes true again.
        mPlaylistMgmt.onJobFinished(jobId, job, resultCode, payload);

        hideProgressDialog();
        mJob = -1;

        // For an unfollow job, an error is only logged with the luid and the job's error log; any
        // other result requeries so the list reloads.
        if (job instanceof UnfollowPrimePlaylistJob) {
            if (resultCode == Job.RESULT_ERROR) {
                UnfollowPrimePlaylistJob unFollowJob = ((UnfollowPrimePlaylistJob)job);
                Log.error(TAG, "Error unfollowing prime playlist luid: %s, error log: %s", unFollowJob.getPrimePlaylistLuid(), unFollowJob.getErrorLog());
            } else {
                requeryCursorInBackground();
            }
        }

        // The base class sees the job last, after local state has been reset.
        super.onJobFinished(jobId, job, resultCode, payload);
    }

    /**
     * Called when an available item in the list is selected.
     *
     * @param l The ListView where the click happened
     * @param v The view that was clicked within the ListView
     * @param position The position of the view in the list
     */
    @Override
    protected void onAvailableItemClick(AbsListView l, View v, int position, long id) {

        // Converts the list position to a cursor row. For example, position 3 with one header view
        // gives entity position 2.
        int entityPosition = position - getHeaderViewsCount();

        // A row id of -1 is not handled as a playlist; among such rows, only entity position 0
        // opens the create flow.
        if(id != -1) {
            Uri playlistUri = getPlaylistTrackUris(entityPosition);
            TextView trackCountView = (TextView)v.findViewById(R.id.TrackCount);
            String trackCount = trackCountView.getText().toString();

            // The clicked item comes from the base class and is assumed to be a Playlist.
            Playlist p = (Playlist)getClickedItem();
            String entityId = null;
            EntityIdType entityIdType = null;
            // PRIME PLAYLIST
            if (isPrime(p.getType())) {
                Cursor c = getCursor();
                c.moveToPosition(entityPosition);
                String sourceId = getSourceId();
                String playlistName = ((TextView) v.findViewById(com.amazon.music.find.R.id.PlaylistName)).getText().toString();
                String asin = c.getString(c.getColumnIndex("asin"));
                entityId = asin;
                Bundle args = new Bundle();
                args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", sourceId);
                // The detail fragment receives the source id, a catalog content URI built from the
                // cursor row, and the flag that shows the header.
                args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", MediaProvider.Playlists.getCatalogContentUri(c , sourceId, asin));
                args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
                Fragment fragment = PlaylistDetailFactory.createFragment(asin, playlistName, false, args);
                mNavigationProvider.changeScreenFragment(fragment, true, false, true);
                entityIdType = EntityIdType.ASIN;
            } else { // NON-PRIME PLAYLIST
                // The intent is built from the playlist's track URI plus the optional
                // mPlaylistUri.
                final Intent intent = LibraryActivityFactory.getIntentForContentUri(getApplication(), playlistUri, mPlaylistUri);

                // In pick-a-playlist mode the intent is started as a new activity; without
                // CLEAR_TOP the activities already above the target stay in place.
                if (mPlaylistUri != null) {
                    // drop the clear-top flag from the intent
                    intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // In the full list, navigation waits for the off-thread luid lookup in
                    // navigateToPlaylistDetail.
                    navigateToPlaylistDetail(intent, playlistUri);
                }
                // User and smart playlists report their luid with the PLAYLIST_ID type.
                entityId = p.getLuid();
                entityIdType = EntityIdType.PLAYLIST_ID;
            }

            final UiClickEvent.Builder builder = UiClickEvent.builder(ActionType.SELECT_PLAYLIST)
                                                             .withInteractionType(InteractionType.TAP)
                                                             .withPageType(getPageType())
                                                             .withEventTime(System.currentTimeMillis());
            // Entity fields are added only when the id is not blank. For example, a primeplaylist
            // row with a null asin still logs SELECT_PLAYLIST, just without an entity.
            if (StringUtils.isNotBlank(entityId))
            {
                builder.withEntityIdType(entityIdType)
                       .withEntityId(entityId);
            }
            MetricsHolder.getManager().handleEvent(builder.build());

        } else if (entityPosition == 0) { // CREATE PLAYLIST
            // With no internet connection and the "cirrus" source, a network error dialog is
            // shown; a local source skips this check.
            if (!ConnectivityUtil.hasAnyInternetConnection() && "cirrus".equals(MediaProvider.getSource(getContentUri()))) {
                startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
            } else if (PlaylistUtil.maxNumberOfPlaylistsReached(getActivity())) {
                startActivity(NumberOfPlaylistsLimitReachedActivity.getStartIntent());
            } else {
                // The database callback is registered before the dialog is shown, so the list
                // requeries when the new playlist is written.
                PlaylistSyncHelper.registerCallback(mPlaylistDatabaseCallback);
                CreatePlaylistDialogFragment.create(getPageType())
                    .build()
                    .show(getActivity().getSupportFragmentManager(), CreatePlaylistDialogFragment.class.getSimpleName());

                // CREATE_PLAYLIST_ATTEMPT is logged only when the dialog is actually shown, not on
                // the error or limit paths.
                UiClickEvent event = UiClickEvent.builder(ActionType.CREATE_PLAYLIST_ATTEMPT)
                                                 .withInteractionType(InteractionType.TAP)
                                                 .withPageType(getPageType())
                                                 .withEventTime(System.currentTimeMillis())
                                                 .build();
                MetricsHolder.getManager().handleEvent(event);
            }
        }
    }

    private void navigateToPlaylistDetail(Intent playlistIntent,
                    Uri playlistUri) {
        // offload ContentResolver interaction to a different thread
        Observable.<String> create(subscriber -> {
            // The luid lookup runs on the io scheduler and the result is delivered on the main
            // thread.
            subscriber.onNext(MediaProvider.Playlists.getPlaylistLuid(playlistUri));
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(playlistLuid -> {
            // When the luid is null, the failure is logged with the URI or "NULL" and no
            // navigation happens.
            if (playlistLuid == null) {
                Log.error(TAG, "playlist luid not available, playlistUri : %s",
                                playlistUri == null ? "NULL" : playlistUri
                                                .toString());
                return;
            }

            Fragment fragment;
            // Luids starting with "localPlaylist" or "smart" always use the factory detail page;
            // other luids use UserPlaylistFragment only when bauhausSupported returns true.
            if (playlistLuid.startsWith("localPlaylist") || playlistLuid.startsWith("smart")) {
                fragment = PlaylistDetailFactory.createFragment(playlistIntent, true, null);
            }
            else {
                /**
                 * If Bauhaus WL is turned on for user, navigate to the new playlist page.
                 */
                if (bauhausSupported()) {
                    fragment = UserPlaylistFragment.Companion.builder().withPlaylistId(playlistLuid).build();
                }
                else {
                    fragment = PlaylistDetailFactory.createFragment(playlistIntent, true, null);
                }
            }
            // The lookup can finish after the fragment is gone, so navigation happens only while
            // it is not destroyed and a navigation provider exists.
            if (!isDestroyed() && mNavigationProvider != null) {
                mNavigationProvider.changeScreenFragment(fragment, true, false, true);
            }
        });
    }

    /**
     * Utility method to check if weblabs have user in bauhaus playlist detail treatment
     * @return true if T1
     */
    private boolean bauhausSupported() {

        // The isFireOS check picks which experiment counts: the tablet one on that platform, the
        // other one elsewhere. The result is true only when the chosen experiment's treatment is
        // T1, and it is read fresh on each call.
        boolean isBauhausPlaylistDetailTreatment = PlatformUtil.isFireOS() && WeblabTreatment.T1 == ExperimentWeblabs.DM_CURATE_PLAYLIST_DETAIL_BAUHAUS_TABLET.getTreatment();
        boolean isBauhausPlaylistDetailTreatmentMobile = !PlatformUtil.isFireOS() && WeblabTreatment.T1 == ExperimentWeblabs.DM_CURATE_PLAYLIST_DETAIL_BAUHAUS.getTreatment();
        return isBauhausPlaylistDetailTreatment || isBauhausPlaylistDetailTreatmentMobile;
    }

    @Override
    protected void onContentUriChanged()
    {
        // Starts the requery before the base class handles the URI change.
        requeryCursorInBackground();
        super.onContentUriChanged();
    }

    @Override
    protected void onCursorRequeried(Cursor cursor)
    {
        super.onCursorRequeried(cursor);
        // This code assumes the stored filter is non-null.
        final String filter = LibraryFilters.get(getFilterId());
        Cursor finalCursor = cursor;
        // Only the full list with a non-null cursor and an empty filter is wrapped in
        // HeaderCursor(cursor, 1, true); a filtered list or pick-a-playlist mode keeps the raw
        // cursor.
        if (mPlaylistUri == null && cursor != null &&  filter.length() == 0) {
            finalCursor = new HeaderCursor(cursor, 1, true);
        }
        changeCursor(finalCursor);
    }

    @Override
    protected CursorAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    protected Cursor query()
    {
        if (mPlaylistUri == null) {
            // The full list asks the provider for header rows and, through the builder, for the
            // SHOWN_SMART_PLAYLISTS set.
            Uri allPlaylistsUri = getContentUri().buildUpon().appendQueryParameter("include_playlist_headers", "true").build();
            final Uri.Builder builder = allPlaylistsUri.buildUpon();

            if (AmazonApplication.getCapabilities().isRecentTracksSyncSupported()) {
                // The shared static set is brought in line with the capability before each
                // full-list query.
                SHOWN_SMART_PLAYLISTS.add(MediaProvider.SmartPlaylists.AvailableSmartPlaylists.RECENTLY_PLAYED_TRACKS);
            }
            else {
                SHOWN_SMART_PLAYLISTS.remove(MediaProvider.SmartPlaylists.AvailableSmartPlaylists.RECENTLY_PLAYED_TRACKS);
            }

            MediaProvider.SmartPlaylists.setSmartPlaylistsToQuery(builder, SHOWN_SMART_PLAYLISTS);

            return CursorListFragment.createCursor(getApplication(), builder.build(), PROJECTION);
        } else {
            // Exclude this playlist from the result by appending
            // the exclusion argument to the track in the
            // playlist's URI.
            String playlistId = "-1";
            // Path segment 4, the fifth segment, is taken as the playlist id to exclude. For a URI
            // with segments a/b/c/d/42 it is "42"; with fewer segments "-1" is sent.
            if (mPlaylistUri.getPathSegments().size() > 4)
            {
                playlistId = mPlaylistUri.getPathSegments().get(4);
            }

            Uri.Builder uriBuilder = getContentUri().buildUpon();

            // The exclusion parameter and header rows are added to the current content URI, not to
            // a smart playlist builder, so no smart playlist selection applies in this mode.
            uriBuilder.appendQueryParameter("udo_playlist_exclude_id", playlistId);
            uriBuilder.appendQueryParameter("include_playlist_headers", "true");

            Uri result = uriBuilder.build();
            return CursorListFragment.createCursor(getApplication(), result, PROJECTION);
        }
    }

    @Override
    protected CursorAdapter getEmptyFilterListAdapter() {
        // Shown when a filter matches nothing; the adapter is given the current filter and the
        // no-playlists message.
        return new EmptyFilterAdapter(getActivity(), getCurrentFilter(), R.string.dmusic_library_empty_filter_no_playlists_found);
    }

    /**
     * Initializes the list adapter and context menu listener
     */
    private void init()
    {
        // getArguments must not be null here, because the playlist URI is read from it.
        mIsRemote = CirrusMediaSource.matchCloud(getContentUri());
        mPlaylistUri = (Uri) getArguments().getParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI");

        // The adapter is created only once, while the add-all listener and the context menu
        // provider are set again on every view creation.
        if (mAdapter == null) {
            mAdapter = new PlaylistsListAdapter(getActivity(), getContentUri(), mPlaylistUri, this, Branding.shouldShowPrimeBranding());
        }
        mAdapter.setPlaylistAddAllButtonClickListener(mPlaylistAddAllListener);
        // canEditPlaylists is false only when isNightwingOnly is true and free-tier playlist
        // editing is enabled; every other combination allows editing.
        Boolean canEditPlaylists = !UserSubscriptionUtil.isNightwingOnly() || !AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();
        // Rebuilt on each call with the current header view count, so the provider's positions
        // match this view.
        mContextMenuProvider = new PlaylistContextMenuProvider((BaseActivity)getActivity(), getHeaderViewsCount(), mProviderListener, canEditPlaylists);

        // Context menus are attached only in the full list; pick-a-playlist mode clears any
        // listener.
        if(mPlaylistUri == null) {
            getListView().setOnCreateContextMenuListener(mOnCreateContextMenuListener);
        } else {
            getListView().setOnCreateContextMenuListener(null);
        }
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        // The base portrait header is set up only when the fragment was not opened from a tab
        // host.
        if(!mFromTabHost) {
            super.initListViewHeaderForPortrait();
        }
    }

    private boolean isHeader(String type) {
        // Matches the three header row types that the provider returns when
        // include_playlist_headers is set.
        return "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist.header".equals(type) ||
                "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist.header".equals(type) ||
                "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist.header".equals(type);
    }

    private boolean isPrime(String type) {
        // Only an exact match on the primeplaylist type counts; its header type is a different
        // string and returns false.
        return "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist".equals(type);
    }

    private String getAsin(int position) {
        // Moves the shared list cursor; the position is a cursor row with header views already
        // removed.
        Cursor c = getCursor();
        c.moveToPosition(position);
        return c.getString(c.getColumnIndex("asin"));
    }

    private String getLuid(int position) {
        // Moves the shared list cursor in the same way as getAsin, with the same position rules.
        Cursor c = getCursor();
        c.moveToPosition(position);
        return c.getString(c.getColumnIndex("luid"));
    }

    /**
     * if the cursor list is empty, requery
     */
    private void resetCursorIfEmpty() {
        Cursor c = getCursor();
        // Treats a missing cursor and an empty cursor the same way.
        if (c == null || c.getCount() == 0) {
            requeryCursorInBackground();
        }
    }

    /**
     * Get a content URI that represents the selected playlist and all of its tracks from the Media Provider.
     * @param position Position of the playlist
     * @return Content URI representation of the playlist tracks
     * @throws IllegalArgumentException if the playlist type is not valid
     */
    private Uri getPlaylistTrackUris(int position)
    {
        Cursor c = getCursor();
        // The position must be a cursor row; header views in the list are not counted.
        c.moveToPosition(position);

        // Get the playlist data
        final String type = c.getString(c.getColumnIndex("type"));
        final long id = c.getLong(c.getColumnIndex("_id"));

        if ("vnd.android.cursor.item/vnd.amazonmp3.udoplaylist".equals(type))
        {
            // udo and smart types map to their track URIs, while the primeplaylist type maps to
            // the playlist URI itself; both use the row's _id.
            return MediaProvider.UdoPlaylists.Tracks.getContentUri(getSourceId(), id);
        }
        else if ("vnd.android.cursor.item/vnd.amazonmp3.smartplaylist".equals(type))
        {
            return MediaProvider.SmartPlaylists.Tracks.getContentUri(getSourceId(), id);
        }
        else if ("vnd.android.cursor.item/vnd.amazonmp3.primeplaylist".equals(type))
        {
            return MediaProvider.PrimePlaylists.getContentUri(getSourceId(), id);
        }
        else
        {
            // Header rows and any unknown type reach this branch.
            throw new IllegalArgumentException("Invalid playlist type: " + type);
        }
    }

    private void createOrRenamePlaylist(CreatePlaylistDialogFragment.Result result) {
        // Only creation is handled; a result that carries a playlist id does nothing here.
        if (result.mPlaylistId == null) {
            CreatePlaylistTask createPlaylistTask = new CreatePlaylistTask(getActivity(), getSourceId(), result.mPlaylistName, (taskResult, success) -> {
                // The progress dialog is hidden on success and on failure; a failed create stops
                // here.
                hideProgressDialog();
                if (!success) {
                    return;
                }
                UserSubscription subscription = UserSubscriptionUtil.getUserSubscription();
                final boolean enableFreeTierUserPlaylistEditing = AmazonApplication.getCapabilities()
                        .isFreeTierUserPlaylistEditingEnabled();
                // The curated path is taken only when the list is remote and either the user has a
                // subscription without isHawkfireHome or free-tier editing is enabled. For
                // example, on a local source mIsRemote is false, so the editor always opens.
                if (!((!subscription.isHawkfireHome() && subscription.hasSubscription() || enableFreeTierUserPlaylistEditing) && mIsRemote)) {
                    PlaylistUtil.startEditPlaylist(getActivity(), taskResult.mPlaylistUri, true);
                    return;
                }
                // With T1 treatment the new playlist opens in UserPlaylistFragment by luid;
                // otherwise the recents check decides.
                if (bauhausSupported()) {
                    UserPlaylistFragment fragment = UserPlaylistFragment.Companion.builder().withPlaylistId(taskResult.mPlaylistLuid).build();
                    mNavigationProvider.changeScreenFragment(fragment, true, false, true);
                }
                else {
                    showPlaylistCreateExperiment(taskResult.mPlaylistLuid, result.mPlaylistName, taskResult.mPlaylistUri);
                }
            });
            // The task is started before the progress dialog is shown with the value 500; the
            // callback hides it.
            createPlaylistTask.execute();
            showProgressDialog(R.string.dmusic_playlist_progress_creating, 500);
        }
    }

    private void unsubscribeRecentActivitySubscription() {
        // Ends only a live subscription; a null or finished one is left alone.
        if (mRecentActivitySubscription != null && !mRecentActivitySubscription.isUnsubscribed()) {
            mRecentActivitySubscription.unsubscribe();
        }
    }

    private void showPlaylistCreateExperiment(final String newPlaylistId, final String name, final Uri playlistUri) {
        // Any earlier lookup is cancelled first, so only the newest create can navigate.
        unsubscribeRecentActivitySubscription();
        mRecentActivitySubscription = Observable.<Recents.RecentsResponse>create(subscriber -> {
            try {
                // Asks for played tracks, with duplicates removed and the subscription filter
                // applied, on the io scheduler.
                Recents.RecentsResponse recentTrackResponse = Recents.get((Application) getApplication()).withActivityTypes
                        (ActivityType.PLAYED).withRemoveDuplicateTracks(true)
                        .withFilterSubscription(true).getRecents();
                subscriber.onNext(recentTrackResponse);
                subscriber.onCompleted();
            } catch (RecentsException e) {
                Log.error(TAG, "Failed to get recent tracks list", e);
                // A failed lookup is reported through onError, and that error handler opens the
                // playlist editor.
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recentTrackResponse -> {
                    // When there are recent tracks, the curate screen opens for the new id and
                    // name; an empty list opens the editor instead.
                    if (!recentTrackResponse.getTracks().isEmpty()) {
                        CuratePlaylistFragment fragment = CuratePlaylistFragment.create()
                                .withId(newPlaylistId).withName(name).build();
                        mNavigationProvider.changeScreenFragment(fragment, true, false, true);
                    } else {
                        // Nothing to show, open the playlist editor
                        PlaylistUtil.startEditPlaylist(getActivity(), playlistUri, true);
                    }
                }, e -> PlaylistUtil.startEditPlaylist(getActivity(), playlistUri, true));
    }

    /**
     * Receives art notification after the results of an asynchronous art lookup are available
     */
    @Override
    protected void onArtReceived(Context context, Intent intent) {
        // Ignored without extras or before the adapter exists; a missing size extra is passed as
        // -1.
        if (intent != null && intent.getExtras() != null) {
            if(mAdapter != null) {
                mAdapter.notifyImageCached(
                        intent.getStringExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_SOURCE"),
                        intent.getIntExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_SIZE", -1));
            }
        }
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.PLAYLIST_UDO;
    }

    @Override
    protected synchronized CacheManager getAlbumArtCache() {
        if (mCacheManager == null) {
            mCacheManager = CacheManager.getInstance();
        }
        return mCacheManager;
    }

    @Override
    protected int getEmptyLayoutID() {
        return R.layout.empty_playlist_list_layout;
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.dmusic_library_playlists_tab);
    }

    @Override
    protected int getDeleteContentMessage() {
        // Picks the cloud or device message from the clicked playlist's isRemote flag.
        Playlist playlistItem = (Playlist) getClickedItem();
        return playlistItem.isRemote() ? R.string.dmusic_playlist_toast_deleting_playlist_cloud : R.string.dmusic_playlist_toast_deleting_playlist_device;
    }

    @Override
    public void deleteContent() {
        // Uses the row saved in onContextItemSelected, so that method must run before this one.
        deletePlaylist(mClickedPosition);
    }

    private void deletePlaylist(int position) {
        // Applies the same offline check on the "cirrus" source as the create flow.
        if (!ConnectivityUtil.hasAnyInternetConnection() && "cirrus".equals(MediaProvider.getSource(getContentUri()))) {
            startActivity(NetworkErrorDialogActivity.getStartIntent(getActivity()));
        } else {
            Playlist p = (Playlist)getClickedItem();
            // PRIME PLAYLIST
            if (isPrime(p.getType())) {

                // asin and luid come from the cursor row, while the cloud check uses the clicked
                // item's own content URI.
                String asin = getAsin(position);
                String luid = getLuid(position);
                Uri primePlaylistUri = p.getContentUri();

                final PlaylistUnfollowAction playlistUnfollowAction = new PlaylistUnfollowAction(getActivity(), asin, luid, CirrusMediaSource.matchCloud(primePlaylistUri));
                playlistUnfollowAction.unfollowPlaylist();
            } else if (mJob == -1) {
                // NON-PRIME PLAYLIST
                final DeleteUserPlaylistAction deleteUserPlaylistAction = new DeleteUserPlaylistAction(getActivity(), p.getContentUri(), p.getName(), p.getLuid());
                deleteUserPlaylistAction.perform();
            }
        }
    }

    @Override
    protected PageType getPageType()
    {
        // Pick-a-playlist mode takes priority over the remote flag when choosing the page type.
        if (mPlaylistUri != null)
        {
            return PageType.ADD_TO_PLAYLIST_SELECT_PLAYLIST;
        }
        else if (mIsRemote)
        {
            return PageType.CLOUD_LIBRARY_PLAYLISTS;
        }
        else
        {
            return PageType.OFFLINE_LIBRARY_PLAYLISTS;
        }
    }

    @Override
    protected String getArtColumnName() {
        // Art is looked up by the playlist's _id column.
        return "_id";
    }

    @Override
    protected boolean shouldPrefetchArt() {
        // Art is not prefetched for this list.
        return false;
    }

    @Override
    protected boolean shouldUseFastScroll() {
        // Fast scroll is turned off for this list.
        return false;
    }
}
