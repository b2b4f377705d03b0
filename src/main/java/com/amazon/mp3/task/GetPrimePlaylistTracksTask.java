/*
 * Resolves a Prime playlist in the background, then on the main thread either adds it to the play
 * queue or starts playing it. doInBackground loads the playlist through
 * PrimePlaylistDatabaseManager. If the returned asin differs from the requested one, it adopts the
 * returned asin. It also turns an optional starting track asin into an index, and returns 1 on
 * success or 3 on any exception. onPostExecute acts only on 1: it builds the playlist content URI
 * and dispatches by the Task value to the queue or to one of two playback paths, chosen by the
 * cloud queue capabilities. Factory methods and the with/set methods fill the fields those later
 * steps read.
 */
package com.amazon.mp3.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.external.api.uri.QueryPlaylistByAsin;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPlaybackComponent;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.playback.PlaybackError;
import com.amazon.mp3.playback.PlaybackListener;
import com.amazon.mp3.playback.handler.PlayWithContentUriPlaybackUtil;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

public class GetPrimePlaylistTracksTask extends AsyncTask<Void, Void, Integer> {

    /**
     * NONE makes onPostExecute do nothing; PLAYBACK_FULLSCREEN differs from PLAYBACK only in the
     * fullscreen flag passed on to playback.
     */
    public enum Task {NONE, ADD_TO_PLAYQUEUE, PLAY_NEXT, PLAYBACK, PLAYBACK_FULLSCREEN}

    private Context mContext;
    private String mPlaylistAsin;
    private String mStartingTrackAsin;
    /**
     * Used as the start position for playback; when mStartingTrackAsin is set, doInBackground
     * overwrites it with the index found for that asin.
     */
    private int mStartingTrackPosition;
    private Task mTask;
    private boolean mIsVideoPlayback;
    /**
     * Set only by the listener-taking createPlaybackTask; while null, asin changes and fetch
     * errors are not reported to anyone.
     */
    private PlaybackListener mPlaybackListener;
    /**
     * Besides being passed to playback, this value decides in onPostExecute whether cloud queue
     * mode is allowed.
     */
    private ControlSource mPlaybackControlSource = ControlSource.APP_UI;
    private MediaCollectionId mMediaCollectionId;

    private PlaybackPageType mPageType;
    /**
     * Captured when the task object is constructed, not when it executes, and passed to playback
     * as the start time.
     */
    private final long mStartTime = Clock.now();
    private boolean mShuffleState = false;

    public GetPrimePlaylistTracksTask(Context context, String playlistAsin,
            int startPosition, Task task, boolean isVideoPlayback) {
        mContext = context;
        mPlaylistAsin = playlistAsin;
        // With no starting asin, doInBackground leaves startPosition exactly as given.
        mStartingTrackAsin = null;
        mStartingTrackPosition = startPosition;
        mTask = task;
        mIsVideoPlayback = isVideoPlayback;
    }

    public GetPrimePlaylistTracksTask(Context context, String playlistAsin,
            String startingTrackAsin, Task task, boolean isVideoPlayback) {
        mContext = context;
        mPlaylistAsin = playlistAsin;
        mStartingTrackAsin = startingTrackAsin;
        // Starts at 0; doInBackground replaces it with the index found for startingTrackAsin, or 0
        // if that asin is not in the playlist.
        mStartingTrackPosition = 0;
        mTask = task;
        mIsVideoPlayback = isVideoPlayback;
    }

    public static GetPrimePlaylistTracksTask createPlaybackTask(Context context,
            String playlistAsin, String startingTrackAsin, PlaybackPageType pageType,
            PlaybackListener playbackListener) {
        // Delegates to the Task-taking overload with PLAYBACK, which passes isVideoPlayback as
        // false, then attaches the listener.
        GetPrimePlaylistTracksTask task = createPlaybackTask(context, playlistAsin, startingTrackAsin, pageType, Task.PLAYBACK);
        task.mPlaybackListener = playbackListener;
        return task;
    }

    public static GetPrimePlaylistTracksTask createPlaybackTask(Context context,
                                                                String playlistAsin, PlaybackPageType pageType, boolean isVideoPlayback) {
        // Uses the four-argument constructor, so there is no starting asin and playback begins at
        // position 0.
        GetPrimePlaylistTracksTask task = new GetPrimePlaylistTracksTask(context, playlistAsin,
                Task.PLAYBACK_FULLSCREEN, isVideoPlayback);
        task.setPlaybackPageType(pageType);
        return task;
    }

    public static GetPrimePlaylistTracksTask createPlaybackTask(Context context,
            String playlistAsin, String startingTrackAsin,
            PlaybackPageType pageType, Task task) {
        GetPrimePlaylistTracksTask playbackTask =  new GetPrimePlaylistTracksTask(context, playlistAsin, startingTrackAsin, task, false);
        playbackTask.setPlaybackPageType(pageType);
        return playbackTask;
    }

    public static GetPrimePlaylistTracksTask createPlaybackTask(Context context,
            String playlistAsin, int startingTrack, PlaybackPageType pageType, Task task) {
        GetPrimePlaylistTracksTask playbackTask = new GetPrimePlaylistTracksTask(context, playlistAsin, startingTrack, task, false);
        playbackTask.setPlaybackPageType(pageType);
        return playbackTask;
    }

    public GetPrimePlaylistTracksTask(Context context, String playlistAsin,
            Task task, boolean isVideoPlayback) {
        // The null can only match the String overload, since an int cannot be null, so this sets
        // no starting asin and position 0.
        this(context, playlistAsin, null, task, isVideoPlayback);
    }

    public void setPlaybackPageType(PlaybackPageType pageType) {
        mPageType = pageType;
    }

    public void withShuffleState(boolean shuffleState) {
        mShuffleState = shuffleState;
    }

    public void withMediaCollectionId(MediaCollectionId mediaCollectionId) {
        mMediaCollectionId = mediaCollectionId;
    }

    public void withPlaybackControlSource(ControlSource controlSource) {
        mPlaybackControlSource = controlSource;
    }

    @Override
    public Integer doInBackground(Void... params) {
        try {
            PrimePlaylistDatabaseManager dbManager = new PrimePlaylistDatabaseManager(mContext);
            // check if data is available
            CatalogPlaylist prime = PrimePlaylistUtil.fetchPrimePlaylist(dbManager, 0, mPlaylistAsin);
            // check if we have the same asin
            if (!prime.getAsin().equals(mPlaylistAsin)) {
                // Give a caller an information about new asin - the old one was changed
                if (mPlaybackListener != null) {
                    // Called on the background thread and does not stop the task: it goes on with
                    // the new asin and can still return 1.
                    mPlaybackListener.onPlaybackFailure(PlaybackError.ASIN_DISCREPANCY, null);
                }
                // Every later step, including the content URI built in onPostExecute, uses the
                // returned asin from here on.
                mPlaylistAsin = prime.getAsin(); // update asin for playback
            }

            if (mStartingTrackAsin != null) {
                QueryPlaylistByAsin queryPlaylistByAsin = new QueryPlaylistByAsin(mContext);
                // Builds the tracks URI from the possibly updated playlist asin under "cirrus",
                // the same source onPostExecute uses.
                final Uri tracksUri = queryPlaylistByAsin.convertCollectionUriToTracksUri(MediaProvider.PrimePlaylists.getContentUri("cirrus", mPlaylistAsin));
                int startingTrackIdx = queryPlaylistByAsin.findTrackIndexInCollectionByAsin(tracksUri, mStartingTrackAsin);
                // An asin not found in the playlist, for example an index of -1, falls back to the
                // first track, 0.
                if(startingTrackIdx < 0) {
                    startingTrackIdx = 0;
                }
                mStartingTrackPosition = startingTrackIdx;
            }

            // success
            return Integer.valueOf(1);
        } catch (Exception e) {
            // an error occurred while trying to fetch Prime playlist data
            if (mPlaybackListener != null) {
                // Any exception lands here, for example a NullPointerException at getAsin if
                // fetchPrimePlaylist returned null.
                mPlaybackListener.onPlaybackFailure(PlaybackError.FETCH_CONTENT_ERROR, e);
            }
        }

        // 3 marks failure; onPostExecute ignores every value except 1.
        return Integer.valueOf(3);
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result.intValue() == 1) {
            Uri uri = MediaProvider.PrimePlaylists.getContentUri("cirrus", mPlaylistAsin);
            // cloud queue playback must be enabled and allowed for the control source
            boolean cloudQueueMode = AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled()
                    && AmazonApplication.getCapabilities().isCloudQueueEnabledForAOM(mPlaybackControlSource);

            switch (mTask) {
            case ADD_TO_PLAYQUEUE:
                NowPlayingQueueUtil.getInstance().addToPlayQueue(uri, false);
                break;
            case PLAY_NEXT:
                // The boolean argument is the only difference between ADD_TO_PLAYQUEUE and
                // PLAY_NEXT.
                NowPlayingQueueUtil.getInstance().addToPlayQueue(uri, true);
                break;
            case PLAYBACK:
            case PLAYBACK_FULLSCREEN:
                if(cloudQueueMode) {
                    playThroughCloudQueue(uri, mTask);
                } else {
                    playThroughNonCloudQueue(uri, mTask);
                }
                break;
            }
        }
    }

    private void playThroughCloudQueue(final Uri uri, final Task task) {
        boolean fullscreen = (task == Task.PLAYBACK_FULLSCREEN);
        if(mStartingTrackAsin != null) {
            // This overload takes no shuffle flag, so mShuffleState is not passed when a starting
            // track was requested.
            ContextMenuPlaybackComponent.startPlayback(mContext, uri, mStartingTrackPosition, null, null, mPageType, mStartTime, fullscreen, mIsVideoPlayback, uri, mPlaybackControlSource, mPlaybackListener);
        } else {
            // Without a starting asin, this overload also receives mShuffleState.
            ContextMenuPlaybackComponent.startPlayback(mContext, uri, mStartingTrackPosition, null, null, mPageType, mStartTime, fullscreen, mShuffleState, mIsVideoPlayback, uri, mPlaybackControlSource, mPlaybackListener);
        }
    }

    private void playThroughNonCloudQueue(final Uri uri, final Task task) {
        boolean fullscreen = (task == Task.PLAYBACK_FULLSCREEN);
        if(mStartingTrackAsin != null) {
            // Passes null as the fifth argument where the path without a starting asin passes
            // "order_num"; both paths pass mShuffleState, and mMediaCollectionId stays null unless
            // withMediaCollectionId was called.
            PlayWithContentUriPlaybackUtil.INSTANCE.startPlayback(
                    mContext,
                    mPlaybackControlSource,
                    uri,
                    mStartingTrackPosition,
                    null,
                    null,
                    mMediaCollectionId,
                    mPageType,
                    mStartTime,
                    fullscreen,
                    mShuffleState
            );
        } else {
            PlayWithContentUriPlaybackUtil.INSTANCE.startPlayback(
                    mContext,
                    mPlaybackControlSource,
                    uri,
                    mStartingTrackPosition,
                    "order_num",
                    null,
                    mMediaCollectionId,
                    mPageType,
                    mStartTime,
                    fullscreen,
                    mShuffleState
            );
        }
    }
}
