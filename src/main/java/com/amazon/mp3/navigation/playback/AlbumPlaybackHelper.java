/*
 * Starts album playback by creating a PrimeCollectionTask for an album ASIN and executing it at
 * once. The task uses the album-detail page type and looks the album up through QueryAlbumByAsin.
 * The overloads differ only in how the task and the first-track ASIN are supplied.
 */
package com.amazon.mp3.navigation.playback;

import android.content.Context;

import androidx.annotation.Nullable;

import com.amazon.layout.music.model.AlbumHint;
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

public class AlbumPlaybackHelper {
    private final Context mContext;

    public AlbumPlaybackHelper(Context context) {
        mContext = context;
    }

    public void play(@Nullable AlbumHint albumHint, String albumAsin, boolean showNowPlaying,
                     ControlSource controlSource, boolean isUserInitiated, @Nullable boolean dedupeWithActive) {
        // Delegates to the four-argument overload with a null first-track ASIN.
        play(albumHint, albumAsin, showNowPlaying, null);
    }

    public void play(@Nullable AlbumHint albumHint, String albumAsin, boolean showNowPlaying, String firstTrackAsin) {
        // The flag picks the task type: true gives PLAYBACK_FULLSCREEN and false gives PLAYBACK.
        PrimeCollectionTask.Task task = (showNowPlaying) ? PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN : PrimeCollectionTask.Task.PLAYBACK;
        PrimeCollectionTask.createPlaybackTask(mContext, albumAsin, firstTrackAsin, PlaybackPageType.ALBUM_DETAIL,
                task, new QueryAlbumByAsin(mContext), null).execute();
    }

    /**
     * Same as the overload above, except the caller supplies the task directly instead of a
     * showNowPlaying flag.
     */
    public void play(@Nullable AlbumHint albumHint, String albumAsin, PrimeCollectionTask.Task task, String firstTrackAsin) {
        PrimeCollectionTask.createPlaybackTask(mContext, albumAsin, firstTrackAsin, PlaybackPageType.ALBUM_DETAIL,
                task, new QueryAlbumByAsin(mContext), null).execute();
    }
}
