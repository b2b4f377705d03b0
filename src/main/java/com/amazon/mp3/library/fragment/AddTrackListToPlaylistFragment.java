/*
 * Shows a track list with its search bar hidden, whose add and delete buttons edit a playlist
 * through a PlaylistMgmt built in onActivityCreated with no callback. Each click starts a new
 * thread for the PlaylistMgmt call. On creation it queues a job that loads the playlist's track
 * luids, and onJobFinished matches that job's id before handing the luids to the adapter. If a
 * cloud playlist is already at the configured track limit, the screen shows a max-size dialog and
 * finishes.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.adapter.TrackListToPlaylistAdapter;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.service.job.Job;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Collections;
import java.util.Set;

public class AddTrackListToPlaylistFragment extends TrackListFragment {
    private PlaylistMgmt mPlaylistMgmt;
    private TrackListToPlaylistAdapter mAdapter;
    /**
     * -1 means no luid job is outstanding. Otherwise it holds the id addJob returned, until
     * onJobFinished matches it.
     */
    private long mGetPlaylistTrackLuidsJobId = -1;
    private Uri mPlaylistUri;

    private TrackListToPlaylistAdapter.OnAddButtonClickListener mOnAddButtonClickListener = new TrackListToPlaylistAdapter.OnAddButtonClickListener() {

        @Override
        public void onClick(final Uri trackUri) {
            // Do any modification to the current playlist configuration
            // in the next async job
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mPlaylistMgmt.processAddButtonClick(trackUri, false);
                }
            });
            thread.start();
        }
    };

    private TrackListToPlaylistAdapter.OnDeleteButtonClickListener mOnDeleteButtonClickListener = new TrackListToPlaylistAdapter.OnDeleteButtonClickListener() {

        @Override
        public void onClick(final long playlistTrackId, final long udo) {
            // Do any modification to the current playlist configuration
            // in the next async job
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mPlaylistMgmt.processDeleteButtonClick(playlistTrackId, udo);
                }
            });
            thread.start();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here rather than in onCreate, so it exists before init, which reads its playlist
        // URI.
        mPlaylistMgmt = new PlaylistMgmt(getActivity(), getActivity(), getContentUri(), null, new Intent().putExtras(getArguments()));
        mPlaylistMgmt.onActivityCreated(savedInstanceState);
        init();
        // The count runs on the calling thread. For example, a cloud playlist whose count equals
        // the configured maximum shows the max-size dialog and finishes the activity.
        if ("cirrus".equals(MediaProvider.getSource(mPlaylistMgmt.getPlaylistUri())) &&
                PlaylistUtil.getPlaylistCount(getActivity(), mPlaylistUri)
                        >= PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist()) {
            startActivity(DialogActivity.getStartIntent(getActivity(),
                    R.string.dmusic_playlist_edit_max_size_title,
                    R.string.dmusic_playlist_edit_max_size_desc));
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlaylistMgmt.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlaylistMgmt.onPause();
    }

    @Override
    public void onDestroy() {
        // Clean the filter
        LibraryFilters.remove(getFilterId());
        super.onDestroy();
        mPlaylistMgmt.onDestroy();
    }

    @Override
    protected TrackListAdapter createTrackListAdapter() {
        mAdapter = new TrackListToPlaylistAdapter(getApplication(), getContentUri(), this, mOnAddButtonClickListener, mOnDeleteButtonClickListener, false);
        return mAdapter;
    }

    private void init() {
        hideSearchBar();
        mPlaylistUri = mPlaylistMgmt.getPlaylistUri();

        // The returned id is stored so that only this job's completion is routed to the adapter.
        mGetPlaylistTrackLuidsJobId = addJob(new GetPlaylistTrackLuidsJob(getApplication(), mPlaylistMgmt.getPlaylistUri()));
    }

    private void hideSearchBar() {
        // Looked up in the activity's view tree; if the stub or the filter is absent, nothing is
        // hidden.
        View view = getActivity().findViewById(R.id.PlaylistHeaderViewStub);
        if (view != null) {
            View filter = view.findViewById(R.id.HeaderBarFilter);
            if (filter != null) {
                filter.setVisibility(View.GONE);
            }
        }
    }

    // The AddTo and Edit Playlist screen require network if the playlist is a Cirrus source
    @Override
    protected boolean requireNetworkConnection() {
        // Reads mPlaylistUri, which stays null until init has run.
        return "cirrus".equals(MediaProvider.getSource(mPlaylistUri));
    }

    private static class GetPlaylistTrackLuidsJob extends Job {
        private final Context mContext;
        private Uri mPlaylistUri;
        /**
         * Starts as an empty set, so if run fails before assigning it the adapter receives an
         * empty set rather than null.
         */
        private Set<String> mPlaylistTrackLuids = Collections.emptySet();

        public GetPlaylistTrackLuidsJob(Context context, Uri playlistUri) {
            mContext = context;
            mPlaylistUri = playlistUri;
        }

        @Override
        public int run() throws Exception {
            mPlaylistTrackLuids = PlaylistUtil.getUdoPlaylistTracksLuids(mContext, mPlaylistUri);
            return Job.RESULT_SUCCESS;
        }
    }

    @Override
    protected void onJobFinished(long job, Job equeueable, int result, Bundle resultData) {
        super.onJobFinished(job, equeueable, result, resultData);

        // Only the luid job is consumed here; other jobs go just to the parent. The id is reset so
        // the same completion is not handled twice.
        if (mGetPlaylistTrackLuidsJobId == job) {
            mGetPlaylistTrackLuidsJobId = -1;

            if (mAdapter != null) {
                // The cast holds because the matched id belongs to the GetPlaylistTrackLuidsJob
                // queued in init.
                mAdapter.setPlaylistTrackLuids(((GetPlaylistTrackLuidsJob) equeueable).mPlaylistTrackLuids);
            }
        }
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.UNKNOWN;
    }

    @Override
    protected PageType getPageType() {
        // No page type is reported for this screen.
        return null;
    }
}
