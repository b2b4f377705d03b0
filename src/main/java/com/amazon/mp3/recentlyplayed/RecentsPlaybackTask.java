/*
 * Starts Recents playback for library collections off the main thread. doInBackground chooses a
 * query by item type. If the item has a track LUID, it finds that track's index in the
 * collection's tracks and clamps a negative result to 0. It returns status 1 when a query was
 * built and 3 when there is no item. onPostExecute then starts playback of the collection's tracks
 * URI at that index, full screen or not according to the Task. mStartingTrackPosition carries the
 * index from the background step to the main-thread step.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amazon.mp3.external.api.uri.FindUriByAsinJob;
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.external.api.uri.QueryArtistByAsin;
import com.amazon.mp3.external.api.uri.QueryPlaylistByAsin;
import com.amazon.mp3.external.api.uri.QueryPlaylistByLuid;
import com.amazon.mp3.external.api.uri.QuerySongByAsin;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPlaybackComponent;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

public class RecentsPlaybackTask extends AsyncTask<Void, Void, Integer>{

    /**
     * Captured when the task object is constructed, not when it runs. It is passed to playback as
     * the start time.
     */
    private final long mStartTime = Clock.now();

    public enum Task {
        NONE,
        PLAYBACK,
        PLAYBACK_FULLSCREEN
    }

    private Context mContext;
    private RecentlyPlayedItem mPlayedItem;
    private Task mTask;
    /**
     * Stays 0 when the item has no track LUID. It is written in doInBackground and read in
     * onPostExecute.
     */
    private int mStartingTrackPosition;

    public RecentsPlaybackTask(final Context context, final RecentlyPlayedItem item, final Task task) {
        mContext = context;
        mPlayedItem = item;
        mTask = task;
    }

    public static RecentsPlaybackTask createPlaybackTask(final Context context, final RecentlyPlayedItem recentlyPlayedItem, final boolean isFullscreenRequested) {
        // true maps to PLAYBACK_FULLSCREEN and false to PLAYBACK. NONE is reachable only through
        // the constructor.
        final Task task = isFullscreenRequested ? Task.PLAYBACK_FULLSCREEN : Task.PLAYBACK;
        return new RecentsPlaybackTask(context, recentlyPlayedItem, task);
    }

    @Override
    public Integer doInBackground(Void... params) {
        FindUriByAsinJob.QueryEntityById queryEntityById = getQueryEntityById();
        int status;
        if (queryEntityById != null) {
            Uri collectionUri = mPlayedItem.getContentUri();
            if (!TextUtils.isEmpty(mPlayedItem.getTrackLuid())) {
                // The LUID is looked up in the tracks form of the collection URI. Any negative
                // index falls back to 0, the first track.
                mStartingTrackPosition = queryEntityById.findTrackIndexInCollectionByLuid(queryEntityById.convertCollectionUriToTracksUri(collectionUri), mPlayedItem.getTrackLuid());
                if (mStartingTrackPosition < 0) {
                    mStartingTrackPosition = 0;
                }
            }
            // success
            status = 1;
        } else {
            // item not found
            status = 3;
        }

        return status;
    }

    @Override
    protected void onPostExecute(Integer jobStatus) {
        // A status of 3, or any value other than 1, starts nothing and shows nothing.
        if (jobStatus == 1) {
            Uri contentUri = getTracksUri();
            if (contentUri != null) {
                // The two playback cases differ only in the full-screen argument. NONE does
                // nothing.
                switch (mTask) {
                    case PLAYBACK_FULLSCREEN:
                        ContextMenuPlaybackComponent.startPlayback(
                                mContext,
                                contentUri,
                                mStartingTrackPosition,
                                null,
                                null,
                                PlaybackPageType.RECENTLY_PLAYED,
                                mStartTime,
                                true, false,
                                mPlayedItem.getContentUri());
                        break;
                    case PLAYBACK:
                        ContextMenuPlaybackComponent.startPlayback(
                                mContext,
                                contentUri,
                                mStartingTrackPosition,
                                null,
                                null,
                                PlaybackPageType.RECENTLY_PLAYED,
                                mStartTime,
                                false, false,
                                mPlayedItem.getContentUri());
                        break;
                    case NONE:
                    default:
                        break;
                }
            }
        }
    }

    @Nullable
    private Uri getTracksUri() {
        if (mPlayedItem != null && mPlayedItem.getContentUri() != null) {
            // Builds the same tracks URI shape as RecentsPlaybackHelper, one extra "tracks"
            // segment on the content URI.
            return mPlayedItem.getContentUri().buildUpon().appendEncodedPath("tracks").build();
        }

        return null;
    }

    @Nullable
    private FindUriByAsinJob.QueryEntityById getQueryEntityById() {
        if (mPlayedItem != null) {
            final RecentlyPlayedItem.Type itemType = mPlayedItem.getItemType();
            // Albums use an album ASIN query. Prime and smart playlists use a playlist ASIN query,
            // library playlists use a playlist LUID query, and artists use an artist ASIN query.
            // Every other type gets a song ASIN query, so any non-null item yields a query and
            // status 1.
            if (itemType.equals(RecentlyPlayedItem.Type.ALBUM)) {
                return new QueryAlbumByAsin(mContext);
            } else if (itemType.equals(RecentlyPlayedItem.Type.PRIME_PLAYLIST) || itemType.equals(RecentlyPlayedItem.Type.SMART_PLAYLIST)) {
                return new QueryPlaylistByAsin(mContext);
            } else if (itemType.equals(RecentlyPlayedItem.Type.PLAYLIST)) {
                return new QueryPlaylistByLuid(mContext);
            } else if (itemType.equals(RecentlyPlayedItem.Type.ARTIST)) {
                return new QueryArtistByAsin(mContext);
            } else {
                return new QuerySongByAsin(mContext);
            }
        }

        return null;
    }
}
