/*
 * Shows the user's albums from either the cloud or the on-device source and opens an album's
 * detail view when a row is tapped. A background query builds the cursor, with cloud sources
 * limited by a selection. Each requeried cursor is handed to an AlbumListAdapter created once in
 * init() during onCreateView. The mIsRemote flag is set in init() and on every source toggle. It
 * picks the empty view, whether a media-scan finish triggers a requery, and the metrics page type.
 * A non-null playlist URI from the arguments turns the screen into a picker for adding albums to a
 * playlist. Lifecycle, job and activity-result callbacks are forwarded to the PlaylistMgmt built
 * in onCreate, and the listeners registered there are removed in onDestroy.
 */
package com.amazon.mp3.library.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.eux.EUXProvider;
import com.amazon.mp3.fragment.contextmenu.AlbumContextMenuProvider;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.AlbumListAdapter;
import com.amazon.mp3.library.adapter.EmptyFilterAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.job.DeleteTrackJob;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.local.DeleteUtil;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.adapters.EUXAlbumAdapter;
import com.amazon.music.widget.eux.adapters.EUXOfflineContentAdapter;

import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;

/**
 * A fragment that displays a list of albums.
 */
public class AlbumListFragment extends ArtListFragment {

    /**
     * Dialog id handed to showDialog for the delete/remove confirmation built by
     * buildConfirmDeleteAlbumDialog.
     */
    private static final int CONFIRM_DELETE_ALBUM_ID = UniqueCodeUtil.nextUniqueCode();

    public AlbumListFragment() {
        /* do nothing */
    }

    private static final String LOGTAG = AlbumListFragment.class
            .getSimpleName();

    /**
     * Built only when still null in init(), so the same adapter survives view re-creation; it is
     * paused and resumed alongside the fragment and on visibility changes.
     */
    private AlbumListAdapter mAdapter;

    /**
     * Read from the arguments in init(). When non-null, the context menu is disabled, taps start
     * an activity instead of pushing a fragment, and the page type becomes ADD_TO_PLAYLIST_ALBUMS.
     */
    private Uri mPlaylistUri;
    /**
     * Rebuilt in each init() call and used by the context-menu listener below.
     */
    private ContextMenuProvider<AlbumListAdapter.RowViewHolder> mContextMenuProvider;
    private PlaylistMgmt mPlaylistMgmt;
    /**
     * Latest cursor from onCursorRequeried, kept for the fast-scroller check; cleared in
     * onDestroyView.
     */
    private Cursor mCursor;

    /* True when showing cloud content, false when showing local content */
    private boolean mIsRemote;
    /**
     * Passed to the AlbumContextMenuProvider created in init().
     */
    private final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);

    @Override
    public void onCreate(final Bundle instanceState) {
        super.onCreate(instanceState);
        // The fragment arguments are copied into a fresh Intent so PlaylistMgmt sees them as
        // intent extras. mOnPlaylistMgmt receives its callbacks.
        mPlaylistMgmt = new PlaylistMgmt(getActivity(), getActivity(), null, mOnPlaylistMgmt, new Intent().putExtras(getArguments()));
        mPlaylistMgmt.onCreate(instanceState);
        // Registered here and removed in onDestroy, so it keeps receiving play-state changes while
        // the view is torn down and rebuilt.
        mPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
            final Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after the base view exists, because init() configures getListView().
        init();
        return view;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView has built the adapter, hence the null
        // check.
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onResume(getActivity());
            } else {
                mAdapter.onPauseOrDestroy(getActivity());
            }
        }
    }

    /**
     * Only sets up the portrait header when the fragment is not hosted in a tab.
     */
    @Override
    protected void initListViewHeaderForPortrait() {
        if (!mFromTabHost) {
            // mFromTabHost comes from the base class; when it is true, no portrait header is
            // added.
            super.initListViewHeaderForPortrait();
        }
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle instanceState) {

        super.onActivityCreated(instanceState);

        mPlaylistMgmt.onActivityCreated(instanceState);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes view-scoped setup: the header view, the filter registered under getFilterId(),
        // and the cursor reference tied to this view.
        removeHeaderView();
        LibraryFilters.remove(getFilterId());
        mCursor = null;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Guarded because onDestroy can follow without a view ever having been created.
        if (mAdapter != null) {
            mAdapter.onPauseOrDestroy(getActivity());
        }
        mPlaylistMgmt.onDestroy();
        // Pairs with the registration in onCreate.
        mPlaybackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
    }

    @Override
    public void onActivated() {
        super.onActivated();
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void onPause() {

        super.onPause();

        // Adapter and PlaylistMgmt pause together; onResume resumes them in the same order.
        mAdapter.onPauseOrDestroy(getActivity());
        mPlaylistMgmt.onPause();
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void onResume() {

        super.onResume();

        mAdapter.onResume(getActivity());
        mPlaylistMgmt.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mPlaylistMgmt.onSaveInstanceState(outState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        mPlaylistMgmt.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Notification when source display is being toggled between Local and
     * Cloud.
     * 
     * {@inheritDoc}
     */
    @Override
    public void onSourceToggled(final ActionBarSourceToggleView.Source source) {

        super.onSourceToggled(source);

        // Cloud maps to source id "cirrus" and local to "cirrus-local"; the filter URI is built
        // with an empty filter string.
        mIsRemote = (source == ActionBarSourceToggleView.Source.CLOUD);

        String sourceId = mIsRemote ? "cirrus" : "cirrus-local";

        Uri contentUri = MediaProvider.Albums.getFilterContentUri(sourceId, "");

        resetContent(contentUri, sourceId);
        mAdapter.setContentUri(contentUri);

        // Clears the list first, so rows from the previous source are not shown while the
        // background requery for the new URI runs.
        changeCursor(null);
        requeryCursorInBackground();
    }

    @Override
    protected void showEmptyUI() {
        // The empty view content depends on mIsRemote through getEmptyView().
        showEmptyView(getEmptyView(), false);
    }

    private View getEmptyView() {
        final EUXConfiguration config = EUXProvider.buildEUXConfiguration(getContext());
        // Cloud content gets the album empty-state view; local content gets the offline-content
        // one. Both use the same EUX configuration.
        return (mIsRemote ? new EUXAlbumAdapter(getContext()) : new EUXOfflineContentAdapter(getContext()))
                .getView(config);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected ContextMenuProvider<AlbumListAdapter.RowViewHolder> getContextMenuProvider() {

        return mContextMenuProvider;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected void onAvailableItemClick(final AbsListView l, final View v, final int position, final long id) {
        // An id of -1 marks a row without a usable album, so the tap is ignored and no metrics
        // event is sent.
        if (id == -1) {
            /* no valid album id */
            return;
        }

        final Uri uri = MediaProvider.Albums.getContentUri(getSourceId(), id);

        // Album asin, used to get the album details
        final String albumAsin = ((Album)getClickedItem()).getAsin();

        final Intent intent = LibraryActivityFactory.getIntentForContentUri(getApplication(), uri, mPlaylistUri);

        // The two detail screens read different extra keys. The ADP path also gets the source id
        // and, for local content, an offline-navigation flag. The other path gets the header flag.
        if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
            intent.putExtra("EXTRA_ALBUM_ASIN", albumAsin);
            intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
            if (!mIsRemote) {
                intent.putExtra("EXTRA_OFFLINE_LIBRARY_NAVIGATION", true);
            }

        } else {
           // Add album asin as an extra so the album details can be retrieved.
            intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", albumAsin);
        }

        if (mPlaylistUri != null) {
            // Removes only FLAG_ACTIVITY_CLEAR_TOP and keeps every other flag from the factory
            // intent, so starting the detail activity from the playlist picker does not clear
            // activities above an existing instance.
            int flags = intent.getFlags();
            flags &= ~Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.setFlags(flags);
            startActivity(intent);
        } else {
            final Fragment fragment;
            if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
                fragment = new com.amazon.mp3.detailpages.album.AlbumDetailFragment();
            } else {
                fragment = new AlbumDetailFragment();
            }
            // The intent extras become the fragment arguments. The back-stack entry is always
            // named after the ADP detail class, whichever fragment is used.
            fragment.setArguments(intent.getExtras());
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.zoom_in, R.anim.fragment_fade_out);
            transaction.replace(R.id.music_screen_container, fragment);
            transaction.addToBackStack(com.amazon.mp3.detailpages.album.AlbumDetailFragment.class.getSimpleName());
            transaction.commit();
        }

        // Sent on every valid tap, whichever navigation branch ran. The entity id and type are
        // attached only when the ASIN is non-blank.
        UiClickEvent.Builder eventBuilder = UiClickEvent.builder(ActionType.SELECT_ALBUM)
            .withInteractionType(InteractionType.TAP)
            .withPageType(getPageType())
            .withEventTime(System.currentTimeMillis());

        if (StringUtils.isNotBlank(albumAsin)) {
            eventBuilder.withEntityId(albumAsin)
                .withEntityIdType(EntityIdType.ASIN);
        }

        MetricsHolder.getManager().handleEvent(eventBuilder.build());
    }


    @Override
    protected void onContentUriChanged() {
        // Starts the requery for the new URI before the base class reacts to the change.
        requeryCursorInBackground();
        super.onContentUriChanged();
    }

    @Override
    protected void onMediaScannerFinished() {
        super.onMediaScannerFinished();
        // only requery for local content
        if (!mIsRemote) {
            requeryCursorInBackground();
        }
    }

    @Override
    protected CacheManager getAlbumArtCache() {
        return CacheManager.getInstance();
    }

    protected String getAlbumSortOrder() {

        return CirrusMediaSource.getAlbumSortOrder();
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected CursorAdapter getAdapter() {

        return mAdapter;
    }

    @Override
    protected CursorAdapter getEmptyFilterListAdapter() {

        // Shown when a filter matches no albums, with the current filter text and a no-albums
        // message.
        return new EmptyFilterAdapter(getActivity(), getCurrentFilter(), R.string.dmusic_library_empty_filter_no_albums_found);
    }

    @Override
    protected void onCursorRequeried(Cursor cursor) {
        super.onCursorRequeried(cursor);
        // Stores the cursor before swapping it into the adapter. The fast scroller is considered
        // against a threshold of 25.
        mCursor = cursor;
        changeCursor(cursor);
        checkFastScrollerRequired(mCursor, 25);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected Cursor query() {

        String selection = null;
        String[] selectionArgs = null;
        // Local sources use a null selection, so every album row at the content URI is returned.
        if (!isSourceLocal()) {
            final int cirrusItemsMaxValue = 300;
            final int notCatalogTrack = MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue();
            String maxItemsStringValue = String.valueOf(cirrusItemsMaxValue);
            String notCatalogTrackStringValue = String.valueOf(notCatalogTrack);
            // Cloud rows must have ownership_status below 300 and playlist_track_status equal to
            // the NOT_CATALOG_TRACK value; both are bound as string arguments.
            selection = "ownership_status < ? AND playlist_track_status = ?";
            selectionArgs = new String[] {
                    maxItemsStringValue, notCatalogTrackStringValue
            };
        }
        // Uses the album projection from the item factory and the cloud album sort order for both
        // sources.
        return createCursor(getApplication(), getContentUri(), AmazonApplication.getLibraryItemFactory()
                .getAlbumProjection(), selection, selectionArgs, getAlbumSortOrder());
    }

    @Override
    protected void onJobFinished(final long jobId, final Job job, final int resultCode,
            final Bundle resultBundle) {

        super.onJobFinished(jobId, job, resultCode, resultBundle);
        // The base class handles the job first, then PlaylistMgmt sees the same result.
        mPlaylistMgmt.onJobFinished(jobId, job, resultCode, resultBundle);
    }

    private Uri getAlbumTracksContentUri(final long id) {

        // Tracks of one album under the current source; the add-all button listener uses it.
        return MediaProvider.Albums.Tracks.getContentUri(getSourceId(), id);
    }

    private void init() {
        // Read again on every view creation, so the adapter's playlist URI is the one from the
        // first creation only.
        mPlaylistUri = (Uri) getArguments().getParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI");
        if (mAdapter == null) {
            // getContentUri() at first creation sets the adapter's URI; later source toggles
            // update it through setContentUri.
            mAdapter = new AlbumListAdapter(getActivity(), getContentUri(), mPlaylistUri, mUseGridView, this, Branding.shouldShowPrimeBranding());
        }
        mAdapter.setPlaylistAddAllButtonClickListener(mPlaylistAddAllListener);
        mContextMenuProvider = new AlbumContextMenuProvider((BaseActivity) getActivity(), mProviderListener, featureGateProvider);
        // Context menus are offered only outside the playlist picker; the listener is explicitly
        // cleared otherwise.
        if (mPlaylistUri == null) {
            getListView().setOnCreateContextMenuListener(mOnCreateContextMenuListener);
        } else {
            getListView().setOnCreateContextMenuListener(null);
        }
        // Derived from the current content URI, so a re-created view matches the source last
        // queried.
        mIsRemote = CirrusMediaSource.matchCloud(getContentUri());
        // After onDestroyView mCursor is null here until the next requery delivers a cursor.
        checkFastScrollerRequired(mCursor, 25);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected String getHeaderText() {

        return getString(R.string.dmusic_library_albums_tab);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected ImageLoaderFactory.ItemType getImageType() {

        return ImageLoaderFactory.ItemType.ALBUM;
    }

    private Dialog buildConfirmDeleteAlbumDialog(final AbstractItem album) {

        // The album id is parsed as a long and an id of -1 is rejected before any dialog is built;
        // a non-numeric id makes parseLong throw.
        if (Long.parseLong(album.getId()) == -1) {
            throw new IllegalArgumentException("invalid album id!");
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        int messageId;
        // Albums that are not owned are worded as a removal from the library; owned albums are
        // worded as a cloud delete.
        if (album.isNotOwned()) {
            messageId = R.string.dmusic_button_remove;
            builder.setTitle(R.string.dmusic_context_remove_from_library);
            builder.setMessage(getString(R.string.dmusic_album_confirm_remove_library_msg, ((Album)album).getTitle()));

        } else {
            messageId = R.string.dmusic_button_delete;
            builder.setTitle(R.string.dmusic_context_delete_cloud);
            builder.setMessage(getString(R.string.dmusic_album_confirm_delete_cloud_msg, ((Album)album).getTitle()));
        }
        builder.setPositiveButton(messageId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

                // The toast text and the deleted URI are taken from getClickedItem() at confirm
                // time, not from the album argument.
                BauhausToastUtils.showTextToast(getActivity(),
                        getDeleteContentMessage(), Toast.LENGTH_LONG);
                addJob(new DeleteTrackJob(getClickedItem().getContentUri()));

                /* also delete the album's tracks from the device */
                if (album.isNotOwned() && album.getDownloadState() == 0) {
                    final long albumId = Long.parseLong(album.getId());
                    final Uri contentUri = MediaProvider.Albums.Tracks.getContentUri("cirrus-local",
                            albumId);
                    DeleteUtil.deleteTracksFromDevice(getApplication(), contentUri);
                }
            }
        });
        // Cancel has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(R.string.dmusic_button_cancel, null);
        return builder.create();
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected void deleteCloudContent() {

        AbstractItem itemToDelete = getClickedItem();
        // Builds the dialog before showing it, so an album id of -1 throws here and no dialog
        // appears.
        showDialog(AlbumListFragment.CONFIRM_DELETE_ALBUM_ID,
                buildConfirmDeleteAlbumDialog(itemToDelete));
    }

    @Override
    protected int getDeleteContentMessage() {
        AbstractItem clickedItem = getClickedItem();
        // Checked in order, so an offline album always gets the device message. For example, an
        // item that is both offline and not owned yields deleting_album_device, not
        // removing_album_cloud.
        if (clickedItem.isAvailableOffline()){
            return R.string.dmusic_album_toast_deleting_album_device;
        } else if (clickedItem.isNotOwned() && clickedItem.isInLibrary()) {
            return R.string.dmusic_album_toast_removing_album_cloud;
        } else {
            return R.string.dmusic_album_toast_deleting_album_cloud;
        }
    }

    @Override
    protected PageType getPageType() {
        // The playlist picker takes priority over the cloud/local distinction.
        if (mPlaylistUri != null) {
            return PageType.ADD_TO_PLAYLIST_ALBUMS;
        } else if (mIsRemote) {
            return PageType.CLOUD_LIBRARY_ALBUMS;
        } else {
            return PageType.OFFLINE_LIBRARY_ALBUMS;
        }
    }

    /**
     * A listener for monitoring events on the AlbumContextMenu actions.
     */
    private AlbumContextMenuProvider.AlbumContextMenuProviderListener mProviderListener = new AlbumContextMenuProvider.AlbumContextMenuProviderListener() {
        @Override
        public ContextMenuPageType getContextMenuPageType() {
            // The remove hooks below are empty, so the provider's delete and download items stay
            // in the menu. Add-to-playlist is always offered.
            return ContextMenuPageType.LIBRARY;
        }

        @Override
        public void removeDeleteAlbumMenuItem(ContextMenu menu) {
        }

        @Override
        public void removeDownloadAlbumMenuItem(ContextMenu menu) {
        }

        @Override
        public boolean shouldDisplayAddToPlaylist() {
            return true;
        }
    };

    private View.OnCreateContextMenuListener mOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {

        @Override
        public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {

            final ContextMenu.ContextMenuInfo info = menuInfo;
            // Other menu-info types produce no menu and no metrics event.
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                // Remembers the long-pressed row's id for later menu actions; the row view's tag
                // is passed to the provider as its holder.
                mContextMenuId = ((AdapterView.AdapterContextMenuInfo) info).id;
                mContextMenuProvider.onCreateContextMenu(getActivity(), menu, ((AdapterView.AdapterContextMenuInfo) info).targetView.getTag(),
                        ((AdapterView.AdapterContextMenuInfo) info).position, getSourceId());
                // Set after the menu is built, with the same page type reported in the overflow
                // metrics event.
                mContextMenuProvider.setPageType(getPageType());
                UiClickEvent event = UiClickEvent.builder(ActionType.SHOW_OVERFLOW)
                    .withInteractionType(InteractionType.TAP)
                    .withPageType(getPageType())
                    .withEventTime(System.currentTimeMillis())
                    .build();
                MetricsHolder.getManager().handleEvent(event);
            }
        }
    };

    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            // Both checks are evaluated before the test, so each runs on every callback; the list
            // redraws if either reports a change.
            boolean playStateUpdated = playStateUpdated();
            boolean mediaCollectionUpdated = mediaCollectionUpdated();
            if (playStateUpdated || mediaCollectionUpdated) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private AlbumListAdapter.OnPlaylistAddAllButtonClickListener mPlaylistAddAllListener = new AlbumListAdapter.OnPlaylistAddAllButtonClickListener() {
        @Override
        public void onClick(long id) {
            // Add-all on a row queues that album's tracks, under the current source, through
            // PlaylistMgmt.
            Uri contentUri = getAlbumTracksContentUri(id);
            mPlaylistMgmt.processAddAllButton(contentUri);
        }
    };
    /**
     * Mostly empty callbacks, and onAddAllTracksCursor returns null. Jobs go to this fragment's
     * addJob, and duration and add-all completion go to the host activity when it implements the
     * same interface.
     */
    private final PlaylistMgmt.OnPlaylistMgmt mOnPlaylistMgmt = new PlaylistMgmt.OnPlaylistMgmt() {

        @Override
        public void onUpdateCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> cachePlaylist) {
        }

        @Override
        public Cursor onAddAllTracksCursor() {
            return null;
        }

        @Override
        public long onAddJob(Job job) {
            return addJob(job);
        }

        @Override
        public void onAddAllTracksCursorFinish() {
        }

        @Override
        public void onSetDuration(String query) {
            PlaylistMgmt.OnPlaylistMgmt onPlaylistMgmt = getOnPlaylistMgmt();
            if( onPlaylistMgmt != null ) {
                onPlaylistMgmt.onSetDuration(query);
            }
        }

        @Override
        public void onAddAllTracksJobFinish() {
            PlaylistMgmt.OnPlaylistMgmt onPlaylistMgmt = getOnPlaylistMgmt();
            if( onPlaylistMgmt != null ){
                onPlaylistMgmt.onAddAllTracksJobFinish();
            }
        }

        @Override
        public void onCachePlaylistJobFinish() {
        }

        @Override
        public void onPlaylistChangedObserver() {
        }

        @Override
        public boolean onShuffleExist() {
            // Unsupported
            return false;
        }

        private PlaylistMgmt.OnPlaylistMgmt getOnPlaylistMgmt() {
            PlaylistMgmt.OnPlaylistMgmt listener = null;
            // A host that does not implement the interface gets no forwarded calls; null is
            // returned and the callers skip it.
            if(getActivity() instanceof PlaylistMgmt.OnPlaylistMgmt){
                listener = (PlaylistMgmt.OnPlaylistMgmt) getActivity();
            }
            return listener;
        }
    };

    @Override
    protected String getArtColumnName() {
        // Art is keyed by the row's _id column.
        return "_id";
    }
}
