/*
 * Shows the library's genres as a list, from the cloud or from the device, driven by a cursor that
 * query builds and onCursorRequeried hands to a GenreListAdapter. Tapping a genre either opens a
 * GenreDetailFragment inside the same activity or, when the arguments carry a playlist URI, starts
 * an activity so the user can pick tracks for that playlist. Scrolling pauses the shared image
 * CacheManager, and a delayed runnable unpauses it once the list settles. A PlaylistMgmt created
 * in onCreate receives the fragment's lifecycle, result and job calls in step. A play-state
 * listener is registered in onCreate and removed in onDestroy.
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
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.eux.EUXProvider;
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider;
import com.amazon.mp3.fragment.contextmenu.GenreContextMenuProvider;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.BadgeableListAdapter;
import com.amazon.mp3.library.adapter.EmptyFilterAdapter;
import com.amazon.mp3.library.adapter.GenreListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.job.DeleteTrackJob;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.adapters.EUXGenreAdapter;
import com.amazon.music.widget.eux.adapters.EUXOfflineContentAdapter;

import java.util.Hashtable;

/**
 * Handle cursor for Genre View.
 */
public class GenreListFragment extends ArtListFragment {
    // Dialog id for the delete confirmation
    private static final int CONFIRM_DELETE_GENRE_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * Read from the arguments in init; when non-null the fragment is in add-to-playlist mode,
     * which turns off the context menu, changes what a tap does and selects a different page type.
     */
    private Uri mPlaylistUri;
    private PlaylistMgmt mPlaylistMgmt;
    /**
     * Cached copy of isSourceLocal(), refreshed in init and after a source toggle; it picks the
     * empty view, the page type and whether a media scan triggers a requery.
     */
    private boolean mIsLocal;
    /**
     * Created only once in init and never cleared in onDestroyView, so the same adapter survives
     * view recreation.
     */
    private GenreListAdapter mAdapter = null;
    /**
     * Last cursor delivered by a requery; cleared when the view is destroyed and used only for the
     * fast-scroller check.
     */
    private Cursor mCursor = null;

    /** Whether the cache is paused due to the list scrolling. */
    private boolean mListScrolling = false;

    /** Keeps track of the first visible item. */
    private int mFirstVisible;

    /**
     * Listens for play changes to update the play indicator.
     */
    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            // both checks are evaluated so each can update its state
            boolean playStateUpdated = playStateUpdated();
            boolean mediaCollectionUpdated = mediaCollectionUpdated();
            if (playStateUpdated || mediaCollectionUpdated) {
                // The list is redrawn only when at least one of the two checks reported a change.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * This Runnable is invoked after the list has stopped being scrolled.
     */
    private Runnable mOnScrollSettledRunnable = new Runnable() {
        @Override
        public void run() {
        // Cleared first so that the next onScroll that moves the first visible row pauses the
        // cache again.
        mListScrolling = false;

            // Unpause the Cache and notify the list adapter so it will request art.
            CacheManager.getInstance().unpause();
            // Rows bound while the cache was paused get a second chance to request their art
            // through this refresh.
            BaseAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private View.OnCreateContextMenuListener mOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view,
                ContextMenu.ContextMenuInfo menuInfo) {
            // Any other kind of menu info produces no menu at all.
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
                mContextMenuId = adapterMenuInfo.id;

                // build menu
                mContextMenuProvider.onCreateContextMenu(
                        getActivity(), contextMenu, adapterMenuInfo.targetView.getTag(),
                        adapterMenuInfo.position, getSourceId());
                mContextMenuProvider.setPageType(getPageType());
            }
        }
    };

    private ContextMenuProvider<GenreListAdapter.RowViewHolder> mContextMenuProvider;

    @Override
    protected ContextMenuProvider<GenreListAdapter.RowViewHolder> getContextMenuProvider() {
        return mContextMenuProvider;
    }

    private GenreListAdapter.OnPlaylistAddAllButtonClickListener mPlaylistAddAllListener =
        new GenreListAdapter.OnPlaylistAddAllButtonClickListener() {
            @Override
            public void onClick(long genreId) {
                // Add-all button: the genre's track URI for the current source is handed to
                // PlaylistMgmt, which handles adding those tracks.
                Uri uri = getGenreTrackContentUri(genreId);
                mPlaylistMgmt.processAddAllButton(uri);
            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity serves as both context and host, and the fragment arguments are copied into
        // an intent; init also reads the arguments, so they must be set.
        mPlaylistMgmt = new PlaylistMgmt(getActivity(), getActivity(),
                null, mOnPlaylistMgmt, new Intent().putExtras(getArguments()));
        mPlaylistMgmt.onCreate(savedInstanceState);

        mPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView so that the list view it configures already exists.
        init();
        return result;
    }

    /**
     * Initialize state and perform setup for this tab.
     */
    private void init() {
        mPlaylistUri = getArguments().getParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI");

        if (mAdapter == null) {
            // Reused on later view creations; only the listener and the context-menu setup below
            // are redone.
            mAdapter = new GenreListAdapter(getActivity(), getContentUri(), mPlaylistUri, mUseGridView, this);
        }
        mAdapter.setPlaylistAddAllButtonClickListener(mPlaylistAddAllListener);
        mContextMenuProvider = new GenreContextMenuProvider((BaseActivity) getActivity());
        mIsLocal = isSourceLocal();

        // setup callback
        if (mPlaylistUri == null) {
            // Context menus exist only in normal browsing; in playlist mode any earlier listener
            // is removed.
            getListView().setOnCreateContextMenuListener(mOnCreateContextMenuListener);
        } else {
            getListView().setOnCreateContextMenuListener(null);
        }

        // On the first view creation mCursor may still be null; the same check runs again in
        // onCursorRequeried when real data arrives.
        checkFastScrollerRequired(mCursor, 25);
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        // When hosted in a tab host, no portrait header is added.
        if (mFromTabHost) {
            return;
        }

        super.initListViewHeaderForPortrait();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
        mPlaylistMgmt.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before init has created the adapter, hence the null
        // check.
        final BadgeableListAdapter adapter = mAdapter;
        if (adapter != null) {
            if (isVisibleToUser) {
                adapter.onResume(getActivity());
            } else {
                adapter.onPauseOrDestroy(getActivity());
            }
        }
    }

    @Override
    public void onActivated() {
        super.onActivated();

        // unpause cache
        if (albumArtCacheEnabled()) {
            getAlbumArtCache().unpause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        removeHeaderView();

        // remove the filter for this content since we are no longer using it
        LibraryFilters.remove(getFilterId());
        // The view's cursor is dropped with the view; the next requery will set it again.
        mCursor = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before its view was ever created.
        final BadgeableListAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.onPauseOrDestroy(getActivity());
        }
        mPlaylistMgmt.onDestroy();
        mPlaybackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // onPause and onResume dereference mAdapter directly, so they rely on init having run in
        // onCreateView.
        mAdapter.onPauseOrDestroy(getActivity());
        mPlaylistMgmt.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mAdapter.onResume(getActivity());
        mPlaylistMgmt.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPlaylistMgmt.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mPlaylistMgmt.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int resultCode, Bundle data) {
        super.onJobFinished(jobId, job, resultCode, data);
        mPlaylistMgmt.onJobFinished(jobId, job, resultCode, data);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Only a change of the first visible row counts as scrolling; repeated calls for the same
        // row return at once.
        if (firstVisibleItem == mFirstVisible) {
            return;
        }

        mFirstVisible = firstVisibleItem;

        // The cache is paused once per scroll run, not on every row change.
        if (!mListScrolling) {
            CacheManager.getInstance().pause();
            mListScrolling = true;
        }

        // Each row change re-arms a 500 ms timer, so the runnable fires only after 500 ms without
        // movement; rows changing at 0, 200 and 400 ms unpause the cache at 900 ms.
        mHandler.removeCallbacks(mOnScrollSettledRunnable);
        mHandler.postDelayed(mOnScrollSettledRunnable, 500);
    }

    @Override
    public void onSourceToggled(ActionBarSourceToggleView.Source source) {
        super.onSourceToggled(source);
        // CLOUD maps to "cirrus"; every other source maps to "cirrus-local".
        final String mediaSourceId = (source == ActionBarSourceToggleView.Source.CLOUD) ? "cirrus" : "cirrus-local";
        final Uri contentUri = MediaProvider.Genres.getFilterContentUri(mediaSourceId, "");
        // Order matters: the content is reset first so that isSourceLocal reports the new source,
        // then the adapter is pointed at the new URI, the old rows are dropped and a fresh query
        // starts in the background.
        resetContent(contentUri, mediaSourceId);
        mIsLocal = isSourceLocal();
        mAdapter.setContentUri(getActivity(), contentUri);
        changeCursor(null);
        requeryCursorInBackground();
    }

    @Override
    protected void showEmptyUI() {
        showEmptyView(getEmptyView(), false);
    }

    /**
     * Returns the empty view when we don't have content to display.
     * @return The empty view.
     */
    private View getEmptyView() {
        EUXConfiguration config = EUXProvider.buildEUXConfiguration(getContext());
        // A local source shows the offline-content empty view, and a cloud source shows the genre
        // one.
        return (mIsLocal
                ? new EUXOfflineContentAdapter(getContext())
                : new EUXGenreAdapter(getContext()))
                .getView(config);
    }

    @Override
    protected CursorAdapter getEmptyFilterListAdapter() {
        return new EmptyFilterAdapter(getActivity(), getCurrentFilter(), R.string.dmusic_library_empty_filter_no_genres_found);
    }

    @Override
    protected void onContentUriChanged() {
        requeryCursorInBackground();
        super.onContentUriChanged();
    }

    @Override
    protected void onAvailableItemClick(AbsListView view, View v, int position, long id) {
        // An id of -1 marks a row with no genre behind it, so it is ignored.
        if (id == -1) {
            return;
        }

        // build the intent for the genre's content
        final Uri contentUri = MediaProvider.Genres.getContentUri(getSourceId(), id);
        final Intent intent = LibraryActivityFactory.getIntentForContentUri(getActivity(), contentUri, mPlaylistUri);

        // genre name and counts are used as title and subtitle of the next screen
        String title = ((TextView)v.findViewById(R.id.GenreName)).getText().toString();
        String subtitle = ((TextView)v.findViewById(R.id.Counts)).getText().toString();
        // In playlist mode the next screen is a separate activity that receives the playlist URI
        // along with the title and subtitle.
        if (mPlaylistUri != null) {
            intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", mPlaylistUri);
            intent.putExtra("com.amazon.mp3.library.TITLE", title);
            intent.putExtra("com.amazon.mp3.library.SUBTITLE", subtitle);
            startActivity(intent);
        } else {
            // instead of launching a stand alone activity, use the intent's content uri to
            // create a new fragment and add it to this activity's FragmentManager
            GenreDetailFragment newFragment = GenreDetailFragment.newInstance(
                    title, subtitle,
                    MediaProvider.getSource((Uri) intent.getExtras().getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI")));
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.zoom_in, R.anim.fragment_fade_out);
            // The class name serves as both the tag and the back-stack name;
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved.
            transaction.replace(R.id.music_screen_container, newFragment, newFragment.getClass().getSimpleName())
                    .addToBackStack(newFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * Gets the tracks of a genre.
     * @param genreId The Id of the genre.
     * @return The tracks of a genre.
     */
    private Uri getGenreTrackContentUri(long genreId) {
        return MediaProvider.Genres.Tracks.getContentUri(getSourceId(), genreId);
    }

    @Override
    protected void onMediaScannerFinished() {
        super.onMediaScannerFinished();

        // Only the local list depends on the media scanner, so a cloud list is not requeried.
        if (mIsLocal) {
            requeryCursorInBackground();
        }
    }

    @Override
    protected void onCursorRequeried(Cursor cursor) {
        super.onCursorRequeried(cursor);

        mCursor = cursor;
        // The cursor is kept in mCursor and also swapped into the adapter; the fast-scroller check
        // then reads mCursor.
        changeCursor(cursor);

        checkFastScrollerRequired(mCursor, 25);
    }

    @Override
    protected CacheManager getAlbumArtCache() {
        return CacheManager.getInstance();
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.dmusic_library_genres_tab);
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.GENRE;
    }

    @Override
    protected CursorAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected Cursor query() {
        final String selection;
        final String[] selectionArgs;
        // A local source has no selection, so every genre row is returned.
        if (isSourceLocal()) {
            selectionArgs = null;
            selection = null;
        } else {
            // Cloud genres are limited by ownership status and playlist track status.
            selectionArgs = new String[] { String.valueOf(300),
                    String.valueOf(MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue()) };
            selection = "ownership_status < ? AND playlist_track_status = ?";
        }

        // A null sort order leaves the row order to the provider.
        return CursorListFragment.createCursor(getApplication(),
                getContentUri(),
                AmazonApplication.getLibraryItemFactory().getGenreProjection(),
                selection,
                selectionArgs,
                null);
    }

    /**
     * Builds the confirm delete dialog.
     * @param uri The uri of the genre.
     * @param trackCount The number of tracks the genre contains.
     *
     * @return The delete dialog.
     */
    private Dialog buildConfirmDeleteGenreDialog(final Uri uri, final int trackCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.dmusic_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes shows the cloud-deleting toast and queues a DeleteTrackJob for the genre
                // URI; No has no listener and only closes the dialog.
                BauhausToastUtils.showTextToast(getActivity(), R.string.dmusic_genre_toast_deleting_track_cloud, Toast.LENGTH_LONG);
                addJob(new DeleteTrackJob(uri));
            }
        });
        builder.setNegativeButton(R.string.dmusic_button_no, null);
        builder.setTitle(R.string.dmusic_context_delete_cloud);
        // trackCount both picks the plural form and fills the placeholder, so 1 gives the singular
        // message and 12 the plural one with 12 inserted.
        builder.setMessage(getResources().getQuantityString(R.plurals.dmusic_genre_confirm_delete_cloud_msg, trackCount, trackCount));
        return builder.create();
    }

    @Override
    protected void deleteCloudContent() {
        // Get track info for the deletion dialog
        Genre genre = (Genre) getClickedItem();
        // The clicked item is cast to Genre, and its long track count is narrowed to int for the
        // dialog.
        showDialog(CONFIRM_DELETE_GENRE_ID,
                buildConfirmDeleteGenreDialog(genre.getContentUri(), (int)genre.getTrackCount()));
    }

    @Override
    protected int getDeleteContentMessage() {
        // The toast wording depends on whether the clicked item is available offline.
        return getClickedItem().isAvailableOffline() ?
                R.string.dmusic_genre_toast_deleting_track_device :
                R.string.dmusic_genre_toast_deleting_track_cloud;
    }

    @Override
    protected String getArtColumnName() {
        // Art is looked up by the row's _id column.
        return "_id";
    }

    @Override
    protected boolean shouldPrefetchArt() {
        return false;
    }

    @Override
    protected PageType getPageType() {
        // Playlist mode takes priority; only outside it does the local or cloud source decide.
        if (mPlaylistUri != null) {
            return PageType.ADD_TO_PLAYLIST_GENRES;
        } else if (mIsLocal) {
            return PageType.OFFLINE_LIBRARY_GENRES;
        } else {
            return PageType.CLOUD_LIBRARY_GENRES;
        }
    }

    /**
     * Most callbacks do nothing here: jobs go to the fragment's addJob, and the duration text and
     * add-all completion are forwarded to the activity only when it implements OnPlaylistMgmt,
     * otherwise they are dropped.
     */
    private final PlaylistMgmt.OnPlaylistMgmt mOnPlaylistMgmt = new PlaylistMgmt.OnPlaylistMgmt() {

        @Override
        public void onPlaylistChangedObserver() {

        }

        @Override
        public void onUpdateCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> cachePlaylist) {

        }

        // shuffle is not used in GenreListFragment
        @Override
        public boolean onShuffleExist() {
            return false;
        }

        @Override
        public void onAddAllTracksCursorFinish() {

        }

        @Override
        public Cursor onAddAllTracksCursor() {
            return null;
        }

        @Override
        public void onCachePlaylistJobFinish() {

        }

        @Override
        public long onAddJob(Job addJob) {
            // Returns the id of the queued job to PlaylistMgmt.
            return addJob(addJob);
        }

        @Override
        public void onSetDuration(String text) {
            PlaylistMgmt.OnPlaylistMgmt activity = getOnPlaylistMgmt();
            if (activity != null) {
                activity.onSetDuration(text);
            }
        }

        @Override
        public void onAddAllTracksJobFinish() {
            PlaylistMgmt.OnPlaylistMgmt activity = getOnPlaylistMgmt();
            if (activity != null) {
                activity.onAddAllTracksJobFinish();
            }
        }

        private PlaylistMgmt.OnPlaylistMgmt getOnPlaylistMgmt() {
            // This is checked on every call, so a null or unrelated activity simply yields null.
            if (getActivity() instanceof PlaylistMgmt.OnPlaylistMgmt) {
                return (PlaylistMgmt.OnPlaylistMgmt) getActivity();
            }
            return null;
        }
    };
}
