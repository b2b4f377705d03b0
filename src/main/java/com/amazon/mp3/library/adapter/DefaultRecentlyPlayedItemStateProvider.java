/*
 * Tracks the download state of recently played items, cached by content uri in a single shared
 * instance. requestState runs a StatusRequest that works out a download code in the background.
 * Prime playlists get the code from their library item, and several collection kinds get -1. Other
 * content is queried through the content resolver. onPostExecute stores the code and tells the
 * listener, and setDownloadState writes the same map directly. Ownership checks read the item
 * itself, never the map.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.RecentlyPlayedItemStateProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.util.DbUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This is StateProvider for RecentlyPlayedItem that caches download states by content uri
 */
public class DefaultRecentlyPlayedItemStateProvider implements RecentlyPlayedItemStateProvider {
    /**
     * Keyed by content uri, so items sharing a uri share one entry. A missing entry reads as -1.
     */
    private Map<Uri, Integer> mDownloadStateMap;

    /**
     * Created lazily, and only the first caller's context is kept.
     */
    private static DefaultRecentlyPlayedItemStateProvider sInstance;
    private final Context mContext;

    private DefaultRecentlyPlayedItemStateProvider(final Context applicationContext) {
        mDownloadStateMap = new HashMap<>();
        mContext = applicationContext.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls on different threads cannot create two instances.
     */
    public static synchronized DefaultRecentlyPlayedItemStateProvider getInstance(final Context applicationContext) {
        if (sInstance == null) {
            sInstance = new DefaultRecentlyPlayedItemStateProvider(applicationContext);
        }

        return sInstance;
    }

    @Override
    public void requestState(final RecentlyPlayedItem recentlyPlayedItem,
                             @Nullable final StateProvider.Listener<RecentlyPlayedItem> recentItemListener) {
        new StatusRequest(recentlyPlayedItem, recentItemListener).execute();
    }

    @Override
    public Uri getAllTracksUri(final RecentlyPlayedItem recentlyPlayedItem) {
        // Built from the uri alone with no lookup: a uri ending in /x gives one ending in
        // /x/tracks.
        return recentlyPlayedItem.getContentUri().buildUpon().appendPath("tracks").build();
    }

    @Override
    public void setDownloadState(final Uri contentUri, final int downloadState) {
        // Overwrites any stored code, and a later StatusRequest for the same uri overwrites this
        // one in turn.
        mDownloadStateMap.put(contentUri, downloadState);
    }

    @Override
    public boolean isInLibrary(final RecentlyPlayedItem recentlyPlayedItem) {
        // Ownership comes from the item itself, not from a cached query.
        return recentlyPlayedItem.getOwnershipStatus().isInLibrary();
    }

    @Override
    public boolean isDownloading(final RecentlyPlayedItem recentlyPlayedItem) {
        int downloadState = getDownloadState(recentlyPlayedItem);
        return isDownloading(downloadState);
    }

    @Override
    public boolean isDownloaded(final RecentlyPlayedItem recentlyPlayedItem) {
        int downloadState = getDownloadState(recentlyPlayedItem);
        return isDownloaded(downloadState);
    }

    private int getDownloadState(final RecentlyPlayedItem recentlyPlayedItem) {
        Integer downloadState = mDownloadStateMap.get(recentlyPlayedItem.getContentUri());
        // -1 is neither a downloading code nor the downloaded code, so an uncached item reads as
        // neither.
        return (downloadState != null) ? downloadState : -1;
    }

    private boolean isDownloaded(final int downloadState) {
        return downloadState == 0;
    }

    private boolean isDownloading(final int downloadState) {
        return downloadState == 1
                || downloadState == 4
                || downloadState == 3
                || downloadState == -2;
    }

    /**
     * The result is the download code, with -1 when the item has none or it could not be read.
     */
    private class StatusRequest extends AsyncTask<Void, Void, Integer> {
        private final RecentlyPlayedItem mRecentlyPlayedItem;
        @Nullable
        private final StateProvider.Listener<RecentlyPlayedItem> mRecentlyPlayedItemListener;

        private StatusRequest(
                final RecentlyPlayedItem recentlyPlayedItem,
                @Nullable final StateProvider.Listener<RecentlyPlayedItem> recentlyPlayedItemListener) {
            mRecentlyPlayedItem = recentlyPlayedItem;
            mRecentlyPlayedItemListener = recentlyPlayedItemListener;
        }

        @Override
        protected Integer doInBackground(final Void[] params) {
            String[] projection = { "download_state" };
            Uri contentUri = mRecentlyPlayedItem.getContentUri();

            //In the case of trying to get the state of a playlist
            if (MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri)) {
                // Prime playlists take the state of their library item instead of a content query.
                // A missing item gives -1.
                AbstractItem primePlaylistItem = AmazonApplication.getLibraryItemFactory().getPrimePlaylist(contentUri);
                if(primePlaylistItem != null) {
                    return primePlaylistItem.getDownloadState();
                }
                return -1;
            } else if (MediaProvider.PrimeBrowseTracksCollection.isCollection(contentUri.buildUpon().appendPath("tracks").build())
                    || MediaProvider.Station.isStation(contentUri)
                    || MediaProvider.AlexaRecentlyPlayed.isAlexaRecentlyPlayedCollection(contentUri)
                    || MediaProvider.CastingRecentlyPlayed.isCastingRecentlyPlayedCollection(contentUri)) {
                return -1;
            }

            // Rows with ownership_status of 300 or more are filtered out, so such content ends up
            // at -1 through the empty-cursor branch.
            Cursor cursor = mContext.getContentResolver().query(
                    contentUri, projection, "ownership_status < 300", null, null);

            // A null cursor also gives -1.
            if (cursor == null) {
                return -1;
            }

            try {
                int downloadState;
                if (cursor.moveToFirst()) {
                    // Only the first row is read.
                    downloadState = cursor.getInt(cursor.getColumnIndex("download_state"));
                } else {
                    downloadState = -1;
                }

                return downloadState;

            } finally {
                DbUtil.closeCursor(cursor);
            }
        }

        @Override
        protected void onPostExecute(final Integer downloadState) {
            // Runs on the main thread. -1 results are cached too, and the listener gets the item's
            // own ownership value next to the code.
            mDownloadStateMap.put(mRecentlyPlayedItem.getContentUri(), downloadState);

            if (mRecentlyPlayedItemListener != null) {
                mRecentlyPlayedItemListener.onStateChanged(
                        mRecentlyPlayedItem, mRecentlyPlayedItem.getOwnershipStatus().getValue(),
                        downloadState);
            }
        }
    }

}
