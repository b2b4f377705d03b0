/*
 * Lets the user rename a playlist, reorder its tracks by drag and drop, and then save or leave the
 * edit screen. Each drop is turned into a pair of udo values and queued on a single background
 * thread, which moves the track and marks the playlist as mutated. Done and back both call
 * savePlaylistAndFinish. It renames the playlist first and then either starts SavePlaylistActivity
 * for a result or simply finishes. Whether anything changed is tracked in three places: mMutated,
 * the adapter, and a shared flag kept by PlaylistUtil. Cirrus URIs get the scratch argument
 * appended before they are queried or edited.
 */
package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.activity.AddToPlaylistTabActivity;
import com.amazon.mp3.library.activity.SavePlaylistActivity;
import com.amazon.mp3.library.adapter.EditPlaylistListAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.job.RenamePlaylistJob;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.AllAccessUserPlaylistLimitTracker;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.view.DragDropListView;
import com.amazon.music.curate.data.PlaylistIntentReceiverService;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment to show a list of media for editing a user content playlist.
 */
public class EditPlaylistFragment extends PlaylistDetailEditFragment {
    private static final String TAG = EditPlaylistFragment.class.getSimpleName();

    /**
     * Request codes that onActivityResult uses to tell the flows apart. Save-and-finish closes the
     * activity, and save-and-add opens the add-to-playlist screen.
     */
    private final static int REQUEST_SAVE_AND_FINISH = UniqueCodeUtil.nextUniqueCode();
    private final static int REQUEST_SAVE_AND_ADD = UniqueCodeUtil.nextUniqueCode();

    private EditPlaylistListAdapter mAdapter = null;

    private EditText mPlayListNameEditText;
    private TextView mPlaylistNameTextView;
    /**
     * Becomes true on any edit to the name field, even if the text ends up as it was.
     * renamePlaylist compares against the stored name, so no rename runs in that case.
     */
    private boolean mPlayListNameHasChanged = false;
    /**
     * Volatile because the move executor thread writes it while the main thread reads it in
     * userMutatedPlaylist and onSaveInstanceState.
     */
    private volatile boolean mMutated;
    /**
     * A single worker runs the moves one at a time in drop order. It is shut down in onDestroy.
     */
    private final ExecutorService mMoveExecutor = Executors.newSingleThreadExecutor();

    private Button mDoneButton;
    private TextView mTrackCountTextView;
    /**
     * Built lazily by getContentUri and reused on every later call.
     */
    private Uri mContentUri;

    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        //validate to allow only valid names, empty names and name composed of spaces are not allowed
        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count) {
            // Enabled only when at least one character is not whitespace. For example, "   " has a
            // trimmed length of 0, so Done is disabled.
            mDoneButton.setEnabled(!TextUtils.isEmpty(s) && TextUtils.getTrimmedLength(s) > 0);
            mPlayListNameHasChanged = true;
        }

        @Override public void afterTextChanged(Editable s) {}
    };

    private Uri mPlaylistUri;
    private View mHeaderView;

    private final View.OnClickListener mOnAddToClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Takes no callback, so the add screen opens at once without waiting for the rename to
            // finish.
            renamePlaylist(null);
            startAddToPlaylistActivity();
        }
    };

    private final View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            final Activity activity = getActivity();
            if (activity != null) {
                // The result is RESULT_OK even on cancel, and the pending limit changes are
                // discarded before finishing.
                activity.setResult(Activity.RESULT_OK);

                //reset any pending changes in the playlist
                AllAccessUserPlaylistLimitTracker.resetPendingChanges(mPlaylistUri);

                activity.finish();
            }
        }
    };

    private final View.OnClickListener mOnDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            savePlaylistAndFinish();
        }
    };

    private DragDropListView.DropListener mDropListener = new DragDropListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop is ignored if either position is at or past the cursor count. With 5 rows, a
            // drop to position 5 does nothing.
            if (from < getCursor().getCount() && to < getCursor().getCount()) {
                // Store the udo values in local vars before the move runs in the background
                final int fromUdo = getUdoAtPosition(from);
                // Positions are read from the cursor on the calling thread, because the background
                // requery can swap the cursor before the move runs.
                final int toUdo = getUdoAtPosition(to);
                // The move is a blocking provider call, so it runs on a background thread that
                // applies moves in order. The flag and requery are applied only when the move succeeds.
                mMoveExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // If the move returns false, nothing is flagged and the list is not
                        // requeried.
                        if (PlaylistUtil.moveUdoPlaylistTrack(getApplication(), mPlaylistUri, fromUdo, toUdo)) {
                            // Sets both the shared flag and the local field, so later checks see
                            // the change even after the fragment is recreated.
                            PlaylistUtil.setMutatedFlag(getApplication());
                            mMutated = true;
                            requeryCursorInBackground();
                        }
                    }
                });
            }
        }
    };

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Activity activity = getActivity();
        // The track count query is a blocking content resolver call, so it runs off the main
        // thread. Cirrus playlists at or over the configured maximum show a dialog and close the
        // editor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //we can only display a max number of tracks for cirrus playlist
                if ("cirrus".equals(MediaProvider.getSource(mPlaylistUri)) &&
                        (getPlaylistCount() >= PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist())) {
                    activity.startActivity(DialogActivity.getStartIntent(activity,
                            R.string.dmusic_playlist_edit_max_size_title,
                            R.string.dmusic_playlist_edit_max_size_desc));
                    activity.finish();
                }
            }
        }).start();

        // Puts back a name typed before the state was saved and marks it as changed.
        restorePlaylistNameEditView(savedInstanceState);

        // The shared mutated flag is cleared only on a fresh start. After recreation it keeps
        // moves recorded earlier.
        if (savedInstanceState == null) {
            PlaylistUtil.clearMutatedFlag(getActivity());
        }
    }

    @Override
    public void onActivated() {
        super.onActivated();
        sendUiPageViewMetric("editPlaylist", Long.toString(getPlaylistId()), "PLAYLIST_ID");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers this playlist as being edited only while the fragment is resumed. onPause
        // clears it.
        PlaylistUtil.setPlaylistBeingEdited(mPlaylistUri);
    }

    @Override
    public void onPause() {
        super.onPause();

        PlaylistUtil.setPlaylistBeingEdited(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Moves already queued still run, but the executor takes no new ones.
        mMoveExecutor.shutdown();
    }

    @Override
    public boolean onBackPressed() {
        // If there are changes, back saves and returns true to consume the press. Otherwise it
        // returns false so the caller handles back as usual.
        if (userMutatedPlaylist() || mPlayListNameHasChanged) {
            savePlaylistAndFinish();
            return true;
        }

        return false;
    }

    @Override
    protected Uri getSinglePlaylistUri() {
        Uri uri = super.getSinglePlaylistUri();
        return PlaylistUtil.withAppendedScratchArgument(uri);
    }

    @Override
    protected void doInit(Bundle instanceState) {
        // The udo playlist URI is built from the source id and the playlist id taken from the
        // content URI. Cirrus playlists also get the scratch argument, like getContentUri.
        mPlaylistUri = MediaProvider.UdoPlaylists.getContentUri(getSourceId(), PlaylistUtil.getPlaylistId(getContentUri()));
        if (CirrusMediaSource.match(getContentUri())) {
            mPlaylistUri = PlaylistUtil.withAppendedScratchArgument(mPlaylistUri);
        }
        final ViewStub stub = (ViewStub) getActivity().findViewById(R.id.HeaderViewStub);
        // The plain header is used unless the device runs Fire OS with the dragonfly feature off.
        // That case gets the header with an add button, and initHeaderBar wires it to the matching
        // listener.
        int layout = !PlatformUtil.isFireOS() || Feature.dragonfly_fireos_enabled.isEnabled()
            ? R.layout.library_edit_playlist_detail_header : R.layout.library_edit_playlist_detail_header_with_add;
        stub.setLayoutResource(layout);
        initHeaderBar(stub);
        final DragDropListView listView = (DragDropListView)getListView();
        getAdapter();
        final int rowHeight = getResources().getDimensionPixelSize(R.dimen.listview_row_height);

        // The row height is passed in pixels, but the gripper size is passed as a dimension
        // resource id.
        listView.initDragDrop(rowHeight, R.dimen.library_edit_playlist_drag_gripper_size);

        // Remove undesired listeners
        listView.setOnItemClickListener(null);
        // After these are cleared, the drop listener is the only interaction this fragment wires
        // to the rows.
        listView.setOnCreateContextMenuListener(null);

        listView.setDropListener(mDropListener);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.library_list_fragment;
    }

    @Override
    protected int getEmptyLayoutID() {
        return R.layout.library_playlist_detail_empty;
    }

    private void initHeaderBar(ViewStub stub) {
        mHeaderView = stub.inflate();
        // mHeaderButton is inherited. It cancels the edit, or opens add-to-playlist, using the
        // same condition as the layout choice in doInit.
        mHeaderButton = mHeaderView.findViewById(R.id.HeaderButton);
        View.OnClickListener action = !PlatformUtil.isFireOS() || Feature.dragonfly_fireos_enabled.isEnabled()
            ? mOnCancelClickListener : mOnAddToClickListener;
        mHeaderButton.setOnClickListener(action);

        mDoneButton = (Button)mHeaderView.findViewById(R.id.DoneButton);
        mDoneButton.setOnClickListener(mOnDoneClickListener);

        mPlayListNameEditText  = (EditText) mHeaderView.findViewById(com.amazon.music.find.R.id.PlaylistName);
        mPlayListNameEditText.setSelectAllOnFocus(true);
        mPlaylistNameTextView = (TextView) mHeaderView.findViewById(R.id.PlaylistNameTextView);

        mTrackCountTextView = (TextView) mHeaderView.findViewById(R.id.TrackCount);
    }

    @Override
    protected void updateHeaderButtons(Cursor c) {
    }

    @Override
    protected boolean showDownloadButton() {
        return false;
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.UNKNOWN;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mMutated is always saved. The name is saved only when edited, so
        // restorePlaylistNameEditView can tell whether a name change is pending.
        outState.putBoolean("com.amazon.mp3.library.EXTRA_PLAYLIST_MUTATED", mMutated);
        if (mPlayListNameHasChanged) {
            //the playlist name has changed
            outState.putString("com.amazon.mp3.library.EXTRA_PLAYLIST_NEW_NAME", mPlayListNameEditText.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mMutated = savedInstanceState.getBoolean("com.amazon.mp3.library.EXTRA_PLAYLIST_MUTATED", false);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    //set the name of the playlist to display on the edit view
    private void restorePlaylistNameEditView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key gives null, which leaves the field and the changed flag untouched.
            String playListName = savedInstanceState.getString("com.amazon.mp3.library.EXTRA_PLAYLIST_NEW_NAME");
            if (playListName != null) {
                mPlayListNameHasChanged = true;
                mPlayListNameEditText.setText(playListName);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result from the save screen falls through to super, and the editor stays open.
        if (requestCode == REQUEST_SAVE_AND_FINISH && resultCode == Activity.RESULT_OK) {
            // Clearing the shared flag after a successful save means a later edit session does not
            // treat the playlist as mutated.
            PlaylistUtil.clearMutatedFlag(getActivity());

            final Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else if (requestCode == REQUEST_SAVE_AND_ADD) {
            // The add screen opens whatever the result code is.
            startAddToPlaylistActivity();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startAddToPlaylistActivity() {
        // The add-to-playlist URI depends on whether the playlist was mutated during this session.
        final Intent intent = AddToPlaylistTabActivity.getStartIntent(
                getActivity(),
                PlaylistUtil.getAddToPlaylistUri(mPlaylistUri, userMutatedPlaylist()),
                MediaProvider.getSource(mPlaylistUri),
                false);
        startActivity(intent);
    }

    @Override
    protected TrackListAdapter createTrackListAdapter() {
        // Kept in mAdapter so userMutatedPlaylist can ask the adapter about its own changes.
        mAdapter = new EditPlaylistListAdapter(getActivity(), getContentUri(), this, false);
        return mAdapter;
    }

    //rename the playlist if its name has changed, then run the callback
    private void renamePlaylist(final Runnable onRenamePlaylistFinished) {
        //test to see whether the name change or not
        final String newName = mPlayListNameEditText.getText().toString();

        // A blank name is never applied, but the callback still runs. Done is disabled in this
        // state, but back can still reach here.
        if (TextUtils.getTrimmedLength(newName) == 0) {
            if (onRenamePlaylistFinished != null) {
                onRenamePlaylistFinished.run();
            }
            return;
        }

        // A rename runs only if the name was edited and differs from the stored name.
        // super.getPlaylistName is used because this class's override returns the field text. The
        // job runs on the io scheduler, and the callback runs on the main thread after success or
        // error, so saving goes on even if the rename fails.
        if (mPlayListNameHasChanged && !super.getPlaylistName().equals(newName)) {
            Observable.create(subscriber -> {
                try {
                    subscriber.onNext(new RenamePlaylistJob(getSourceId(), newName, getPlaylistId(), getActivity().getApplication()).run());
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(integer -> {
                if (onRenamePlaylistFinished != null) {
                    onRenamePlaylistFinished.run();
                }
            }, e -> {
                Log.error(TAG, "An error happened when renaming playing, message: " + e.getMessage());
                if (onRenamePlaylistFinished != null) {
                    onRenamePlaylistFinished.run();
                }
            });
        } else if (onRenamePlaylistFinished != null) {
            onRenamePlaylistFinished.run();
        }
    }

    @Override
    protected String getPlaylistName() {
        // While the name is edited, code that reads the name sees the unsaved text.
        return mPlayListNameHasChanged ? mPlayListNameEditText.getText().toString() : super.getPlaylistName();
    }

    @Override
    protected void updateCountAndDuration(String trackclount) {
        if (mTrackCountTextView != null) {
            mTrackCountTextView.setText(trackclount);
        }
    }

    @Override
    public Uri getContentUri() {
        // Computed on the first call only. For example, a cirrus URI gets the scratch argument
        // once and then the cached value is returned.
        if (mContentUri == null) {
            mContentUri = super.getContentUri();

            if (CirrusMediaSource.match(mContentUri)) {
                //if this is cirrus playlist, use the scratch argument
                mContentUri = PlaylistUtil.withAppendedScratchArgument(mContentUri);
            }
        }
        return mContentUri;
    }

    @Override
    protected String[] getProjection() {
        return EditPlaylistListAdapter.getDefaultProjection();
    }

    @Override
    protected String getSelection() {
        return TrackListAdapter.getPlaylistSelection();
    }

    @Override
    protected String[] getSelectionArgs() {
        return TrackListAdapter.getPlaylistSelectionArgs();
    }

    @Override
    protected PageType getPageType() {
        return null;
    }

    protected void savePlaylistAndFinish() {
        // The rename runs first and the save-or-finish decision waits for its callback. The
        // pending limit changes are saved right after the call below returns, which can be before
        // an asynchronous rename completes.
        renamePlaylist(() -> {
            if (userMutatedPlaylist()) {
                final Intent intent = SavePlaylistActivity.getStartIntent(getApplication(), mPlaylistUri);
                // onActivityResult finishes the activity only if this save returns RESULT_OK.
                startActivityForResult(intent, REQUEST_SAVE_AND_FINISH);

                // Look up the playlist luid in the background and report the update
                final Context appContext = getContext().getApplicationContext();
                // The luid lookup runs on the io scheduler. The update is reported on the main
                // thread, and no error handler is given.
                Observable.create(subscriber -> {
                    subscriber.onNext(PlaylistUtil.getPlaylistLuid(appContext, mPlaylistUri));
                    subscriber.onCompleted();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playlistLuid -> PlaylistIntentReceiverService.processUpdatePlaylist(appContext, (String) playlistLuid));
            } else {
                // With nothing mutated, the activity finishes with RESULT_OK and no save screen is
                // shown.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });

        //save any pending changes in the playlist
        AllAccessUserPlaylistLimitTracker.savePendingChanges(mPlaylistUri);
    }

    private boolean userMutatedPlaylist() {
        // True if any source saw a change: moves applied in this fragment, the adapter's own
        // record, or the shared flag that survives recreation.
        return mMutated || mAdapter.userMutatedPlaylist() || PlaylistUtil.getMutatedFlag(getActivity());
    }

    private int getUdoAtPosition(int pos) {
        Cursor cursor = getCursor();
        // Throws if the cursor has no "udo" column. The move result is not checked, because drop
        // already bounds-checked the position.
        int udoColIndex = cursor.getColumnIndexOrThrow("udo");
        cursor.moveToPosition(pos);
        return cursor.getInt(udoColIndex);
    }

    private int getPlaylistCount() {
        int count = 0;
        if (null != mPlaylistUri) {
            // Counts rows under the "tracks" path using only "_id". Returns 0 when the URI is null
            // or the query returns null.
            Uri playlistUri = mPlaylistUri.buildUpon().appendEncodedPath("tracks").build();
            Cursor c = getContentResolver().query(playlistUri,
                    new String[] { "_id" }, null, null, null);

            if (null != c) {
                count = c.getCount();
            }
            DbUtil.closeCursor(c);
        }
        return count;
    }

    @Override
    protected void updatePlaylistName(final boolean canRenamePlaylist) {
        if (canRenamePlaylist) {
           //Only support rename playlist for user created playlist
           mPlayListNameEditText.setText(getPlaylistName());
           mPlayListNameEditText.addTextChangedListener(mTextChangeListener);
        } else {
            // Playlists that cannot be renamed show the name read-only and hide the edit field.
            mPlaylistNameTextView.setText(getPlaylistName());
            mPlayListNameEditText.setVisibility(View.GONE);
            mPlaylistNameTextView.setVisibility(View.VISIBLE);
        }
    }
}
