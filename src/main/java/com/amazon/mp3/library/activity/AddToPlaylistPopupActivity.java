/*
 * Shows a popup list of the source's playlists, headed by a create-playlist row, and adds the
 * tracks named by the intent's tracks URI to the playlist picked. onCreate reads the extras,
 * aborts when offline for cloud content, queries playlists on an I/O thread and builds the list on
 * the main thread. A pick goes to AddToPlaylistManager, whose listener closes the popup. Prime
 * album tracks first run a fetch job, and the add continues in onJobFinished. Creating a playlist
 * goes through CreateOrRenamePlaylistActivity and then adds to the new playlist. Static request
 * ids let a popup close itself once its request has finished.
 */
package com.amazon.mp3.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.util.AddToPlaylistManager;
import com.amazon.mp3.library.util.CreatePlaylistTask;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.browse.GetAlbumTracksAndAddJob;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ListViewUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddToPlaylistPopupActivity extends LibraryBaseActivity {
    private static final String TAG = AddToPlaylistPopupActivity.class.getSimpleName();

    /**
     * Process-wide counter. Each getStartIntent call stamps the current value and then increments
     * it, so the first two intents built carry ids 0 and 1.
     */
    private static long sNextRequestId;
    /**
     * Id of the most recent request that finished, whether by success, error or offline abort. It
     * is -1 until one finishes, which matches no stamped id because stamps start at 0.
     */
    private static long sLastRequestId = -1;
    /**
     * Kept so onDestroy can cancel a playlist query that is still pending.
     */
    private Subscription cursorSubscription;

    private Uri mTracksUri;
    private String mSortOrder;
    private String mSourceId;
    /**
     * Id of the job in flight, or -1 when none. While it is set, header taps and new adds are
     * ignored.
     */
    private Long mJobId = -1L;
    /**
     * Id of the album-tracks fetch job, kept apart so onJobFinished can tell that job's completion
     * from others.
     */
    private long mAddTracksJobId = -1L;
    private AddToPlaylistManager mAddToPlaylistManager;

    /**
     * Rebuilt by constructPlaylists; row click ids index into this list.
     */
    private List<Playlist> mPlaylists;
    private long mRequestId = -1;
    /**
     * Target remembered across the album-tracks job and used when that job succeeds.
     */
    private Uri mCurrentlyAddingPlaylist;
    private boolean mPrimeCollection;
    private String mAlbumAsin;
    private PageType mPageType;

    /**
     * Both outcomes hide the progress dialog, close the popup and record this request as the last
     * finished one, which onSessionConnected compares against.
     */
    private final AddToPlaylistManager.AddToPlaylistListener mAddToPlaylistListener = new AddToPlaylistManager.AddToPlaylistListener() {
        @Override
        public void onSuccess() {
            hideProgressDialog();
            finish();
            setLastRequestId(mRequestId);
        }

        @Override
        public void onError(final AddToPlaylistManager.ErrorReason errorCode) {
            hideProgressDialog();
            // Only these reasons get user feedback; any other reason just closes the popup. The
            // duplicate message is requested with quantity 0.
            switch(errorCode) {
                case ITEM_ALREADY_IN_PLAYLIST:
                    BauhausToastUtils.showDefaultToast(AddToPlaylistPopupActivity.this,
                            getDuplicateTracksMessage(0), 0);
                    break;
                case MAX_PLAYLIST_SIZE_REACHED:
                    startActivity( DialogActivity.getStartIntent(AddToPlaylistPopupActivity.this,
                            R.string.dmusic_playlist_edit_max_size_title,
                            R.string.dmusic_playlist_edit_max_size_desc) );
                    break;
                case AAUP_PLAYLIST_TRACK_LIMIT:
                case AAUP_RESTRICTION_LIMIT:
                    // The reason's string form is passed to the limit screen's start intent.
                    Intent intent = AllAccessPlaylistLimitReachedActivity.getStartIntent(errorCode.toString());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            finish();
            setLastRequestId(mRequestId);
        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The create-playlist header reports id -1 through the list's header wrapping.
            // Playlist rows get the ArrayAdapter id, which is their position in mPlaylists. For
            // example, the header at list position 0 has id -1, and the second playlist, at list
            // position 2, has id 1.
            if (id == -1) {
                // Ignored while a job runs, so a second flow cannot start alongside the first.
                if (mJobId == -1L) {
                    // At the playlist-count limit an explanation screen replaces the name prompt.
                    // Otherwise the entered name comes back through onActivityResult.
                    if (PlaylistUtil.maxNumberOfPlaylistsReached(AddToPlaylistPopupActivity.this)) {
                        startActivity(NumberOfPlaylistsLimitReachedActivity.getStartIntent());
                    } else {
                        startActivityForResult(CreateOrRenamePlaylistActivity.getStartIntentForCreate(AddToPlaylistPopupActivity.this, mPageType), CreateOrRenamePlaylistActivity.REQUEST_CODE);
                        sendUiClickMetrics(ActionType.CREATE_PLAYLIST_ATTEMPT_OVERFLOW);
                    }
                }
            } else {
                Playlist playlist = mPlaylists.get((int) id);
                // Builds the playlist's tracks URI in this popup's source, parsing the numeric id
                // that constructPlaylists stored as a string.
                Uri uri = MediaProvider.UdoPlaylistTracks.getContentUri(mSourceId, Long.parseLong(playlist.getId()));
                addToCirrusPlaylist(uri);
                sendUiClickMetrics(ActionType.ADD_TO_PLAYLIST_OVERFLOW);
            }
        }
    };

    /**
     * Every overload ends here. Each call uses up a new request id, so reusing one intent for
     * several launches makes those popups share an id.
     */
    public static Intent getStartIntent(final Context context, final Uri tracksContentUri, final String trackSortOrder, final String objectName, final boolean isPrimeCollection, final String primeAlbumAsin, PageType pageType) {
        // Only the context is checked; the other values may be null and are stored as extras as
        // given.
        if (context == null) {
            throw new IllegalArgumentException("sourceId must be valid and non-null, context must be non-null");
        }
        Intent ret = new Intent(context, AddToPlaylistPopupActivity.class);
        ret.putExtra("com.amazon.mp3.library.activity.EXTRA_TRACKS_CONTENT_URI", tracksContentUri);
        ret.putExtra("com.amazon.mp3.library.activity.EXTRA_TRACKS_SORT_ORDER", trackSortOrder);
        ret.putExtra("com.amazon.mp3.library.activity.EXTRA_ADD_TO_LAST_OBJECTNAME", objectName);
        ret.putExtra("com.amazon.mp3.library.activity.EXTRA_UNIQUE_ADD_ID", sNextRequestId++);
        ret.putExtra("com.amazon.mp3.library.activity.EXTRA_PRIME_COLLECTION", isPrimeCollection);
        ret.putExtra("com.amazon.mp3.library.activity.EXTRA_PRIME_ALBUM_ASIN", primeAlbumAsin);
        ret.putExtra("com.amazon.mp3.library.activity.EXTRA_PAGE_TYPE", pageType);
        return ret;
    }

    public static Intent getStartIntent(final Context context, final Uri tracksContentUri, PageType pageType) {
        return getStartIntent(context, tracksContentUri, null, pageType);
    }

    public static Intent getStartIntent(final Context context, final Uri tracksContentUri, final String sortOrder, PageType pageType) {
        return getStartIntent(context, tracksContentUri, sortOrder, null, false, null, pageType);
    }

    public static Intent getStartIntent(final Context context, final Uri primeTracksContentUri, final boolean isPrimeCollection, final String primeAlbumAsin, PageType pageType) {
        return getStartIntent(context, primeTracksContentUri, null, null, isPrimeCollection, primeAlbumAsin, pageType);
    }

    /**
     * Returns null when the now-playing item has no content URI, so callers need to check before
     * starting the activity.
     */
    public static Intent getStartIntentForCurrentItem(final Context context, PageType pageType) {
        Uri contentUri = MediaItemHelper.getContentUri(
                PlaybackControllerProvider.getController(ControlSource.NONE).getCurrentMediaItem());
        if (contentUri == null) {
            return null;
        }
        return getStartIntent(context, contentUri, pageType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before any content is set, since window features cannot be requested after
        // that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        // Extras are read before super.onCreate so that mSourceId, which getSourceId returns, is
        // already set if the base class asks for it while it creates.
        mTracksUri = intent.getParcelableExtra("com.amazon.mp3.library.activity.EXTRA_TRACKS_CONTENT_URI");
        mSortOrder = intent.getStringExtra("com.amazon.mp3.library.activity.EXTRA_TRACKS_SORT_ORDER");
        mSourceId = MediaProvider.getSource(mTracksUri);
        // A missing extra gives -1.
        mRequestId = intent.getLongExtra("com.amazon.mp3.library.activity.EXTRA_UNIQUE_ADD_ID", -1);
        mPrimeCollection = intent.getBooleanExtra("com.amazon.mp3.library.activity.EXTRA_PRIME_COLLECTION", false);
        mAlbumAsin = intent.getStringExtra("com.amazon.mp3.library.activity.EXTRA_PRIME_ALBUM_ASIN");
        mPageType = (PageType) intent.getSerializableExtra("com.amazon.mp3.library.activity.EXTRA_PAGE_TYPE");

        super.onCreate(savedInstanceState);

        // Offline, only cloud-sourced ("cirrus") tracks abort. The network dialog is shown, the
        // popup closes and the request is recorded as finished; other sources continue.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            if ("cirrus".equals(MediaProvider.getSource(mTracksUri))) {
                startActivity(NetworkErrorDialogActivity.getStartIntent(this));
                finish();
                setLastRequestId(mRequestId);
                return;
            }
        }

        setContentView(R.layout.library_popup_listview);

        // The query runs on an I/O thread and initViews runs on the main thread. If the popup
        // unsubscribed before the cursor was ready, the cursor is closed here because nothing else
        // would receive it.
        cursorSubscription = Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(final Subscriber<? super Cursor> subscriber) {
                final Cursor cursor = createCursor();
                if (subscriber.isUnsubscribed()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                subscriber.onNext(cursor);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Cursor>() {
                    @Override
                    public void call(final Cursor cursor) {
                        initViews(cursor);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // On failure initViews never runs, so the list gets no adapter and no
                        // create row.
                        Log.error(TAG, "error when creating cursor ", throwable);
                    }
                });

        // Set after the query starts but still within onCreate. initViews, and so any click, only
        // runs later on the main thread, by which time this field exists.
        mAddToPlaylistManager = new AddToPlaylistManager(this, mAddToPlaylistListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Session connection is handled in onSessionConnected.
        createSessionIfNecessary();
    }

    private static void setLastRequestId(long value) {
        sLastRequestId = value;
    }

    @Override
    protected void onSessionConnected(long sessionId) {
        super.onSessionConnected(sessionId);
        // If this popup's request is the last one finished, the add flow is already done, so a new
        // session closes the popup instead of leaving it on screen.
        if (mRequestId == sLastRequestId) {
            //A new session has been create after an add-to-playlist process been started.
            finish();
        }
    }

    @Override
    protected void onJobFinished(long id, Job job, int code, Bundle resultData) {
        hideProgressDialog();
        // Any job end clears mJobId, which re-enables taps.
        mJobId = -1L;
        // A successful album-tracks job continues the two-step add into the remembered playlist.
        // Any other successful job closes the popup. A failed job only hides the dialog and leaves
        // the popup open for another choice.
        if (id == mAddTracksJobId && code == Job.RESULT_SUCCESS) {
            mAddTracksJobId = -1L;

            //starting loading tracks to add to playlist
            addTracksToPlaylist(mCurrentlyAddingPlaylist);
        } else if (id != mAddTracksJobId && code == Job.RESULT_SUCCESS) {
            finish();
            setLastRequestId(mRequestId);
        }
        super.onJobFinished(id, job, code, resultData);
    }

    @Override
    protected String getSourceId() {
        return mSourceId;
    }

    /**
     * Later code reads only id, name and type; dateLastModified is also the sort column. Runs on
     * the I/O thread and may return null, which constructPlaylists treats as no playlists.
     */
    private Cursor createCursor() {
        final List<String> udoPlaylistsProjection = new ArrayList<String>();
        udoPlaylistsProjection.add("_id");
        udoPlaylistsProjection.add("name");
        udoPlaylistsProjection.add("type");
        udoPlaylistsProjection.add("dateLastModified");

        return getContentResolver().query(MediaProvider.UdoPlaylists.getContentUri(mSourceId),
                udoPlaylistsProjection.toArray(new String[udoPlaylistsProjection.size()]),
                null,
                null,
                "dateLastModified");
    }

    private void addToCirrusPlaylist(Uri playlistUri) {
        // While a job is running the add request is dropped without feedback.
        if (mJobId == -1L) {
            // Same offline rule as onCreate, but here the popup stays open so another playlist can
            // be chosen.
            if (!ConnectivityUtil.hasAnyInternetConnection()) {
                if ("cirrus".equals(MediaProvider.getSource(playlistUri))) {
                    startActivity(NetworkErrorDialogActivity.getStartIntent(this));
                    return;
                }
            }
            // Prime album tracks are fetched by a job before adding; every other tracks URI is
            // added directly.
            if (MediaProvider.Albums.Tracks.isAlbumTracks(mTracksUri) && mPrimeCollection) {
                addPrimeAlbumTracks(playlistUri);
            } else {
                addTracksToPlaylist(playlistUri);
            }
        }
    }

    private void addPrimeAlbumTracks(Uri playlist) {
        // Both ids hold the same job, so the click guard and the onJobFinished branch refer to it
        // consistently.
        mAddTracksJobId = addJob(new GetAlbumTracksAndAddJob(this, mAlbumAsin));
        mJobId = mAddTracksJobId;
        showProgressDialog(R.string.dmusic_playlist_progress_adding_songs, 0);
        mCurrentlyAddingPlaylist = playlist;
    }

    private void addTracksToPlaylist(Uri playlist) {
        // The listener hides this dialog on both success and error.
        showProgressDialog(R.string.dmusic_playlist_progress_updating, 0);
        mAddToPlaylistManager.addToPlaylist(playlist, mTracksUri);
    }

    /**
     * Picks the already-in-playlist message by the tracks URI's matcher code. Codes 15 and 16
     * share one message, and unlisted codes fall back to the same text as code 1. duration is the
     * plural quantity, and the only caller passes 0.
     */
    private String getDuplicateTracksMessage(int duration) {
        String message;
        // match codes from DefaultUriMatcher
        switch (DefaultUriMatcher.match(mTracksUri)) {
            case 5:
                message = getResources().getQuantityString(R.plurals.dmusic_playlist_album_already_in_playlist, duration);
                break;
            case 1:
                message = getResources().getQuantityString(R.plurals.dmusic_playlist_track_already_in_playlist, duration);
                break;
            case 9:
                message = getResources().getQuantityString(R.plurals.dmusic_playlist_artist_already_in_playlist, duration);
                break;
            case 26:
                message = getResources().getQuantityString(R.plurals.dmusic_playlist_genre_already_in_playlist, duration);
                break;
            case 15:
            case 16:
                message = getResources().getQuantityString(R.plurals.dmusic_playlist_playlist_already_in_playlist, duration);
                break;
            default:
                message = getResources().getQuantityString(R.plurals.dmusic_playlist_track_already_in_playlist, duration);
                break;
        }

        return message;
    }

    /**
     * Runs the creation task. On success it applies the saved public toggle, sends a create metric
     * and then adds the tracks through addToCirrusPlaylist, so the same offline and job guards
     * apply. A failed creation does nothing here.
     */
    private void createPlaylist(String name) {
        final AddToPlaylistPopupActivity activity = this;
        new CreatePlaylistTask(this, mSourceId, name, new CreatePlaylistTask.OnPlaylistCreatedListener() {

            @Override
            public void onPlaylistCreated(final CreatePlaylistTask.Result result, boolean success) {
                if (success) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("com.amazon.mp3.CreatePlaylistDialogFragment", Context.MODE_PRIVATE);
                    // A missing value defaults to false, which leaves the new playlist private.
                    boolean bPublic = sharedPreferences.getBoolean(activity.getResources().getString(R.string.playlist_creation_public_toggle_last_state), false);

                    if (bPublic) {
                        PlaylistUtil.setPlaylistVisibility(activity, result.mPlaylistUri, MediaProvider.Playlists.VisibilityState.PUBLIC);
                    }

                    UiClickEvent.Builder builder = UiClickEvent.builder(bPublic ?
                            ActionType.CREATE_PUBLIC_PLAYLIST
                            : ActionType.CREATE_PRIVATE_PLAYLIST)
                            .withInteractionType(InteractionType.TAP)
                            .withPageType(mPageType)
                            .withEntityId(MediaProvider.Playlists.getPlaylistLuid(result.mPlaylistUri))
                            .withEntityIdType(EntityIdType.PLAYLIST_ID)
                            .withEventTime(System.currentTimeMillis());

                    if (mPageType != null) {
                        builder = builder.withPageType(mPageType);
                    }

                    final UiClickEvent event = builder.build();
                    MetricsHolder.getManager().handleEvent(event);

                    // The creation result is a playlist URI. Its numeric id rebuilds the tracks
                    // URI form that addToCirrusPlaylist expects, matching the row-click path.
                    final long playlistId = MediaProvider.Playlists.getPlaylistId(result.mPlaylistUri);
                    final Uri playlistUri = MediaProvider.UdoPlaylistTracks.getContentUri(
                            mSourceId, playlistId);

                    addToCirrusPlaylist(playlistUri);
                }
            }
        }).execute();
    }

    private List<Playlist> constructPlaylists(Cursor cursor) {
        // Replaced on each call, so click ids index the same list that the adapter was built from.
        mPlaylists = new ArrayList<>();
        if (cursor == null) {
            return mPlaylists;
        }
        final int idIndex = cursor.getColumnIndex("_id");
        final int nameIndex = cursor.getColumnIndex("name");
        final int typeIndex = cursor.getColumnIndex("type");
        Playlist playlist;
        // Advances from the cursor's current position to the end, reading each remaining row once.
        while (cursor.moveToNext()) {
            playlist = new Playlist();
            // Ids are kept as strings and parsed back with Long.parseLong when a row is clicked.
            playlist.setId(String.valueOf(cursor.getLong(idIndex)));
            playlist.setName(cursor.getString(nameIndex));
            playlist.setType(cursor.getString(typeIndex));
            mPlaylists.add(playlist);
        }
        return mPlaylists;
    }

    private void initViews(final Cursor udoPlaylistsCursor) {
        final ListView listView = (ListView) findViewById( R.id.ListView );
        final TextView headerTitle = (TextView) findViewById( R.id.library_add_to_playlist_title );

        // The header reuses the playlist row layout so it looks like the first entry; as a header
        // it reports id -1 on click.
        final View createPlaylist = getLayoutInflater().inflate( R.layout.library_popup_listview_rows, listView, false );

        ((TextView)createPlaylist.findViewById( android.R.id.text1 ))
                .setText( R.string.dmusic_playlist_create_playlist );

        // Added before setAdapter, which older ListView versions require for header views.
        listView.addHeaderView(createPlaylist);

        if (null != udoPlaylistsCursor) {
            // The activity then manages the cursor's lifecycle. A null cursor still yields a list
            // holding only the create row.
            startManagingCursor(udoPlaylistsCursor);
        }
        List<Playlist> playlists = constructPlaylists(udoPlaylistsCursor);
        final PlaylistAdapter adapter = new PlaylistAdapter(AddToPlaylistPopupActivity.this, playlists);
        ListViewUtil.stopScroll( listView );
        listView.setAdapter( adapter );

        if (null != headerTitle) {
            // Cloud ("cirrus") playlists get their own title; any other source uses the offline
            // title.
            if ("cirrus".equals(mSourceId)) {
                headerTitle.setText(R.string.dmusic_cloud_playlist_add_to_popup_title);
            } else {
                headerTitle.setText(R.string.dmusic_offline_playlist_add_to_popup_title);
            }
        }
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result from the create screen triggers creation, and data is read only
        // in that case.
        if (requestCode == CreateOrRenamePlaylistActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            createPlaylist( data.getStringExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_NAME") );
        }
    }

    private void sendUiClickMetrics(final ActionType actionType) {
        UiClickEvent.Builder builder = UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(System.currentTimeMillis());

        // Page type is attached only when the launching intent supplied one.
        if (mPageType != null) {
            builder = builder.withPageType(mPageType);
        }

        final UiClickEvent event = builder.build();
        MetricsHolder.getManager().handleEvent(event);
    }

    /**
     * Each row shows only the playlist name, reusing the recycled view when one is given.
     */
    private class PlaylistAdapter extends ArrayAdapter<Playlist> {

        public PlaylistAdapter(Context context, List<Playlist> playlistList) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, playlistList);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final Playlist playlist = getItem(position);

            if (view == null) {
                view = LayoutInflater.from(AddToPlaylistPopupActivity.this).inflate(R.layout.library_popup_listview_rows, parent, false);
            }
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            if (textView != null) {
                textView.setText(playlist.getName());
            }

            return view;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending initViews on a destroyed activity. It also makes the
        // background query close its cursor if the cursor has not been delivered yet.
        if (cursorSubscription != null && !cursorSubscription.isUnsubscribed()) {
            cursorSubscription.unsubscribe();
        }
    }

}
