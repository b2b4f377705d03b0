/*
 * A screen that lists the tracks of one album, artist or genre so the user can add them to, or
 * remove them from, a target playlist, built on the parent track list with a "tracks" path segment
 * appended. Playlist edits and lifecycle events go to a PlaylistMgmt instance, which calls back
 * through mMgmtCallback to queue jobs, update the adapter's playlist cache and refresh the header.
 * The header title comes from a HeaderMetadataJob, matched by id in onJobFinished and kept across
 * recreation through the instance-state bundle. Two AsyncTasks fill the playlist name, duration
 * and the set of track LUIDs already in the playlist. onCreate must build PlaylistMgmt before
 * onActivityCreated, the click listeners and onSaveInstanceState use it.
 */
package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.adapter.AddAlbumDetailToPlaylistAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.adapter.TrackListToPlaylistAdapter;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.UxMetricsLogger;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Hashtable;
import java.util.Set;

public class AddDetailTracksToPlaylistFragment extends TrackListFragment {
    /**
     * Each header query reads one column: album rows name it "title", while artist and genre rows
     * name it "name", matching the column read in HeaderMetadataJob.run.
     */
    private static final String[] ALBUM_HEADER_PROJECTION =
        { "title"
        };
    private static final String[] ARTIST_HEADER_PROJECTION =
        { "name"
        };

    private static final String[] GENRE_HEADER_PROJECTION =
        {
            "name"
        };

    /**
     * Id of the pending header job, or -1 when none is pending; onJobFinished compares ids against
     * it so results of other jobs are not read as header data. Each new addJob overwrites it, so
     * only the latest header job's result is applied.
     */
    private long mHeaderJob = -1;

    private String mTitle;
    /**
     * Accessed only through the synchronized setDuration and getDuration, because getDuration runs
     * on UpdatePlaylistInfoTask's background thread.
     */
    private String mDuration;
    private AddAlbumDetailToPlaylistAdapter mAdapter;
    private PlaylistMgmt mPlaylistMgmt;
    private Uri mPlaylistUri;

    private TextView mPlaylistName;
    private TextView mPlaylistTrackCount;

    private HeaderMetadata mHeaderMetadata = null;

    /**
     * Set the first time checkShowPostPurchaseToast runs and read back from the saved-state key in
     * init when one is present, so later resumes skip the toast.
     */
    private boolean mPostPurchaseToastDisplayed;

    /**
     * PlaylistMgmt reaches back into the fragment through this callback; its jobs go into this
     * fragment's job queue, which is why onJobFinished forwards every finished job to it.
     */
    PlaylistMgmt.OnPlaylistMgmt mMgmtCallback = new PlaylistMgmt.OnPlaylistMgmt() {
        @Override
        public long onAddJob(Job job) {
            return AddDetailTracksToPlaylistFragment.this.addJob(job);
        }

        @Override
        public boolean onShuffleExist() {
            return false;
        }

        @Override
        public void onSetDuration(String duration) {
            AddDetailTracksToPlaylistFragment.this.setDuration(duration);
        }

        @Override
        public void onUpdateCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> cachePlaylist) {
            // The adapter gets the new cache first, then the list redraw is posted through
            // mHandler; the null check skips posting when no list view exists yet.
            mAdapter.setCachePlaylist(cachePlaylist);
            if (getListView() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getListView().invalidateViews();
                    }
                });
            }
        }

        @Override
        public void onAddAllTracksJobFinish() {
            // Both job completions reload the playlist name and duration shown in the header.
            updatePlaylistInfo();
        }

        @Override
        public void onCachePlaylistJobFinish() {
            updatePlaylistInfo();
        }

        @Override
        public Cursor onAddAllTracksCursor() {
            // No cursor is supplied for adding all tracks, and the hooks below do nothing.
            return null;
        }

        @Override
        public void onAddAllTracksCursorFinish() {
        }

        @Override
        public void onPlaylistChangedObserver() {
        }
    };

    @Override
    public void onCreate(final Bundle instanceState) {
        // The theme is set before super.onCreate so that views inflated afterwards use the
        // playlist style.
        getActivity().setTheme(R.style.Theme_AmazonMP3_Playlist);

        super.onCreate(instanceState);

        // Built with the extended tracks URI and the fragment arguments wrapped in an Intent.
        mPlaylistMgmt = new PlaylistMgmt(null, getActivity(), getContentUri(),
                mMgmtCallback, new Intent().putExtras(getArguments()));
        mPlaylistMgmt.onCreate(instanceState);
    }

    @Override
    public void onActivityCreated(Bundle instanceState) {
        super.onActivityCreated(instanceState);
        // The header stub is inflated first; init then wires the playlist header, reads the
        // playlist URI and starts the background loads.
        initViews();
        init(instanceState);
        mPlaylistMgmt.setActivity(getActivity());
        mPlaylistMgmt.onActivityCreated(instanceState);

        // For a "cirrus" playlist already at or above the configured maximum, a dialog explaining
        // the limit opens and the activity closes; with a maximum of 500 and 500 tracks, 500 >=
        // 500 triggers it.
        if ("cirrus".equals(MediaProvider.getSource(mPlaylistUri))
               && PlaylistUtil.getPlaylistCount(getActivity(), mPlaylistUri) >=
                  PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist()) {
          startActivity(DialogActivity.getStartIntent(getActivity(),
              R.string.dmusic_playlist_edit_max_size_title, R.string.dmusic_playlist_edit_max_size_desc));
          getActivity().finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mPlaylistMgmt.onResume();
        checkShowPostPurchaseToast();
        UxMetricsLogger.registerApplicationAction(UxMetricsLogger.ApplicationAction.LIBRARY_ALBUM_DETAIL_COMPLETE);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlaylistMgmt.onPause();
    }

    @Override
    public void onDestroy() {
        // PlaylistMgmt is torn down and this fragment's library filter removed before the parent's
        // own teardown.
        mPlaylistMgmt.onDestroy();
        LibraryFilters.remove(getFilterId());
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPlaylistMgmt.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Uri getContentUri() {
        // A parent URI P becomes P/tracks; HeaderMetadataJob calls super.getContentUri() to query
        // P itself for the header row.
        return super.getContentUri().buildUpon()
                .appendEncodedPath("tracks")
                .build();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once loaded; saveState also writes EXTRA_HAS_METADATA, which init checks
        // before restoring.
        if (mHeaderMetadata != null) {
            mHeaderMetadata.saveState(outState);
        }
        if (mPlaylistMgmt != null) {
            mPlaylistMgmt.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onCursorRequeried(Cursor c) {
        super.onCursorRequeried(c);
        // Every requery starts a fresh header job and replaces mHeaderJob.
        mHeaderJob = addJob(new HeaderMetadataJob());
    }

    @Override
    protected void onJobFinished(long jobId, Job job,
        int resultCode, Bundle resultBundle) {
        // PlaylistMgmt sees each finished job first, since the jobs it starts come through
        // onAddJob.
        mPlaylistMgmt.onJobFinished(jobId, job, resultCode, resultBundle);
        if (jobId == mHeaderJob) {
            mHeaderJob = -1;
            // The cast holds because mHeaderJob only ever stores HeaderMetadataJob ids. The title
            // is applied whatever resultCode is; when the job returns early, mTitle stays null.
            mHeaderMetadata = ((HeaderMetadataJob) job).mData;
            initHeaderMetadata(mHeaderMetadata);
        }

        super.onJobFinished(jobId, job, resultCode, resultBundle);
    }

    @Override
    public String getSelection() {
        // The non-deluxe filter and the default track selection are joined with AND;
        // getSelectionArgs merges their arguments in the same order so each placeholder gets its
        // value.
        return DbUtil.applyBinaryOperator(
                DeluxeContentUtil.getNonDeluxeSelection(),
                "AND",
                TrackListAdapter.getDefaultSelection());
    }

    @Override
    public String[] getSelectionArgs() {
        return DbUtil.mergeColumnArrays(
                DeluxeContentUtil.getNonDeluxeSelectionArgs(),
                TrackListAdapter.getDefaultSelectionArgs());
    }

    @Override
    protected void onContentUriChanged() {
        super.onContentUriChanged();
        // Re-runs setup with no saved state after the URI changes.
        init(null);
        onSessionConnected(-1);
    }

    @Override
    protected String getSortOrder() {
        // The album track sort order is used whether the URI names an album, artist or genre.
        return CirrusMediaSource.getAlbumTrackSortOrder();
    }

    private void initViews() {
        // A ViewStub leaves the view tree once inflated, so this runs only from onActivityCreated.
        ViewStub stub = (ViewStub)getActivity().findViewById(R.id.HeaderViewStub);
        stub.setLayoutResource(R.layout.add_detail_tracks_to_playlist_header);
        stub.inflate();
    }

    private void init(Bundle instanceState) {
        replaceViewStub();
        // mPlaylistUri must be set before updatePlaylistInfo, whose task reads it.
        mPlaylistUri = mPlaylistMgmt.getPlaylistUri();

        updatePlaylistInfo();

        new UpdatePlaylistTrackLuids().execute();

        if (instanceState != null) {
            // Restores the toast flag and, when EXTRA_HAS_METADATA is true, the saved title so it
            // shows before the new header job finishes.
            mPostPurchaseToastDisplayed = instanceState.getBoolean("com.amazon.mp3.EXTRA_POST_PURCHASE_TOAST_DISPLAYED", false);
            if (instanceState.getBoolean("EXTRA_HAS_METADATA", false)) {
                mHeaderMetadata = new HeaderMetadata();
                mHeaderMetadata.restoreFromBundle(instanceState);
                initHeaderMetadata(mHeaderMetadata);
            }
        }

        // Started even after a restore; its result then replaces the restored title.
        mHeaderJob = addJob(new HeaderMetadataJob());
    }

    private void replaceViewStub() {
        // Hide the header bar container and inflate the
        // "library_add_album_or_playlist_to_playlist_header" layout instead.
        View headerBarContainer =
            getActivity().findViewById(R.id.HeaderBarContainer);

        if (headerBarContainer != null) {
            headerBarContainer.setVisibility(View.GONE);
        }

        // On later calls from onContentUriChanged the stub is already inflated, so this lookup
        // returns null and the header views found earlier stay in use.
        View playlistHeaderStubView = getActivity().findViewById(R.id.PlaylistHeaderViewStub);

        if (playlistHeaderStubView != null) {
            ViewStub stub = (ViewStub)playlistHeaderStubView;
            stub.setLayoutResource(R.layout.library_add_album_or_playlist_to_playlist_header);
            View playlistHeader = stub.inflate();

            mPlaylistName = (TextView)playlistHeader.findViewById(com.amazon.music.find.R.id.PlaylistName);
            mPlaylistTrackCount = (TextView)playlistHeader.findViewById(R.id.TrackCount);

            View headerBarFilter = playlistHeader.findViewById(R.id.HeaderBarFilter);

            if (headerBarFilter != null) {
                headerBarFilter.setVisibility(View.GONE);
            }

            View doneButton = playlistHeader.findViewById(R.id.DoneButton);
            if (doneButton != null) {
                doneButton.setOnClickListener(mOnDoneClickListener);
                playlistHeader.setVisibility(View.VISIBLE);
            }
        }

        View addAllButton = getActivity().findViewById(R.id.AddAllButton);

        if (addAllButton != null) {
            // The add-all button is hidden for Nightwing-only users and otherwise shown and wired
            // to PlaylistMgmt.
            if (UserSubscriptionUtil.isNightwingOnly()) {
                addAllButton.setVisibility(View.GONE);
            } else {
                addAllButton.setVisibility(View.VISIBLE);
                addAllButton.setOnClickListener(mOnAddAllClickListener);
            }
        }
    }

    @Override
    protected TrackListAdapter createTrackListAdapter() {
        // Kept in mAdapter so the management callback and the LUID task can update its cache and
        // track set.
        mAdapter = new AddAlbumDetailToPlaylistAdapter(getApplication(),
                getContentUri(), this, mOnAddButtonClickListener,
                mOnDeleteButtonClickListener, false);

        return mAdapter;
    }

    private void updatePlaylistInfo() {
        new UpdatePlaylistInfoTask().execute();
    }

    private synchronized void setDuration(String duration) {
        mDuration = duration;
    }

    private synchronized String getDuration() {
        // Without a value from onSetDuration, a default is computed once with both arguments 0 and
        // cached.
        if (mDuration == null) {
            mDuration = PlaylistUtil.calculateSongsDuration(getApplication(),
                    0, 0);
        }

        return mDuration;
    }

    private void initHeaderMetadata(HeaderMetadata data) {
        mTitle = data.mTitle;
        TextView titleView = (TextView) getActivity().findViewById(R.id.TitleTextView);
        if (titleView != null) {
            titleView.setText(mTitle);
        }
    }

    /**
     * Reads the playlist name off the UI thread and formats it into the add-to-playlist title;
     * onPostExecute then writes title and duration into the header, styled with BauhausTextStyler
     * when the Bauhaus library capability is on. Its fields shadow the fragment's mTitle and
     * mDuration.
     */
    class UpdatePlaylistInfoTask extends AsyncTask<Void, Void, Void> {
        private String mTitle;
        private String mDuration;

        @Override
        protected Void doInBackground(Void... params) {
            mTitle = getApplication().getString(R.string.dmusic_title_add_to_playlist,
                    PlaylistUtil.getPlaylistName(getApplication(), mPlaylistUri));
            mDuration = getDuration();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
                BauhausTextStyler styler = new BauhausTextStyler();
                mPlaylistName.setText(styler.styleText(mTitle));
                mPlaylistTrackCount.setText(styler.styleText(mDuration));
            } else {
                mPlaylistName.setText(mTitle);
                mPlaylistTrackCount.setText(mDuration);
            }
        }
    }

    private class HeaderMetadataJob extends Job {
        HeaderMetadata mData = new HeaderMetadata();

        public HeaderMetadataJob() {
            super();
        }

        @Override
        public int run() throws Exception {
            final Uri uri = AddDetailTracksToPlaylistFragment.super.getContentUri();
            String[] projection = null;

            if (MediaProvider.Albums.isAlbum(uri)) {
                projection = ALBUM_HEADER_PROJECTION;
            } else if (MediaProvider.Artists.isArtist(uri)) {
                projection = ARTIST_HEADER_PROJECTION;
            } else if (MediaProvider.Genres.isGenre(uri)) {
                projection = GENRE_HEADER_PROJECTION;
            }

            if (projection == null) {
                return Job.RESULT_ERROR;
            }

            final Cursor cursor = getContext().getContentResolver().query(
                    AddDetailTracksToPlaylistFragment.super.getContentUri(), projection, null, null, null);

            if (cursor == null) {
                return Job.RESULT_ERROR;
            }

            try {
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    if (MediaProvider.Albums.isAlbum(uri)) {
                        mData.mTitle = cursor.getString(
                                cursor.getColumnIndexOrThrow("title"));
                    } else if (MediaProvider.Artists.isArtist(uri)) {
                        mData.mTitle = cursor.getString(
                                cursor.getColumnIndexOrThrow("name"));
                    } else if (MediaProvider.Genres.isGenre(uri)) {
                        mData.mTitle =  cursor.getString(
                                cursor.getColumnIndexOrThrow("name"));
                    }
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
            return Job.RESULT_SUCCESS;
        }
    }

    /**
     * Holds the header title; saveState and restoreFromBundle use fixed keys, and init calls
     * restoreFromBundle only when saveState's flag is present.
     */
    private static class HeaderMetadata {
        String mTitle;

        public void saveState(Bundle bundle) {
            bundle.putString("EXTRA_TITLE", mTitle);
            bundle.putBoolean("EXTRA_HAS_METADATA", true);
        }

        public void restoreFromBundle(Bundle bundle) {
            mTitle = bundle.getString("EXTRA_TITLE");
        }
    }

    private final View.OnClickListener mOnDoneClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The null check covers a click arriving after the fragment is detached.
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    };

    private final View.OnClickListener mOnAddAllClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPlaylistMgmt.processAddAllButton();
        }
    };

    /**
     * Loads the LUIDs of tracks already in the playlist off the UI thread and hands them to the
     * adapter on the UI thread; if mPlaylistMgmt is null, the set stays null and null is passed
     * on.
     */
    private class UpdatePlaylistTrackLuids extends AsyncTask<Void, Void, Void> {

        private Set<String> mPlaylistTrackLuids;

        @Override
        protected Void doInBackground(Void... params) {

            if (mPlaylistMgmt == null) {
                return null;
            }

            mPlaylistTrackLuids = PlaylistUtil.
                    getUdoPlaylistTracksLuids(getActivity(), mPlaylistMgmt.getPlaylistUri());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mAdapter.setPlaylistTrackLuids(mPlaylistTrackLuids);
        }
    }

    private TrackListToPlaylistAdapter.OnAddButtonClickListener mOnAddButtonClickListener =
            new TrackListToPlaylistAdapter.OnAddButtonClickListener() {

        @Override
        public void onClick(final Uri trackUri) {
            // The add runs on a new thread per click so the UI thread is not blocked; separate
            // clicks run with no ordering between them.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    mPlaylistMgmt.processAddButtonClick(trackUri, false);
                }
            }).start();
        }
    };

    private TrackListToPlaylistAdapter.OnDeleteButtonClickListener mOnDeleteButtonClickListener =
            new TrackListToPlaylistAdapter.OnDeleteButtonClickListener() {

        @Override
        public void onClick(final long playlistTrackId, final long udo) {
            // Same threading as the add listener, passing the playlist track id and udo value
            // supplied by the adapter.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    mPlaylistMgmt.processDeleteButtonClick(playlistTrackId, udo);
                }
            }).start();
        }
    };

    private void checkShowPostPurchaseToast() {
        if (!mPostPurchaseToastDisplayed) {
          // The flag is set before the checks, so the toast is considered only on the first
          // resume.
          mPostPurchaseToastDisplayed = true;
          // The toast shows only when launched from a purchase and the cirrus download preference
          // is off; the toast call is then made three times.
          if (startedFromPurchase() && !SettingsUtil.getCirrusDownloadPreference(getApplication())) {
            for (int i=0; i<3; i++) {
              BauhausToastUtils.showDefaultToast(getActivity(), R.string.dmusic_library_post_purchase_toast, Toast.LENGTH_SHORT);
            }
          }
        }
    }

    private boolean startedFromPurchase() {
        // Reads the launch flag from the fragment arguments, defaulting to false when absent.
        return getArguments().getBoolean("com.amazon.mp3.EXTRA_STARTED_FROM_PURCHASE", false);
    }

    @Override
    protected PageType getPageType() {
      return null;
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() { return PlaybackPageType.UNKNOWN; }

    @Override
    protected boolean albumArtCacheEnabled() {
      // No album art caching on this page.
      return false;
    }
}
