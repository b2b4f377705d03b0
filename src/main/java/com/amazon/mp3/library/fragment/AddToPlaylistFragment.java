/*
 * Shows a filterable track list where each row's add or delete button edits the playlist being
 * changed. The work goes through a PlaylistMgmt that is built in onCreate and then forwarded every
 * later lifecycle callback. Clicks run PlaylistMgmt work on the RxJava computation scheduler. Its
 * callbacks hand the adapter a cached playlist, and a background task hands it the playlist's
 * track luids, so rows can reflect what is already present. On activity creation a background
 * query checks a cloud playlist against the configured track limit; if the playlist is full, it
 * shows a dialog and finishes the activity. Filter text is broadcast through LibraryFilters under
 * a filter id created in init and removed in onDestroy.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.adapter.AddToPlaylistAdapter;
import com.amazon.mp3.library.adapter.EmptyFilterAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.extensions.ActivityKt;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Hashtable;
import java.util.Set;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment to add tracks to a specific playlist
 */
public class AddToPlaylistFragment extends TrackListFragment {

    /**
     * Log tag for errors raised by the background click work and the limit query.
     */
    private String TAG = AddToPlaylistFragment.class.getSimpleName();
    /**
     * Filter field inside the inflated search header, set only in init; hideSoftKeyboard
     * dereferences it without a check.
     */
    private AutoCompleteTextView mFilterEditText;
    private InputMethodManager mImm;
    /**
     * The same instance that createTrackListAdapter returns. The PlaylistMgmt callbacks and the
     * luid task write into it without a null check, so it must exist before they fire.
     */
    private AddToPlaylistAdapter mAdapter;
    private PlaylistMgmt mPlaylistMgmt;
    /**
     * Copied from PlaylistMgmt in init. Read by the limit query and by onResume when marking the
     * playlist as being edited.
     */
    private Uri mPlaylistUri;

    /**
     * Subscription to the limit-check query, cancelled in onDestroy if it is still running.
     */
    private Subscription mQuerySubscription;
    /**
     * Created lazily by the click listeners and discarded in onPause.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Forwards playlist management callbacks to the hosting activity when it implements the same interface.
     */
    PlaylistMgmt.OnPlaylistMgmt mOnPlaylistMgmt = new PlaylistMgmt.OnPlaylistMgmt() {

        // The redraw is posted through mHandler rather than called directly, so it runs on the
        // thread mHandler serves instead of the thread delivering this callback.
        @Override
        public void onUpdateCachePlaylist(final Hashtable<String, PlaylistUtil.PlaylistTrack> cachePlaylist) {
            // AddToPlaylistAdapter use mCachePlaylist for add behavior
            mAdapter.setCachePlaylist(cachePlaylist);

            // Notify adapter for checking editable selected items
            if (getListView() != null) {
                mHandler.post(new Runnable() {
                    public void run() {
                        // invalidateViews rebinds every visible row, so each row reads the cache
                        // just set on the adapter.
                        getListView().invalidateViews();
                    }
                });
            }
        }

        @Override
        public void onSetDuration(String duration) {
            // Forwarded only when the hosting activity implements OnPlaylistMgmt; otherwise the
            // duration is dropped.
            PlaylistMgmt.OnPlaylistMgmt onPlaylistMgmt = getOnPlaylistMgmt();

            if (onPlaylistMgmt != null) {
                onPlaylistMgmt.onSetDuration(duration);
            }
        }

        @Override
        public void onCachePlaylistJobFinish() {
            PlaylistMgmt.OnPlaylistMgmt onPlaylistMgmt = getOnPlaylistMgmt();

            if (onPlaylistMgmt != null) {
                onPlaylistMgmt.onCachePlaylistJobFinish();
            }
        }

        // Jobs requested by PlaylistMgmt are queued through this fragment's addJob. Their
        // completion returns via onJobFinished below, which passes it back to PlaylistMgmt.
        @Override
        public long onAddJob(final Job job) {
            return addJob(job);
        }

        // Looked up on every call instead of cached. A null activity, or one that does not
        // implement the interface, yields null.
        private PlaylistMgmt.OnPlaylistMgmt getOnPlaylistMgmt() {
            if (getActivity() instanceof PlaylistMgmt.OnPlaylistMgmt) {
                return (PlaylistMgmt.OnPlaylistMgmt) getActivity();
            } else {
                return null;
            }
        }

        @Override
        public void onAddAllTracksJobFinish() {
            // Do nothing
        }

        @Override
        public void onAddAllTracksCursorFinish() {
            // Do nothing
        }

        @Override
        public void onPlaylistChangedObserver() {
            // Do nothing
        }

        // Reports no shuffle, and onAddAllTracksCursor below supplies no cursor, so PlaylistMgmt
        // receives nothing for those features from this screen.
        @Override
        public boolean onShuffleExist() {
            return false;
        }

        @Override
        public Cursor onAddAllTracksCursor() {
            return null;
        }
    };

    private final TextWatcher mOnFilterTextChangeListener = new TextWatcher() {
        @Override
        public void afterTextChanged(final Editable s) {
            // Runs after every edit and broadcasts the complete field text, not just the change,
            // tagged with the filter id set in init.
            getApplication().sendBroadcast(LibraryFilters.set(getFilterId(), s.toString()));
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }
    };

    private AddToPlaylistAdapter.OnAddButtonClickListener mOnAddButtonClickListener = new AddToPlaylistAdapter.OnAddButtonClickListener() {

        @Override
        public void onClick(final Uri trackUri) {
            // Do any modification to the current playlist configuration
            // in the next async job.
            // run on the background thread rather than calling from UI thread
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
            // defer builds the action afresh for each subscription. Errors are logged and then
            // swallowed by onErrorComplete, so the bare subscribe() never sees an error. The
            // subscription is kept so onPause can cancel unfinished work.
            mSubscriptions.add(Completable.defer(() -> Completable.fromAction(() -> mPlaylistMgmt.processAddButtonClick(trackUri, false)))
                    .subscribeOn(Schedulers.computation())
                    .doOnError(e -> Log.error(TAG, e.getMessage(), e))
                    .onErrorComplete()
                    .subscribe()
            );
        }
    };

    private AddToPlaylistAdapter.OnDeleteButtonClickListener mOnDeleteButtonClickListener = new AddToPlaylistAdapter.OnDeleteButtonClickListener() {

        @Override
        public void onClick(final long playlistTrackId, final long udo) {
            // Do any modification to the current playlist configuration
            // in the next async job.
            // run on the background thread rather than calling from UI thread
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
            // Same pipeline as the add button: computation thread, error logged then swallowed,
            // subscription tracked for onPause.
            mSubscriptions.add(Completable.defer(() -> Completable.fromAction(() -> mPlaylistMgmt.processDeleteButtonClick(playlistTrackId, udo)))
                    .subscribeOn(Schedulers.computation())
                    .doOnError(e -> Log.error(TAG, e.getMessage(), e))
                    .onErrorComplete()
                    .subscribe()
            );
        }
    };

    /**
     * Any editor action, including the search key set in init, only closes the keyboard and
     * consumes the event by returning true; filtering already happens on each text change.
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
            hideSoftKeyboard();
            return true;
        }
    };

    /**
     * Choosing a suggestion from the drop-down closes the keyboard.
     */
    private AdapterView.OnItemClickListener mOnSuggestionDropDownClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
            hideSoftKeyboard();
        }
    };

    // **************************************************************************************
    // * LifeCycle Management                                                                *
    // **************************************************************************************

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before onActivityCreated, with null as its first argument and mOnPlaylistMgmt as
        // its callback. The fragment's arguments are copied into a fresh Intent as its input.
        mPlaylistMgmt = new PlaylistMgmt(null, getActivity(), getContentUri(), mOnPlaylistMgmt, new Intent().putExtras(getArguments()));
        mPlaylistMgmt.onCreate(savedInstanceState);

        // If we're not restoring state, clear the mutated flag that tells us
        // the playlist has changed since the last time it was refreshed locally.
        if (savedInstanceState == null) {
            PlaylistUtil.clearMutatedFlag(getActivity()); //clear mutated playlist pref
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first because it sets mPlaylistUri, which the limit query below reads.
        init();

        // Counts tracks on the io scheduler and reacts on the main thread. For example, a cloud
        // playlist whose count equals the configured maximum yields true, so the max-size dialog
        // starts and the activity finishes. A non-cloud playlist yields false whatever its count.
        mQuerySubscription = Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        subscriber.onNext("cirrus".equals(MediaProvider.getSource(mPlaylistUri)) &&
                                PlaylistUtil.getPlaylistCount(getActivity(), mPlaylistUri) >= PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist());
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Boolean>() {
                            @Override
                            public void call(final Boolean shouldExit) {
                                // The result arrives asynchronously, so both handlers act only
                                // when ActivityKt.isAvailable accepts the current activity.
                                if (shouldExit && ActivityKt.isAvailable(getActivity())) {
                                    startActivity(DialogActivity.getStartIntent(getActivity(), R.string.dmusic_playlist_edit_max_size_title, R.string.dmusic_playlist_edit_max_size_desc));
                                    getActivity().finish();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                // A failed count closes the screen instead of allowing edits
                                // without knowing the limit.
                                Log.error(TAG, "error fetching query count ", throwable);
                                if (ActivityKt.isAvailable(getActivity())) {
                                    getActivity().finish();
                                }
                            }
                        }
                );

        // PlaylistMgmt is given the activity again here before its own onActivityCreated, although
        // it also received the activity at construction.
        mPlaylistMgmt.setActivity(getActivity());
        mPlaylistMgmt.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this playlist as the one being edited while the screen is resumed; onPause clears
        // the mark with null.
        PlaylistUtil.setPlaylistBeingEdited(mPlaylistUri);
        mPlaylistMgmt.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlaylistUtil.setPlaylistBeingEdited(null);
        mPlaylistMgmt.onPause();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            // An unsubscribed composite cancels everything added later, so start afresh on the next click
            mSubscriptions = null;
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check skips hideSoftKeyboard until init has set the field it dereferences.
        if (mFilterEditText != null && hidden) {
            hideSoftKeyboard();
        }
    }

    @Override
    public void onDestroy() {
        // Clean the filter
        LibraryFilters.remove(getFilterId());
        super.onDestroy();
        if (mQuerySubscription != null && !mQuerySubscription.isUnsubscribed()) {
            // Unsubscribe from the query count observable
            mQuerySubscription.unsubscribe();
        }
        // PlaylistMgmt is torn down after the parent's onDestroy and after the limit query is
        // cancelled.
        mPlaylistMgmt.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPlaylistMgmt.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Unlike the other lifecycle forwards, this one and the restore below tolerate a null
        // mPlaylistMgmt.
        if (mPlaylistMgmt != null) {
            mPlaylistMgmt.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPlaylistMgmt != null) {
            mPlaylistMgmt.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected TrackListAdapter createTrackListAdapter() {
        // Stores the adapter in mAdapter for the PlaylistMgmt callbacks and the luid task, and
        // wires in the add and delete listeners above.
        mAdapter = new AddToPlaylistAdapter(getApplication(), getContentUri(), this, mOnAddButtonClickListener, mOnDeleteButtonClickListener, false);
        return mAdapter;
    }

    @Override
    protected CursorAdapter getEmptyFilterListAdapter() {
        // Adapter shown when the filter matches no tracks.
        return new EmptyFilterAdapter(getApplication(), null, R.string.dmusic_library_empty_filter_no_tracks_found, false);
    }

    /**
     * Called once from onActivityCreated. It must run after PlaylistMgmt exists, because it reads
     * the playlist URI from it, and after the view exists, because hideSourceToggle reads
     * getView().
     */
    private void init() {
        mPlaylistUri = mPlaylistMgmt.getPlaylistUri();

        // Prepare the filters for this list
        setFilterId(LibraryFilters.createFilterId());
        mImm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Add Filter View
        View view = inflateHeader(R.layout.headerbar_search);
        // Replaces the header's left and right margins with the detail padding and keeps its top
        // and bottom margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int marginLeft = (int) getResources().getDimension(R.dimen.library_detail_padding);
        int marginRight = (int) getResources().getDimension(R.dimen.library_detail_padding);
        params.setMargins(marginLeft, params.topMargin, marginRight, params.bottomMargin);

        if (R.id.HeaderViewStub == view.getId()) {
            view.setId(View.NO_ID);
        }

        // Loads the playlist's track luids off the main thread and passes them to mAdapter when
        // done.
        new UpdatePlaylistTrackLuids().execute();

        mFilterEditText = (AutoCompleteTextView) view.findViewById(R.id.FilterEditText);
        mFilterEditText.setDropDownBackgroundResource(com.amazon.music.find.R.color.primo_blue);
        mFilterEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mFilterEditText.addTextChangedListener(mOnFilterTextChangeListener);
        mFilterEditText.setOnEditorActionListener(mOnEditorActionListener);
        mFilterEditText.setOnItemClickListener(mOnSuggestionDropDownClickListener);
        mFilterEditText.setHint((CirrusMediaSource.matchCloud(getContentUri()))
                ? R.string.dmusic_library_udo_playlists_filter_hint_cirrus
                : R.string.dmusic_library_udo_playlists_filter_hint_local);

        // The field receives the focus only when the user prompts for the filter field
        view.setFocusable(true);
        // The header itself is made focusable so focus can rest there, leaving the filter field
        // unfocused until the user taps it.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        mFilterEditText.clearFocus();

        // Removes the list's context-menu listener; onCreateListViewContextMenu below is also a
        // no-op.
        getListView().setOnCreateContextMenuListener(null);

        hideSourceToggle(); // The AddToPlayList and EditPlaylist screens don't need this
    }

    private void hideSourceToggle() {
        View sourceToggle = getView().findViewById(R.id.ActionBarSourceToggle);

        if (sourceToggle != null) {
            sourceToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Depends on init having set both mFilterEditText and mImm.
     */
    private void hideSoftKeyboard() {
        mFilterEditText.clearFocus();
        mImm.hideSoftInputFromWindow(mFilterEditText.getWindowToken(), 0);
    }

    @Override
    protected String getSelection() {
        // For a local source, only tracks with a non-null asin are listed; other sources use the
        // parent's selection.
        if (isSourceLocal()) {
            return "asin NOT NULL ";
        }
        return super.getSelection();
    }

    /**
     * Every job result is posted to mHandler and handed first to PlaylistMgmt, then to the
     * parent's handler, so both see it on mHandler's thread.
     */
    @Override
    protected void onJobFinished(final long job, final Job equeueable, final int result, final Bundle resultData) {
        // Take care of all playlist track jobs here
        final long finalJob = job;
        final Job finalEqueueable = equeueable;
        final int finalResult = result;
        final Bundle finalResultData = resultData;
        mHandler.post(new Runnable() {
            public void run() {
                mPlaylistMgmt.onJobFinished(finalJob, finalEqueueable, finalResult, finalResultData);
                AddToPlaylistFragment.super.onJobFinished(finalJob, finalEqueueable, finalResult, finalResultData);
            }
        });
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        // This screen reports no specific playback page type.
        return PlaybackPageType.UNKNOWN;
    }

    @Override
    protected PageType getPageType() {
        return PageType.ADD_TO_PLAYLIST_SONGS;
    }

    @Override
    protected void onCreateListViewContextMenu(ContextMenu menu, View v, AdapterView.AdapterContextMenuInfo menuInfo) {
        // Do nothing. The default context menu logic doesn't apply here
    }

    @Override
    protected void onItemClick(AbsListView l, View v, int position, long id) {
        // Do nothing. The default logic doesn't apply here
    }

    private class UpdatePlaylistTrackLuids extends AsyncTask<Void, Void, Void> {

        private Set<String> mPlaylistTrackLuids;

        /**
         * Runs off the main thread and reads getActivity() and mPlaylistMgmt from the enclosing
         * fragment.
         */
        protected Void doInBackground(Void... params) {
            mPlaylistTrackLuids = PlaylistUtil.getUdoPlaylistTracksLuids(
                    getActivity(),
                    mPlaylistMgmt.getPlaylistUri());

            return null;
        }

        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so the adapter is updated from the UI thread.
            mAdapter.setPlaylistTrackLuids(mPlaylistTrackLuids);
        }
    }
}
