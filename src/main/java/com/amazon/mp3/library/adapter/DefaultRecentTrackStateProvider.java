package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.recentlyplayed.RecentTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a StateProvider for RecentTracks that uses CirrusDatabase as a data source.
 */
public class DefaultRecentTrackStateProvider implements StateProvider<RecentTrack> {

    protected final Map<RecentTrack, TrackState> mTrackStateMap =
            Collections.synchronizedMap(new HashMap<RecentTrack, TrackState>());
    private final List<Uri> mDownloadUriList = new ArrayList<Uri>();
    protected final Context mContext;

    public DefaultRecentTrackStateProvider(final Context applicationContext) {
        // The application context is kept even if the caller passes a shorter-lived one.
        mContext = applicationContext.getApplicationContext();
    }

    @Override
    public void requestState(final RecentTrack recentTrack, final Listener<RecentTrack> listener) {
        new StatusRequest(recentTrack, listener).execute();
    }

    @Override
    public boolean isInLibrary(final RecentTrack recentTrack) {
        // With no cached state, the answer falls back to what the RecentTrack itself carries.
        TrackState state = mTrackStateMap.get(recentTrack);
        if (state == null) {
            return recentTrack.isInLibrary();
        }
        return state.isInLibrary();
    }

    @Override
    public boolean isDownloading(final RecentTrack recentTrack) {
        TrackState state = mTrackStateMap.get(recentTrack);
        if (state == null) {
            return recentTrack.isDownloading();
        }
        return state.isDownloading();
    }

    @Override
    public boolean isDownloaded(final RecentTrack recentTrack) {
        // A track that is not in the library is never reported as downloaded, whatever its
        // download state says.
        if (!isInLibrary(recentTrack)) {
            return false;
        }

        TrackState state = mTrackStateMap.get(recentTrack);
        if (state == null) {
            return recentTrack.isDownloaded();
        }
        return state.isDownloaded();
    }

    @Override
    public boolean isPurchased(final RecentTrack recentTrack) {
        final TrackState state = mTrackStateMap.get(recentTrack);
        return state != null && state.mOwnershipStatus == ContentOwnershipStatus.OWNED;
    }

    @Override
    public Uri getContentUri(final RecentTrack recentTrack) {
        final TrackState state = mTrackStateMap.get(recentTrack);
        return state == null ? null : state.mContentUri;
    }

    @Nullable
    @Override
    public Uri getAllTracksUri(final RecentTrack recentTrack) {
        // A single track has no track-list uri, so this always returns null.
        return null;
    }

    /**
     * Populates an existing track state from a cursor on the Track table.
     *
     * @param c The cursor.  This must be from the Track table
     * @param state The state to populate
     * @param source The source (local or cirrus for local files or library content)
     */
    protected void populateTrackStateFromCursor(final Cursor c, final TrackState state, final String source) {
        state.mOwnershipStatus = ContentOwnershipStatus.fromValue(c.getInt(c.getColumnIndex("ownership_status")));
        //If we're looking up a content uri for an unknown source but the track tells us that it's user owned,
        //we need to construct a content uri for the user owned tracks
        final String resolvedSource = (null == source && (state.mOwnershipStatus == ContentOwnershipStatus.ADDED || state.mOwnershipStatus == ContentOwnershipStatus.OWNED)) ? "cirrus" : source;
        state.mContentUri = MediaProvider.Tracks.getContentUri(resolvedSource, c.getString(c.getColumnIndex("luid")));

        // The check uses the original source, not resolvedSource. For cirrus-local the stored
        // column is ignored and the track reports 0, which counts as downloaded.
        if (!"cirrus-local".equals(source)) {
            state.mDownloadState = c.getInt(c.getColumnIndex("download_state"));
        } else {
            state.mDownloadState = 0;
        }
    }

    /**
     * Runs on the background thread. When a state is already cached, a copy of it is filled in and
     * returned, so the map's entry does not change before onPostExecute runs.
     */
    private TrackState doQuery(final RecentTrack recent) {
        // Copy the cached state so that its other fields are kept.
        final TrackState cached = mTrackStateMap.get(recent);
        final TrackState state = new TrackState();

        if (cached != null) {
            state.mOwnershipStatus = cached.mOwnershipStatus;
            state.mDownloadState = cached.mDownloadState;
            state.mContentUri = cached.mContentUri;
            state.mIsAddingToLibrary = cached.mIsAddingToLibrary;
        }

        String selection;
        String[] selectionArgs;
        if (recent.getLuid() != null) {
            selection = "luid=?";
            selectionArgs = new String[] { recent.getLuid() };
        } else {
            // Fallback to look up by ASIN if LUID is unavailable
            selection = "asin=?";
            selectionArgs = new String[] { recent.getAsin() };
        }

        String[] projection = { "luid", "ownership_status", "download_state" };

        Cursor c = CirrusDatabase.getReadOnlyDatabase(mContext).query("Track", projection, selection, selectionArgs, null, null, null, null);

        try {
            // If several rows share the key, only the first is used.
            if (c.moveToFirst()) {
                populateTrackStateFromCursor(c, state, recent.getSource());
            } else {
                // With no matching row, the track is not in the library and its download state is
                // 5, which counts as neither downloading nor downloaded.
                state.mOwnershipStatus = ContentOwnershipStatus.NOT_IN_LIBRARY;
                state.mDownloadState = 5;
            }
        } finally {
            c.close();
        }

        return state;
    }

    /**
     * Cached ownership and download state of a track.
     */
    protected static class TrackState {
        @Nullable
        protected ContentOwnershipStatus mOwnershipStatus;
        protected int mDownloadState;
        @Nullable
        protected Uri mContentUri;
        protected boolean mIsAddingToLibrary = false;

        private boolean isInLibrary() {
            return mOwnershipStatus.isInLibrary();
        }

        private boolean isDownloading() {
            // Same in-progress set as the other state providers.
            return mDownloadState == 1
                    || mDownloadState == 4
                    || mDownloadState == 3
                    || mDownloadState == -2;
        }

        public boolean isDownloaded() {
            return mDownloadState == 0;
        }
    }

    private class StatusRequest extends AsyncTask<Void, Void, TrackState> {

        private final RecentTrack mRecentTrack;
        private final Listener<RecentTrack> mListener;

        private StatusRequest(final RecentTrack recentTrack, final Listener<RecentTrack> listener) {
            mRecentTrack= recentTrack;
            mListener = listener;
        }

        @Override
        protected TrackState doInBackground(final Void[] params) {
            return doQuery(mRecentTrack);
        }

        @Override
        protected void onPostExecute(final TrackState trackState) {
            // The fresh ownership is written back onto the track, so its own fallback values agree
            // with the cache.
            mRecentTrack.setOwnershipStatus(trackState.mOwnershipStatus);

            mTrackStateMap.put(mRecentTrack, trackState);

            if (mListener != null) {
                // The listener receives the ownership enum's int value, not the enum.
                mListener.onStateChanged(mRecentTrack, trackState.mOwnershipStatus.getValue(), trackState.mDownloadState);
            }
        }

    }
}
