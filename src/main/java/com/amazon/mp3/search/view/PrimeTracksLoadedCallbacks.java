package com.amazon.mp3.search.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler;
import com.amazon.mp3.haptics.HapticsUtil;
import com.amazon.mp3.library.fragment.PrimeBrowseSongsPlaybackLoader;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.navigation.playback.TracksLoadedHelper;
import com.amazon.mp3.playback.PlaybackListener;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.mp3.previews.PreviewPlaybackManager;
import com.amazon.mp3.previews.PreviewsSequencer;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Media tracks loader callbacks class for handling tracks from a Prime list.
 *
 */
public class PrimeTracksLoadedCallbacks implements LoaderManager.LoaderCallbacks<List<MusicTrack>> {
    private PrimeBrowseSongsPlaybackLoader.SongsCollection mSongsCollection;
    private final FragmentActivity mActivity;
    private final int mListPosition;
    private final PlaybackPageType mPlaybackPageType;
    private final long mStartTime;
    private PrimeCollectionTask.Task mPlaybackMode = PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN;
    private final boolean mShuffle;
    private boolean didStartFromSearch;
    private boolean mIsSingleTrackSFA = false;
    private Random random;
    private Boolean isPreviewTracks = false;
    /**
     * Static and shared by all instances. Every constructor recomputes it: 5 while casting to
     * Alexa, otherwise 50. getMaxQueueSize therefore reflects the casting state at the most recent
     * construction, or at class load if none has happened yet.
     */
    private static int maxQueueSize = CastingUtil.isCastingToAlexa() ? 5 : 50;
    private String queueTitle;
    private PlaybackListener mPlaybackListener;
    private PrimeBrowseSongsPlaybackLoader mPrimeBrowseSongsPlaybackLoader;

    /**
     * Constructor.  The adapter should only contain PrimeTracks.
     * @param activity {@code Activity} associated with the tracks.
     * @param adapter {@code ArrayAdapter} holding the tracks to be loaded.
     * @param position Position in the adapter.
     * @param playbackPageType playback page type
     * @param currentTimeMillis current time for metrics
     */
    public PrimeTracksLoadedCallbacks(final FragmentActivity activity, final ArrayAdapter<PrimeTrack> adapter, final int position, final PlaybackPageType playbackPageType, final long currentTimeMillis) {
        // The adapter is wrapped, not copied. Count and items are read when the loader runs, and
        // each item is cast to PrimeTrack.
        this(activity, new PrimeBrowseSongsPlaybackLoader.SongsCollection() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public PrimeTrack getItem(int i) {
                return adapter.getItem(i);
            }
        }, position, playbackPageType, currentTimeMillis, null, null, null);
    }

    /**
     * Constructor.  The adapter should only contain PrimeTracks.
     * @param activity {@code Activity} associated with the tracks.
     * @param adapter {@code ArrayAdapter} holding the tracks to be loaded.
     * @param position Position in the adapter.
     * @param playbackPageType playback page type
     * @param currentTimeMillis current time for metrics
     * @param didStartFromSearch did playback start from search.
     */
    public PrimeTracksLoadedCallbacks(final FragmentActivity activity, final ArrayAdapter<PrimeTrack> adapter, final int position, final PlaybackPageType playbackPageType, final long currentTimeMillis, boolean didStartFromSearch) {
        this(activity, adapter, position, playbackPageType, currentTimeMillis);
        // The flag is set after delegation, so it overrides the false default left by the chained
        // constructor.
        this.didStartFromSearch = didStartFromSearch;
    }

    /**
     * Constructor.  The adapter should only contain PrimeTracks.
     * @param activity {@code Activity} associated with the tracks.
     * @param adapter {@code ArrayAdapter} holding the tracks to be loaded.
     * @param position Position in the adapter.
     * @param playbackPageType playback page type
     * @param currentTimeMillis current time for metrics
     * @param didStartFromSearch did playback start from search.
     * @param isSingleTrackSFAInSearchHub is the SFA for a single track displayed in search page
     */
    public PrimeTracksLoadedCallbacks(final FragmentActivity activity,
                                      final ArrayAdapter<PrimeTrack> adapter,
                                      final int position,
                                      final PlaybackPageType playbackPageType,
                                      final long currentTimeMillis,
                                      boolean didStartFromSearch,
                                      boolean isSingleTrackSFAInSearchHub) {
        this(activity, adapter, position, playbackPageType, currentTimeMillis, didStartFromSearch);
        this.mIsSingleTrackSFA = isSingleTrackSFAInSearchHub;
    }

    /**
     * Constructor.
     * @param activity {@code Activity} associated with the tracks.
     * @param tracks {@code List} of PrimeTracks.
     * @param position Position in the track list.
     * @param playbackPageType playback page type
     * @param currentTimeMillis current time for metrics
     */
    public PrimeTracksLoadedCallbacks(final FragmentActivity activity, final List<PrimeTrack> tracks, final int position, final PlaybackPageType playbackPageType, final long currentTimeMillis) {
        // A null task type keeps the PLAYBACK_FULLSCREEN default.
        this(activity, tracks, position, playbackPageType, currentTimeMillis, null);
    }

    /**
     * Constructor.
     * @param activity {@code Activity} associated with the tracks.
     * @param tracks {@code List} of PrimeTracks.
     * @param position Position in the track list.
     * @param playbackPageType playback page type
     * @param currentTimeMillis current time for metrics
     * @param taskType playback mode.
     */
    public PrimeTracksLoadedCallbacks(final FragmentActivity activity, final List<PrimeTrack> tracks, final int position, final PlaybackPageType playbackPageType, final long currentTimeMillis, final PrimeCollectionTask.Task taskType) {
        // The list is wrapped, not copied. Changes made to it before the loader reads it are seen.
        this(activity, new PrimeBrowseSongsPlaybackLoader.SongsCollection() {
            @Override
            public int getCount() {
                return tracks.size();
            }

            @Override
            public PrimeTrack getItem(int i) {
                return tracks.get(i);
            }
        }, position, playbackPageType, currentTimeMillis, taskType, null, null);
    }

    /**
     * Constructor.
     * @param activity {@code Activity} associated with the tracks.
     * @param tracks {@code List} of PrimeTracks.
     * @param position Position in the track list.
     * @param playbackPageType playback page type
     * @param currentTimeMillis current time for metrics
     * @param taskType playback mode.
     * @param isPreviewTracks true if track is in preview list
     */
    public PrimeTracksLoadedCallbacks(final FragmentActivity activity,
                                      final List<PrimeTrack> tracks, final int position,
                                      final PlaybackPageType playbackPageType, final long currentTimeMillis,
                                      final PrimeCollectionTask.Task taskType, final Boolean isPreviewTracks) {
        this(activity, tracks, position, playbackPageType, currentTimeMillis, taskType);
        this.isPreviewTracks = isPreviewTracks;
    }
    /**
     * Constructor.
     * @param activity {@code Activity} associated with the tracks.
     * @param tracks {@code List} of PrimeTracks
     * @param position Position in the track list.
     * @param playbackPageType playback page type
     * @param currentTimeMillis current time for metrics
     * @param taskType playback mode.
     * @param queueTitle override the queue title
     */
    public PrimeTracksLoadedCallbacks(final FragmentActivity activity, final List<PrimeTrack> tracks,
                                      final int position, final PlaybackPageType playbackPageType,
                                      final long currentTimeMillis, final PrimeCollectionTask.Task taskType,
                                      final String queueTitle, @Nullable final PlaybackListener playbackListener) {
        this(activity, new PrimeBrowseSongsPlaybackLoader.SongsCollection() {
            @Override
            public int getCount() {
                return tracks.size();
            }

            @Override
            public PrimeTrack getItem(int i) {
                return tracks.get(i);
            }
        }, position, playbackPageType, currentTimeMillis, taskType, queueTitle, playbackListener);
    }

    /**
     * All public constructors end here. Any flags they set afterwards overwrite the values
     * assigned below.
     */
    private PrimeTracksLoadedCallbacks(final FragmentActivity activity, final PrimeBrowseSongsPlaybackLoader.SongsCollection songsCollection,
                                       final int position, final PlaybackPageType playbackPageType,
                                       final long currentTimeMillis, final PrimeCollectionTask.Task taskType,
                                       final String queueTitle, @Nullable final PlaybackListener playbackListener) {
        mSongsCollection = songsCollection;
        mActivity = activity;
        mListPosition = position;
        mPlaybackPageType = playbackPageType;
        mStartTime = currentTimeMillis;
        if (taskType != null) {
            mPlaybackMode = taskType;
        }
        // Shuffle is fixed from the mode once. setPlaybackmode changes the mode later but never
        // mShuffle.
        mShuffle = PrimeCollectionTask.Task.PLAYBACK_SHUFFLE.equals(mPlaybackMode);
        random = new Random();
        maxQueueSize = CastingUtil.isCastingToAlexa() ? 5 : 50;
        this.queueTitle = queueTitle;
        mPlaybackListener = playbackListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Loader<List<MusicTrack>> onCreateLoader(final int id, final Bundle args) {
        // The latest loader is kept in a field, so each onCreateLoader call replaces it.
        mPrimeBrowseSongsPlaybackLoader = new PrimeBrowseSongsPlaybackLoader(mActivity, mSongsCollection);
        return mPrimeBrowseSongsPlaybackLoader;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("CheckResult")
    @Override
    public void onLoadFinished(Loader<List<MusicTrack>> listLoader, final List<MusicTrack> result) {
        if (isPreviewTracks) {
            List<MusicTrack> tracks;
            /* If the preview tracks is more than the 5, pick the first 5 */
            if (result.size() > 5) {
                tracks = result.subList(0, 5);
            } else {
                tracks = result;
            }
            PreviewsSequencer sequencer = new PreviewsSequencer();
            // An effectively final copy, needed because the lambda captures it.
            List<MusicTrack> finalTracks = tracks;
            ThreadUtils.postInBackground(() -> {
                // Each preview plays for 30 s (30,000 ms). mListPosition is passed as an index
                // into the list trimmed to at most 5 tracks.
                sequencer.loadPreviewTracks(finalTracks, TimeUnit.SECONDS.toMillis(30L), mListPosition);
                PreviewPlaybackManager.INSTANCE.startPreviewSequence(sequencer);
                // Repeat-all is applied after the sequence starts, so the previews loop.
                PreviewPlaybackManager.INSTANCE.getMPlaybackController().setRepeatMode(RepeatMode.REPEAT_ALL);
            });

            /* Reset the preview flag once the preview sequence has been started */
            isPreviewTracks = false;

            // The preview path destroys the loader with id 0, not listLoader's id. It is released
            // only when the loader was started with id 0. The flag reset above sends any later
            // result on this instance down the full playback path.
            if (mActivity != null) {
                if (mActivity.getSupportLoaderManager() != null) {
                    mActivity.getSupportLoaderManager().destroyLoader(0);
                }
            }
            return;
        }

        // Destroying the loader stops a retained loader from delivering the same result again and
        // restarting playback.
        mActivity.getSupportLoaderManager().destroyLoader(listLoader.getId());

        // mListPosition must lie within result. The URI is built from the ASIN of the selected
        // track.
        Uri tracksUri = MediaProvider.PrimeBrowseTracksCollection.FirstTrack.getContentUri(MediaProvider.PrimeBrowseTracksCollection.ContentSource.RECOMMENDED, result.get(mListPosition).getAsin());

        HapticsUtil.Companion.hapticFeedbackOnPlayback();
        // Fullscreen is requested only in PLAYBACK_FULLSCREEN mode. If the cloud queue handler
        // asks for playback, TracksLoadedHelper runs with the same position, shuffle, start time
        // and mode.
        StartPlaybackUtil.INSTANCE.startMusicTracksPlayback(mActivity, tracksUri, queueTitle, result, mListPosition,
                false, (mPlaybackMode == PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN), mPlaybackPageType, true,
                ControlSource.APP_UI, null, mIsSingleTrackSFA, mPlaybackListener, null, true,
                new NoOpCloudQueueClientHandler() {
                    @Override
                    public void handlePlayback() {
                        new TracksLoadedHelper(mActivity, mListPosition, mShuffle, mStartTime, mPlaybackMode, mPlaybackPageType).onLoadedFinishedHelper(result);
                    }
                });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaderReset(Loader<List<MusicTrack>> listLoader) {
        //nothing
    }

    /**
     * Sets the playback mode.
     * @param playBackMode
     */
    public void setPlaybackmode(PrimeCollectionTask.Task playBackMode) {
        // This does not update mShuffle, which was fixed at construction.
        mPlaybackMode = playBackMode;
    }

    /**
     * Returns max queue size
     * @return {@code maxQueueSize}
     */
    public static int getMaxQueueSize() {
        // Returns the value from the most recent construction of any instance.
        return maxQueueSize;
    }
}
