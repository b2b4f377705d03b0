/*
 * Lets the user add tracks from one playlist into another playlist being edited, reusing the
 * playlist detail edit screen with its own header. PlaylistMgmt does the add, delete, add-all and
 * caching work. The fragment forwards lifecycle calls, job results and activity results to it, and
 * it calls back through mOnPlaylistMgmt to update the adapter's cache, the duration and the header
 * text. onCreate must build PlaylistMgmt before onActivityCreated reads the playlist URI and id
 * from it. onActivityCreated then inflates the header and loads the playlist's track luids off the
 * UI thread for the adapter.
 */
package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.adapter.TrackListToPlaylistAdapter;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Hashtable;
import java.util.Set;

public class AddPlaylistDetailToPlaylistFragment extends PlaylistDetailEditFragment
{
    /**
     * Created in createTrackListAdapter. The PlaylistMgmt callbacks and UpdatePlaylistTrackLuids
     * write into it, so it must exist before they run.
     */
    private TrackListToPlaylistAdapter mAdapter;
    /**
     * Copied from PlaylistMgmt in onActivityCreated along with mPlaylistUri, so both are unset
     * before then.
     */
    private long mPlaylistId;
    private Uri mPlaylistUri;
    /**
     * Formatted duration text. It is written by the onSetDuration callback and read by
     * UpdatePlaylistInfoTask on a worker thread, so access goes only through the synchronized
     * getDuration and setDuration.
     */
    private String mDuration;
    private PlaylistMgmt mPlaylistMgmt;
    /**
     * Views from the inflated header stub. They stay null if the stub is not found, which is why
     * UpdatePlaylistInfoTask checks them before setting text.
     */
    private TextView mEditedPlaylistName, mPlaylistTrackCount;

    /**
     * Callbacks PlaylistMgmt uses to reach this screen. This screen supplies no add-all cursor,
     * reports no shuffle, and ignores the cursor-finish and playlist-changed events.
     */
    private PlaylistMgmt.OnPlaylistMgmt mOnPlaylistMgmt = new PlaylistMgmt.OnPlaylistMgmt()
    {
        @Override
        public void onUpdateCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> cachePlaylist)
        {
            // The adapter takes the new map directly, but invalidateViews is posted to mHandler so
            // the redraw runs on that handler's thread, whatever thread delivered this callback.
            mAdapter.setCachePlaylist(cachePlaylist);

            if (getListView() != null)
            {
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        getListView().invalidateViews();
                    }
                });
            }
        }

        @Override
        public void onSetDuration(String duration)
        {
            setDuration(duration);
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
        public void onAddAllTracksJobFinish()
        {
            // Once add-all has finished, the header text (names and duration) is rebuilt.
            updatePlaylistInfos();
        }

        @Override
        public long onAddJob(Job job)
        {
            // Jobs started by PlaylistMgmt are queued through the fragment, so their results
            // arrive in onJobFinished, which hands them back to mPlaylistMgmt.
            return addJob(job);
        }

        @Override
        public void onCachePlaylistJobFinish()
        {
            updatePlaylistInfos();
        }

        @Override
        public void onAddAllTracksCursorFinish()
        {
        }

        @Override
        public void onPlaylistChangedObserver()
        {
        }
    };

    private final View.OnClickListener mOnDoneClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Activity activity = getActivity();
            // Done just closes the hosting activity. The null check covers a click arriving after
            // the fragment has been detached.
            if (activity != null)
            {
                activity.finish();
            }
        }
    };

    private final View.OnClickListener mOnAddAllClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Unlike single add and delete, add-all is handed to PlaylistMgmt on the calling
            // thread.
            mPlaylistMgmt.processAddAllButton();
        }
    };

    private TrackListToPlaylistAdapter.OnAddButtonClickListener mOnAddButtonClickListener = new TrackListToPlaylistAdapter.OnAddButtonClickListener()
    {
        @Override
        public void onClick(final Uri trackUri)
        {
            //We have to do this processing on a separate thread so we don't get an ANR
            //event.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    mPlaylistMgmt.processAddButtonClick(trackUri, false);
                }
            }).start();
        }
    };

    private TrackListToPlaylistAdapter.OnDeleteButtonClickListener mOnDeleteButtonClickListener = new TrackListToPlaylistAdapter.OnDeleteButtonClickListener()
    {
        @Override
        public void onClick(final long playlistTrackId, final long udo)
        {
            //We have to do this processing on a separate thread so we don't get an ANR
            //event.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    mPlaylistMgmt.processDeleteButtonClick(playlistTrackId, udo);
                }
            }).start();
        }
    };

    @Override
    void setTheme(Bundle instanceState)
    {
        // Called from onCreate before super.onCreate, so views created afterwards pick up the
        // playlist theme.
        getActivity().setTheme(R.style.Theme_AmazonMP3_Playlist);
    }

    @Override
    public void onCreate(Bundle instanceState)
    {
        setTheme(instanceState);
        super.onCreate(instanceState);

        // The fragment's arguments are copied into a new Intent as extras, which is the form
        // PlaylistMgmt is given here. No activity is passed yet; it is set in onActivityCreated.
        mPlaylistMgmt = new PlaylistMgmt(null, getActivity(), getContentUri(), mOnPlaylistMgmt,
                new Intent().putExtras(getArguments()));
        mPlaylistMgmt.onCreate(instanceState);
    }

    @Override
    public void onActivityCreated(Bundle instanceState)
    {
        super.onActivityCreated(instanceState);

        mPlaylistMgmt.setActivity(getActivity());
        mPlaylistMgmt.onActivityCreated(instanceState);

        // Both values are read only after mPlaylistMgmt.onActivityCreated has run, since they come
        // from PlaylistMgmt's state.
        mPlaylistUri = mPlaylistMgmt.getPlaylistUri();
        mPlaylistId = mPlaylistMgmt.getPlaylistId();

        initViews();

        // Loads the playlist's track luids in the background. The adapter gets the set later, on
        // the UI thread, in onPostExecute.
        new UpdatePlaylistTrackLuids().execute();
    }

    @Override
    protected int getContentViewLayoutId()
    {
        // getLandscapeLayout here always returns the edit layout, which is nonzero. Landscape
        // therefore uses library_playlist_detail_edit_fragment, and portrait uses
        // library_playlist_detail_fragment.
        if (!ScreenUtil.isPortrait() && getLandscapeLayout() != 0)
        {
            return getLandscapeLayout();
        }
        return R.layout.library_playlist_detail_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Guards against the state being saved before onCreate has built mPlaylistMgmt.
        if (mPlaylistMgmt != null)
        {
            mPlaylistMgmt.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mPlaylistMgmt.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mPlaylistMgmt.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mPlaylistMgmt.onDestroy();
    }

    @Override
    protected TrackListAdapter createTrackListAdapter()
    {
        mAdapter =
            new TrackListToPlaylistAdapter(getApplication(), getContentUri(),
                this, mOnAddButtonClickListener, mOnDeleteButtonClickListener, false);
        return mAdapter;
    }

    private void initViews()
    {
        // The shared header bar is hidden; the header inflated from the stub below replaces it.
        View headerBarContainerView = getActivity().findViewById(R.id.HeaderBarContainer);
        if (headerBarContainerView != null)
        {
            headerBarContainerView.setVisibility(View.GONE);
        }

        // Inflate the source specific header view stub
        View viewStub = getActivity().findViewById(R.id.PlaylistHeaderViewStub);
        if (viewStub != null)
        {
            ViewStub headerViewStub = (ViewStub) viewStub;
            // The layout must be set before inflate. Once inflated, a ViewStub leaves the view
            // tree, so a later lookup by its id returns null and this block is skipped.
            headerViewStub.setLayoutResource(R.layout.library_add_album_or_playlist_to_playlist_header);
            View headerView = headerViewStub.inflate();
            mEditedPlaylistName = (TextView) headerView.findViewById(com.amazon.music.find.R.id.PlaylistName);
            mPlaylistTrackCount = (TextView) headerView.findViewById(R.id.TrackCount);

            View headerBarFilterView = headerView.findViewById(R.id.HeaderBarFilter);
            if (headerBarFilterView != null)
            {
                headerBarFilterView.setVisibility(View.GONE);
            }

            View doneButtonView = headerView.findViewById(R.id.DoneButton);
            if (doneButtonView != null)
            {
                doneButtonView.setOnClickListener(mOnDoneClickListener);
            }
        }

        View addAllTracksButtonView = getActivity().findViewById(R.id.AddAllButton);
        if (addAllTracksButtonView != null)
        {
            // The add-all button is hidden whenever UserSubscriptionUtil.isNightwingOnly() is
            // true; otherwise it is shown and wired to PlaylistMgmt.
            if (UserSubscriptionUtil.isNightwingOnly())
            {
                addAllTracksButtonView.setVisibility(View.GONE);
            }
            else
            {
                addAllTracksButtonView.setVisibility(View.VISIBLE);
                addAllTracksButtonView.setOnClickListener(mOnAddAllClickListener);
            }
        }
    }

    @Override
    protected void updateHeaderButtons(Cursor cursor)
    {
        // The superclass may make the header button visible, so it is hidden again after that
        // call.
        super.updateHeaderButtons(cursor);

        // the header button is never shown here
        if (mHeaderButton != null)
        {
            mHeaderButton.setVisibility(View.GONE);
        }
    }

    /**
     * If no onSetDuration callback has arrived yet, the duration is computed here by
     * calculateSongsDuration with both numeric arguments zero. It is cached and returned on later
     * calls.
     */
    private synchronized String getDuration()
    {
        // mDuration is set in a thread other than the UI to avoid the
        // main thread spending too long loading track details
        if (mDuration == null)
        {
            mDuration = PlaylistUtil.calculateSongsDuration(getApplication(), 0, 0);
        }
        return mDuration;
    }

    private synchronized void setDuration(String duration)
    {
        mDuration = duration;
    }

    @Override
    protected void updatePlaylistInfos()
    {
        // we must do checks and database manipulation in a separate thread
        // to avoid unresponsive UI
        new UpdatePlaylistInfoTask().execute();

        super.updatePlaylistInfos();
    }

    // convenience method for getting the current editing playlist's name
    private String getCurrentPlaylistName()
    {
        // Returns null when the query yields no cursor or no row. The cursor is closed either way.
        String currentPlaylistName = null;
        String source = getSourceId();
        ContentResolver cr = getApplication().getContentResolver();

        Cursor testName =
            cr.query(MediaProvider.UdoPlaylists.getContentUri(source, mPlaylistId), new String[] { "name" },
                "_id=?", new String[] { String.valueOf(mPlaylistId) }, null);
        if (testName != null && testName.moveToFirst())
        {
            currentPlaylistName = testName.getString(testName.getColumnIndexOrThrow("name"));
        }

        DbUtil.closeCursor(testName);

        return currentPlaylistName;
    }

    @Override
    protected String getSelection()
    {
        // Cache playlists (non-cloud) doesn't need selection
        // Also, cloud smart playlists don't need selection
        return !isSourceLocal() && !MediaProvider.isSmartPlaylist(getContentUri()) ? TrackListAdapter.getPlaylistSelection()
            : null;
    }

    @Override
    protected String[] getSelectionArgs()
    {
        // Cache playlists (non-cloud) doesn't need selection args
        // Also, cloud smart playlists don't need selection args
        return !isSourceLocal() && !MediaProvider.isSmartPlaylist(getContentUri()) ? TrackListAdapter.getPlaylistSelectionArgs()
            : null;
    }

    @Override
    protected void onJobFinished(long id, Job job, int resultCode, Bundle resultData)
    {
        mPlaylistMgmt.onJobFinished(id, job, resultCode, resultData);
        super.onJobFinished(id, job, resultCode, resultData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        mPlaylistMgmt.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the luids of the tracks at mPlaylistUri on a worker thread and gives the resulting set
     * to the adapter on the UI thread.
     */
    private class UpdatePlaylistTrackLuids extends AsyncTask<Void, Void, Void>
    {
        private Set<String> mPlaylistTrackLuids;

        @Override
        protected Void doInBackground(Void... nothing)
        {
            mPlaylistTrackLuids = PlaylistUtil.getUdoPlaylistTracksLuids(getApplication(), mPlaylistUri);
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            mAdapter.setPlaylistTrackLuids(mPlaylistTrackLuids);
        }
    };

    /**
     * Builds three header strings on a worker thread and sets them in onPostExecute. Each target
     * view is null-checked because the header stub may not have been inflated.
     */
    class UpdatePlaylistInfoTask extends AsyncTask<Void, Void, Void>
    {
        private String mFocusedPlaylistTitle;
        private String mScratchPlaylistTitle;
        /**
         * Shadows the fragment's mDuration and holds the value read through the synchronized
         * getDuration.
         */
        private String mDuration;

        @Override
        protected Void doInBackground(Void... nothing)
        {
            mFocusedPlaylistTitle = AmazonApplication.getLibraryItemFactory().getPlaylist(getSinglePlaylistUri()).getName();
            // Formats the add-to-playlist title with the edited playlist's name from
            // getCurrentPlaylistName, which may be null.
            mScratchPlaylistTitle =
                AmazonApplication.getContext().getString(R.string.dmusic_title_add_to_playlist, getCurrentPlaylistName());
            mDuration = getDuration();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (mPlaylistName != null)
            {
                mPlaylistName.setText(mFocusedPlaylistTitle);
            }

            if (mEditedPlaylistName != null)
            {
                mEditedPlaylistName.setText(mScratchPlaylistTitle);
            }

            if (mPlaylistTrackCount != null)
            {
                // The track count view is given the duration text, not a count.
                mPlaylistTrackCount.setText(mDuration);
            }
        }
    }

    @Override
    protected PlaybackPageType getPlaybackPageType()
    {
        return PlaybackPageType.UNKNOWN;
    }

    @Override
    protected int getLandscapeLayout()
    {
        return R.layout.library_playlist_detail_edit_fragment;
    }

    @Override
    protected boolean showDownloadButton()
    {
        return false;
    }

    @Override
    protected boolean requireNetworkConnection()
    {
        // A network connection is required only when the playlist URI's source is "cirrus".
        // Calling equals on the literal means a null source gives false rather than throwing.
        return "cirrus".equals(MediaProvider.getSource(mPlaylistUri));
    }

    @Override
    protected PageType getPageType()
    {
        // No UI interaction page type is reported for this screen; the playback page type above is
        // UNKNOWN.
        return null;
    }
}
