/*
 * Caches library state for prime tracks (ownership, download state, content URI, like state and an
 * adding-to-library flag), filling it in the background from the Track table of the read-only
 * local database. requestState starts a task whose background step runs doQuery, and, when likes
 * are enabled, the likes proxy; the main-thread step stores the result in the shared synchronized
 * map and notifies the listener. The query methods read only that map, so they return false or
 * null for a track until a request for it has finished or setAddingToLibrary has created an entry.
 * The adding-to-library flag set locally is kept across each refresh.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.TrackStateProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.likes.LikesServiceProxy;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.music.media.playback.ratings.LikeState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultTrackStateProvider implements TrackStateProvider {
    /**
     * Keyed by PrimeTrack, so lookups rely on its equals and hashCode; synchronized because
     * doQuery reads it on a background thread while the main thread writes it.
     */
    protected final Map<PrimeTrack, TrackState> mStateMap;
    protected final Context mContext;
    private final List<Uri> mDownloadUris;

    public DefaultTrackStateProvider(Context context) {
        mStateMap = Collections.synchronizedMap(new HashMap());
        mDownloadUris = new ArrayList();
        // The application context is kept so the provider does not hold on to an Activity; it is
        // used for the database and likes lookups.
        mContext = context.getApplicationContext();
    }

    @Override
    public void requestState(PrimeTrack primeTrack, StateProvider.Listener<PrimeTrack> listener) {
        // Each call starts a new task, so overlapping requests for one track each write the map,
        // and the last one to finish wins.
        new StatusRequest(primeTrack, listener)
                .execute();
    }

    @Override
    public boolean isInLibrary(PrimeTrack primeTrack) {
        TrackState trackState = mStateMap.get(primeTrack);
        return trackState != null && trackState.isInLibrary();
    }

    @Override
    public boolean isDownloading(PrimeTrack primeTrack) {
        TrackState trackState = mStateMap.get(primeTrack);
        return trackState != null && trackState.isDownloading();
    }

    @Override
    public boolean isDownloaded(PrimeTrack primeTrack) {
        // isInLibrary has already rejected a missing entry, so the second lookup finds one; an
        // entry seeded by setAddingToLibrary has NOT_IN_LIBRARY and so reports false here even
        // though its default download state is 0.
        return ((isInLibrary(primeTrack)) && (mStateMap.get(primeTrack).isDownloaded()));
    }

    @Override
    public boolean isPurchased(PrimeTrack primeTrack) {
        TrackState trackState = mStateMap.get((primeTrack));
        return trackState != null && trackState.isPurchased();
    }

    @Override
    public Uri getContentUri(PrimeTrack primeTrack) {
        TrackState trackState = mStateMap.get(primeTrack);
        return trackState == null ? null : trackState.mContentUri;
    }

    @Override
    public Uri getAllTracksUri(PrimeTrack pivot) {
        return null;
    }

    @Override
    public void monitorDownloadProgress(PrimeTrack primeTrack) {
        Uri uri = getContentUri(primeTrack);
        // Tracks with no cached state or no content URI are skipped, so this only records a URI
        // after a request for the track has completed.
        if (uri == null)
            return;

        mDownloadUris.add(uri);
    }

    @Override
    public void setAddingToLibrary(final PrimeTrack primeTrack, final boolean isAddingToLibrary) {
        TrackState trackState = mStateMap.get(primeTrack);
        if (trackState == null) {
            // The entry is seeded as NOT_IN_LIBRARY so the flag can be stored before any query has
            // run for this track.
            trackState = new TrackState();
            trackState.mOwnershipStatus = ContentOwnershipStatus.NOT_IN_LIBRARY;
            mStateMap.put(primeTrack, trackState);
        }
        trackState.setAddingToLibrary(isAddingToLibrary);
    }

    @Override
    public boolean isAddingToLibrary(final PrimeTrack primeTrack) {
        TrackState trackState = mStateMap.get(primeTrack);
        return trackState != null && trackState.isAddingToLibrary();
    }

    private class StatusRequest extends AsyncTask<Void, Void, TrackState> {
        private final PrimeTrack mPrimeTrack;
        private final StateProvider.Listener<PrimeTrack> mListener;

        private StatusRequest(PrimeTrack primeTrack, StateProvider.Listener<PrimeTrack> listener) {
            mPrimeTrack = primeTrack;
            mListener = listener;
        }

        @Override
        protected TrackState doInBackground(final Void ... params) {
            return doQuery(mPrimeTrack);
        }

        @Override
        protected void onPostExecute(final TrackState trackState) {
            // The queried ownership and download state are also written onto the PrimeTrack
            // itself.
            mPrimeTrack.setOwnershipStatus(trackState.mOwnershipStatus);
            mPrimeTrack.setDownloadState(trackState.mDownloadState);
            // The flag is read again here because setAddingToLibrary may have changed it on the
            // main thread after doQuery copied it in the background.
            final TrackState cachedState = mStateMap.get(mPrimeTrack);
            if (cachedState != null) {
                trackState.setAddingToLibrary(cachedState.isAddingToLibrary());
            }
            mStateMap.put(mPrimeTrack, trackState);

            if (mListener != null) {
                // With likes enabled the listener gets 1 for LIKE and 0 for anything else;
                // otherwise it gets the ownership status value.
                if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
                    mListener.onStateChanged(mPrimeTrack,
                            trackState.mLikeState == LikeState.LIKE ? 1 : 0, trackState.mDownloadState);
                } else {
                    mListener.onStateChanged(mPrimeTrack,
                            trackState.mOwnershipStatus.getValue(), trackState.mDownloadState);
                }
            }
        }
    }

    private TrackState doQuery(final PrimeTrack primeTrack) {
        final TrackState trackState;
        // Copies the adding-to-library flag and the previous like state from any cached state so
        // they survive a refresh.
        final TrackState cachedState = mStateMap.get(primeTrack);
        trackState = new TrackState();
        if (cachedState != null) {
            trackState.setAddingToLibrary(cachedState.isAddingToLibrary());
            trackState.setLikeState(cachedState.mLikeState);
        }

        final String[] selection;
        final String onStatement;

        // A known row id is matched directly; otherwise the lookup matches the ASIN, limited to
        // rows whose playlist_track_status equals NOT_CATALOG_TRACK's value.
        if (primeTrack.getId() != null) {
            selection = new String[] {
                    String.valueOf(primeTrack.getId())
            };
            onStatement = "_id=?";
        } else {
            selection = new String[]{
                    primeTrack.getAsin(),
                    String.valueOf(MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue())
            };
            onStatement = "asin=? AND playlist_track_status =?";
        }

        final android.database.sqlite.SQLiteDatabase cirrus = CirrusDatabase.getReadOnlyDatabase(mContext);
        // Only the first matching row is used.
        final Cursor cursor = cirrus.query(
                "Track",
                new String[] {
                    "luid",
                    "ownership_status",
                    "download_state"
                },
                onStatement,
                selection,
                null, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                populateTrackStateFromCursor(cursor, trackState, primeTrack.getSource());
            } else {
                // No matching row: the track is not in the library
                trackState.mOwnershipStatus = ContentOwnershipStatus.NOT_IN_LIBRARY;
                // Code 5 is neither 0 nor one of isDownloading's codes, so both isDownloaded and
                // isDownloading report false.
                trackState.mDownloadState = 5;
            }
        } finally {
            // Closing in finally releases the cursor even if populateTrackStateFromCursor throws.
            cursor.close();
        }

        // The like state copied from the cache is replaced only when the proxy returns at least
        // one result; an empty list keeps the earlier value.
        if(AmazonApplication.getCapabilities().isLikesEverywhereEnabled()){
            List<LikeState> result =
                    LikesServiceProxy.Companion.getLikesStateForTrackAsins(mContext, Collections.singletonList(primeTrack.getAsin()));

            if (!result.isEmpty()) {
                trackState.setLikeState(result.get(0));
            }
        }

        return trackState;
    }

    /**
     * Sets ownership from its column, then works out the source for the content URI. For example,
     * a null source with ownership ADDED or OWNED becomes "cirrus", while a null source with any
     * other status is passed on as null. A "cirrus-local" source forces download state 0, so such
     * a track reads as downloaded once it is in the library.
     */
    protected void populateTrackStateFromCursor(Cursor cursor, TrackState trackState, String default_source){
        trackState.mOwnershipStatus = ContentOwnershipStatus.fromValue(
                cursor.getInt(cursor.getColumnIndex("ownership_status")));

        String source = default_source;

        if (source == null && (trackState.mOwnershipStatus == ContentOwnershipStatus.ADDED ||
                trackState.mOwnershipStatus == ContentOwnershipStatus.OWNED)) {
            // Library tracks without a source fall back to the cirrus source
            source = "cirrus";
        }

        trackState.mContentUri = MediaProvider.Tracks.getContentUri(source, cursor.getString(cursor.getColumnIndex("luid")));

        if (!"cirrus-local".equals(source)) {
            trackState.mDownloadState = cursor.getInt(cursor.getColumnIndex("download_state"));
        } else {
            trackState.mDownloadState = 0;
        }
    }

    /**
     * Fields are filled by doQuery on the background thread before onPostExecute puts the object
     * in the map; after that only the adding-to-library flag is changed, through
     * setAddingToLibrary.
     */
    protected static class TrackState {
        protected boolean mIsAddingToLibrary;
        protected ContentOwnershipStatus mOwnershipStatus;
        protected int mDownloadState;
        protected Uri mContentUri;
        protected LikeState mLikeState;

        protected TrackState() {
            mIsAddingToLibrary = false;
            mLikeState = LikeState.NEUTRAL;
        }

        private boolean isInLibrary() {
            return mOwnershipStatus != ContentOwnershipStatus.NOT_IN_LIBRARY;
        }

        private boolean isDownloading() {
            // These four codes count as in progress, 0 counts as downloaded, and any other value
            // counts as neither.
            return mDownloadState == 1
                    || mDownloadState == 4
                    || mDownloadState == 3
                    || mDownloadState == -2;
        }

        public boolean isDownloaded() {
            return mDownloadState == 0;
        }

        public void setAddingToLibrary(boolean isAddingToLibrary) {
            mIsAddingToLibrary = isAddingToLibrary;
        }

        public void setLikeState(LikeState likeState) {
            mLikeState = likeState;
        }

        public boolean isAddingToLibrary() {
            return mIsAddingToLibrary;
        }

        private boolean isPurchased() {
            // Only OWNED counts as purchased; a track that is ADDED is in the library but not
            // purchased.
            return mOwnershipStatus == ContentOwnershipStatus.OWNED;
        }
    }
}
