/*
 * Works out, per album, an ownership status, a download state and content URIs from the album's
 * rows in the local read-only track table, and keeps the latest result in a shared map.
 * requestState starts an AsyncTask that runs doQuery on a background thread, then stores the
 * result and notifies the listener on the main thread. The is* and get* accessors only read that
 * map, so for an album whose request has not yet finished they return false or null. doQuery folds
 * per-track ownership and download codes into one album-level value and reuses cached URIs when no
 * rows match.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultAlbumStateProvider implements StateProvider<PrimeAlbum> {

    /**
     * doQuery reads this map on the background thread while onPostExecute writes it on the main
     * thread, hence the synchronized wrapper.
     */
    private final Map<PrimeAlbum, AlbumState> mStateMap =
            Collections.synchronizedMap(new HashMap<PrimeAlbum, AlbumState>());
    private final Context mContext;

    public DefaultAlbumStateProvider(Context context) {
        // Only the application context is kept, so this provider does not hold on to a
        // shorter-lived context passed in by the caller.
        mContext = context.getApplicationContext();
    }

    @Override
    public void requestState(PrimeAlbum album, Listener<PrimeAlbum> callback) {
        // Each call starts its own task; when several requests for the same album overlap, the one
        // that finishes last wins.
        new StatusRequest(album, callback).execute();
    }

    @Override
    public boolean isInLibrary(PrimeAlbum album) {
        AlbumState statusEntry = mStateMap.get(album);
        if(statusEntry == null) {
            return false;
        }
        return statusEntry.isInLibrary();
    }

    @Override
    public boolean isDownloading(PrimeAlbum album) {
        AlbumState statusEntry = mStateMap.get(album);
        if(statusEntry == null) {
            return false;
        }
        return statusEntry.isDownloading();
    }

    @Override
    public boolean isDownloaded(PrimeAlbum album) {
        AlbumState statusEntry = mStateMap.get(album);
        if(statusEntry == null) {
            return false;
        }
        return statusEntry.isDownloaded();
    }

    @Override
    public boolean isPurchased(PrimeAlbum album) {
        AlbumState statusEntry = mStateMap.get(album);
        // ADDED counts as in the library but not as purchased; only an aggregated OWNED status
        // returns true here.
        return statusEntry != null && statusEntry.mOwnershipStatus == ContentOwnershipStatus.OWNED;
    }

    @Override
    public Uri getContentUri(PrimeAlbum album) {
        AlbumState statusEntry = mStateMap.get(album);
        return statusEntry == null ? null : statusEntry.mContentUri;
    }

    @Override
    public Uri getAllTracksUri(PrimeAlbum album) {
        AlbumState statusEntry = mStateMap.get(album);
        if(statusEntry == null) {
            return null;
        }
        return statusEntry.mAllTracksUri;
    }

    private class StatusRequest extends AsyncTask<Void, Void, AlbumState> {
        private final PrimeAlbum mPrimeAlbum;
        private final StateProvider.Listener<PrimeAlbum> mListener;

        private StatusRequest(PrimeAlbum primeAlbum, StateProvider.Listener<PrimeAlbum> listener) {
            mPrimeAlbum = primeAlbum;
            mListener = listener;
        }

        @Override
        protected AlbumState doInBackground(final Void... voids) {
            return doQuery(mPrimeAlbum);
        }

        @Override
        protected void onPostExecute(final AlbumState o) {
            // The state is stored before the listener runs, so the listener can already read it
            // through the accessors. doQuery never returns null and sets the ownership status on
            // every path, so the call below has a value to read.
            mStateMap.put(mPrimeAlbum, o);
            if (mListener != null) {
                mListener.onStateChanged(mPrimeAlbum, o.mOwnershipStatus.getValue(), o.mDownloadState);
            }
        }
    }

   private AlbumState doQuery(final PrimeAlbum album) {
        // A fresh object is filled, and the cached URIs are copied in first, so fields not assigned
        // below keep their earlier values. When no rows match, that includes both URIs.
        AlbumState cachedState = mStateMap.get(album);
        AlbumState albumState = new AlbumState();
        if (cachedState != null) {
            albumState.mContentUri = cachedState.mContentUri;
            albumState.mAllTracksUri = cachedState.mAllTracksUri;
        }
        String whereClause;
        String[] params;
        // The local album id is preferred; the ASIN is used only when no id is set yet.
        if (album.getId() != null) {
            String id = String.valueOf(album.getId());
            params = new String[]{id};
            whereClause = "album_id=?";
        } else {
            params = new String[]{album.getAsin()};
            whereClause = "album_asin=?";
        }
        String[] projection = new String [] {
                        "source",
                        "album_id",
                        "ownership_status",
                        "download_state"
        };
        Cursor c = CirrusDatabase.getReadOnlyDatabase(mContext)
                        .query( "Track", projection, whereClause, params, null, null, null, null);

        try {
            int trackCount = 0;
            int downloadingCount = 0;
            boolean hadTracks = c.moveToFirst();
            CTAPrimeCache cache = new CTAPrimeCache(mContext);
            // True only when the ASIN is non-empty, the cache holds it and the cache counts no
            // non-library prime tracks for that album.
            boolean isAlbumCtaCached = !TextUtils.isEmpty(album.getAsin()) && cache.containsAsin(album.getAsin())
                            && cache.getNonLibPrimeTrackCount("album_asin", album.getAsin()) == 0;

            if (hadTracks) {
                boolean allInLibrary = true;
                boolean allOwned = true;
                boolean allDownloaded = true;
                do {
                    trackCount++;
                    ContentOwnershipStatus status = ContentOwnershipStatus.fromValue(c.getInt(
                                    c.getColumnIndex("ownership_status")));
                    // When the lookup was by ASIN, the first in-library row fills in the album id
                    // and, if missing, its source, changing the caller's album object; later rows
                    // skip this because the id is now set.
                    if (album.getId() == null && status != ContentOwnershipStatus.NOT_IN_LIBRARY) {
                        album.setId(c.getLong(c.getColumnIndex("album_id")));
                        if (album.getSource() == null) {
                            int sourceId = c.getInt(c.getColumnIndex("source"));
                            String sourceString = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(sourceId);
                            album.setSource(sourceString);
                        }
                    }
                    allInLibrary &= (status != ContentOwnershipStatus.NOT_IN_LIBRARY);
                    allOwned &= (status == ContentOwnershipStatus.OWNED);

                    // Rows are skipped here while the album's source is cirrus-local, so
                    // allDownloaded stays true and downloadingCount stays 0 for such an album.
                    if (!"cirrus-local".equals(album.getSource())) {
                        int downloadState = c.getInt(c.getColumnIndex("download_state"));
                        allDownloaded &= (downloadState == 0);
                        // These four codes count as downloading; the same set is used by
                        // AlbumState.isDownloading.
                        boolean isDownloading = (downloadState == 4)
                                        || (downloadState == 1)
                                        || (downloadState == 3)
                                        || (downloadState == -2);
                        downloadingCount += isDownloading ? 1 : 0;
                    }
                } while (c.moveToNext());
                // Only when at least as many rows as the album's track count were found are the
                // per-track flags used. Example: 10 rows, 8 OWNED and 2 ADDED make allOwned false
                // and allInLibrary true, giving ADDED. With only 7 of 10 rows, ownership comes
                // from the prime cache alone.
                if (trackCount >= album.getTrackCount()) { // All tracks are local
                    if (allOwned) {
                        albumState.mOwnershipStatus = ContentOwnershipStatus.OWNED;
                    } else if(allInLibrary || isAlbumCtaCached) {
                        albumState.mOwnershipStatus = ContentOwnershipStatus.ADDED;
                    } else {
                        albumState.mOwnershipStatus = ContentOwnershipStatus.NOT_IN_LIBRARY;
                    }
                    // Every row must report 0 to count as downloaded; otherwise any downloading
                    // row gives 4, and 5 covers the rest.
                    if(allDownloaded) {
                        albumState.mDownloadState = 0;
                    } else if(downloadingCount > 0) {
                        albumState.mDownloadState = 4;
                    } else {
                        albumState.mDownloadState = 5;
                    }
                } else {
                    albumState.mOwnershipStatus = isAlbumCtaCached ? ContentOwnershipStatus.ADDED
                                    : ContentOwnershipStatus.NOT_IN_LIBRARY;
                    albumState.mDownloadState = (downloadingCount > 0) ? 4
                                    : 5;
                }
            } else {
                albumState.mOwnershipStatus = isAlbumCtaCached ? ContentOwnershipStatus.ADDED
                        : ContentOwnershipStatus.NOT_IN_LIBRARY;
                albumState.mDownloadState = 5;
            }

            if (trackCount != 0) {
                // An ASIN lookup is used when the album is not in the library or has no source;
                // otherwise the URI is built from source and id.
                if (album.getAsin() != null && (!albumState.isInLibrary() || TextUtils.isEmpty(album.getSource()))) {
                    albumState.mContentUri = new QueryAlbumByAsin(mContext).findCollectionUriByAsin(album.getAsin());
                } else {
                    albumState.mContentUri = MediaProvider.Albums.getContentUri(album.getSource(), album.getId());
                }
                // The tracks URI is the content URI with the encoded segment tracks appended, or
                // null when no content URI was found.
                albumState.mAllTracksUri = (albumState.mContentUri != null) ?
                                albumState.mContentUri.buildUpon().appendEncodedPath("tracks").build() : null;
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup or URI query
            // throws.
            c.close();
        }
        return albumState;
    }

    private static class AlbumState {
        private ContentOwnershipStatus mOwnershipStatus;
        private int mDownloadState;
        private Uri mContentUri;
        private Uri mAllTracksUri;

        private boolean isInLibrary() {
            return mOwnershipStatus != ContentOwnershipStatus.NOT_IN_LIBRARY;
        }

        /**
         * doQuery only ever stores 0, 4 or 5, so for states it produced this is true just for 4.
         */
        private boolean isDownloading() {
            boolean isDownloading =
                   (mDownloadState == 1)
                || (mDownloadState == 4)
                || (mDownloadState == 3)
                || (mDownloadState == -2);
            return isDownloading;
        }

        public boolean isDownloaded() {
            return mDownloadState == 0;
        }
    }
}
