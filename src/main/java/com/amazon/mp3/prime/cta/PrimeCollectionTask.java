package com.amazon.mp3.prime.cta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil;
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.external.api.uri.FindUriByAsinJob;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPlaybackComponent;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.fragment.AlbumRemoteMetadataListener;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.playback.PlaybackError;
import com.amazon.mp3.playback.PlaybackListener;
import com.amazon.mp3.playback.handler.PlayWithContentUriPlaybackUtil;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.PrimeTracksCache;
import com.amazon.mp3.prime.TrackRequester;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Class used to download the Prime collection, asynchronously.
 * A Uri is available once the collection is downloaded.
 */
public class PrimeCollectionTask {
    private static final String TAG = PrimeCollectionTask.class.getSimpleName();
    /**
     * Defines the tasks that are performed after collection metadata is downloaded.
     */
    public enum Task {
        NONE,
        PLAYBACK,
        PLAYBACK_SHUFFLE,
        PLAYBACK_FULLSCREEN,
        ADD_TO_PLAYLIST,
        ADD_TO_PLAYQUEUE,
        ADD_TO_PLAYQUEUE_NO_NOTIFICATIONS,
        ADD_TO_PLAYQUEUE_SHUFFLE_NO_NOTIFICATIONS,
        PLAY_NEXT,
        PLAYBACK_DEEPLINK,
        PLAYBACK_FULLSCREEN_DEEPLINK,
        PLAYBACK_PREVIEW
    }

    private FindUriByAsinJob.QueryByAsin mQueryByAsin;
    private String mCollectionAsin;
    private Context mContext;
    private CTAPrimeCache mPrimeCache;
    private Task mTask;
    private boolean mIsVideo;

    protected String mStartingTrackAsin;
    protected PlaybackListener mPlaybackListener;
    protected PlaybackPageType mPageType;
    protected Uri mCollectionUri;

    private String mCollectionArtUrl;
    private int mStartingTrackPosition;
    private boolean mForceCTARefresh;
    private boolean mHasPrimeContent;
    private int mPrimeCacheTrackCount;
    /**
     * Stays HIDE when the collection has no Prime content.
     */
    private PrimeTracksCache.PrimeUIState mPrimeUIState = PrimeTracksCache.PrimeUIState.HIDE;

    private OnUriReadyCallback mUriReadyCallback;
    private PlaybackMetricInformation mMetricInformation;

    private CTAPrimeCache.AlbumMetadataChangeListener mMetadataChangeListener;

    /**
     * Used for cloud queue capability checks and sequencer setup, except the shuffle toggle, which
     * always targets APP_UI.
     */
    private ControlSource mPlaybackControlSource = ControlSource.APP_UI;
    private MediaCollectionId mMediaCollectionId;
    private long mStartTime;
    private boolean mRefreshCollection;
    /**
     * Defaults to true. Only the cloud queue PLAYBACK path reads it.
     */
    private boolean isUserInitiated = true;

    private AlbumRemoteMetadataListener mAlbumRemoteMetadataListener;

    /**
     * Creates a new instance of the object to download the Prime collection asynchronously
     * @param context The current context
     * @param asin The ASIN of the collection to download
     * @param forceRefresh Whether metadata from the CTA cache should be refreshed
     * @param task The task to perform after downloading the collection
     * @param startTime Start time of track timer.
     * @param privateAlbumRemoteMetadataListener will handle AlbumMetaData on success and local album metadata not present
     */
    public PrimeCollectionTask(Context context, String asin, boolean forceRefresh, Task task, FindUriByAsinJob.QueryByAsin queryByAsin, long startTime, final AlbumRemoteMetadataListener privateAlbumRemoteMetadataListener) {
        // Delegates with no starting track, no metrics, no uri-ready callback and
        // refreshCollection true.
        this(context, asin, null, forceRefresh, null, task, queryByAsin, startTime, null, true, privateAlbumRemoteMetadataListener);
    }

    public PrimeCollectionTask(Context context, String asin, FindUriByAsinJob.QueryByAsin queryByAsin, long startTime) {
        // Fetch-only task: Task.NONE, no remote metadata listener, no refresh of the CTA cache.
        this(context, asin, false, Task.NONE, queryByAsin, startTime, null);
    }


    /**
     * Creates a new instance of the object to download the Prime collection asynchronously and
     * also setup a collection playback.
     * @param collectionAsin The ASIN of the collection to download
     * @param trackAsin The ASIN of the first track to play (optional)
     * @param forceRefresh Whether metadata from the CTA cache should be refreshed
     * @param metricInformation  Optional PlaybackMetricInformation on playback
     * @param task The task to perform after downloading the collection
    * @param startTime Start time of track timer.
    * @param uriReadyCallback The callback to call when the collection is downloaded.
    */
    public PrimeCollectionTask(Context context, String collectionAsin, String trackAsin,
                               boolean forceRefresh, PlaybackMetricInformation metricInformation,
                               Task task, FindUriByAsinJob.QueryByAsin queryByAsin, long startTime,
                               OnUriReadyCallback uriReadyCallback) {
        this(context, collectionAsin, trackAsin, forceRefresh, metricInformation, task, queryByAsin,
                startTime, uriReadyCallback, true, null);
    }

    /**
     * Creates a new instance of the object to download the Prime collection asynchronously and
     * also setup a collection playback.
     *
     * @param collectionAsin The ASIN of the collection to download
     * @param trackAsin      The ASIN of the first track to play (optional)
     * @param forceRefresh   Whether metadata from the CTA cache should be refreshed
     * @param metricInformation PlaybackMetricInformation on playback
     * @param task           The task to perform after downloading the collection
    * @param callback       The callback to call when the collection is downloaded.
    * @param refreshCollection Whether or not the collection (playlist) should be refetched after a task
    * @param  albumRemoteMetadataListener AlbumMetaData listener to handle AlbumMetaData on success and local album metadata not present
    */
    public PrimeCollectionTask(Context context, String collectionAsin, String trackAsin,
                               boolean forceRefresh, PlaybackMetricInformation metricInformation,
                               Task task, FindUriByAsinJob.QueryByAsin queryByAsin,
                               long startTime, OnUriReadyCallback callback,
                               boolean refreshCollection,
                               final AlbumRemoteMetadataListener albumRemoteMetadataListener) {
        mContext = context;
        mCollectionAsin = collectionAsin;
        mStartingTrackAsin = trackAsin;
        mStartingTrackPosition = 0;
        // Each task builds its own CTAPrimeCache. Art URL and Prime state are read from it after
        // the collection is resolved.
        mPrimeCache = new CTAPrimeCache(context, 900000);
        mForceCTARefresh = forceRefresh;
        mMetricInformation = metricInformation;
        mTask = task;
        mQueryByAsin = queryByAsin;
        mStartTime = startTime;
        mUriReadyCallback = callback;
        mRefreshCollection = refreshCollection;
        mAlbumRemoteMetadataListener = albumRemoteMetadataListener;
    }

    /**
     * Initializes a new instance of {@link PrimeCollectionTask} configured to start
     * playback once the collection metadata is downloaded.
     * @param context The app context.
     * @param asinToGet The ASIN of the collection to get metadata for.
     * @param asinToPlay The ASIN of the track to play.
     * @return PLAYBACK.
    * @param playbackListener The PlaybackListener to use for playback.
    * @param metadataChangeListener The listener to notify when album metadata is updated
    */
    public static PrimeCollectionTask createPlaybackTask(Context context, String asinToGet,
                                                         String asinToPlay,
                                                         PlaybackPageType pageType,
                                                         FindUriByAsinJob.QueryByAsin queryByAsin,
                                                         PlaybackListener playbackListener,
                                                         CTAPrimeCache.AlbumMetadataChangeListener metadataChangeListener) {
        // The listener fields are set after construction and must be in place before execute is
        // called, because fetchCollection and onCollectionFetched read them.
        final PrimeCollectionTask task = createPlaybackTask(context, asinToGet, asinToPlay, pageType, Task.PLAYBACK, queryByAsin, null);
        task.mPlaybackListener = playbackListener;
        task.mMetadataChangeListener = metadataChangeListener;
        return task;
    }

    public static PrimeCollectionTask createPlaybackTask(Context context, String asinToGet,
                                                         String asinToPlay,
                                                         PlaybackPageType pageType,
                                                         FindUriByAsinJob.QueryByAsin queryByAsin,
                                                         PlaybackListener playbackListener) {
        final PrimeCollectionTask task = createPlaybackTask(context, asinToGet, asinToPlay, pageType, Task.PLAYBACK, queryByAsin, null);
        task.mPlaybackListener = playbackListener;
        return task;
    }

    /**
     * Initializes a new instance of {@link PrimeCollectionTask} configured to start
     * playback once the collection metadata is downloaded.
     * @param context The app context.
     * @param asinToGet The ASIN of the collection to get metadata for.
     * @param asinToPlay The ASIN of the track to play.
     * @param pageType type of media page.
    * @param playbackTaskType Playback type
    * @param queryByAsin The handler to find relevent uri
    * @return PLAYBACK.
    */
    public static PrimeCollectionTask createPlaybackTask(Context context,
                                                         String asinToGet, String asinToPlay,
                                                         PlaybackPageType pageType,
                                                         PrimeCollectionTask.Task playbackTaskType,
                                                         FindUriByAsinJob.QueryByAsin queryByAsin,
                                                         PrimeCollectionTask.OnUriReadyCallback uriReadyCallback) {
        // The start time is taken now, at creation, so time spent before execute counts toward the
        // track timer. refreshCollection is true through this constructor chain.
        final PrimeCollectionTask task = new PrimeCollectionTask(context, asinToGet, asinToPlay, false, null, playbackTaskType, queryByAsin, Clock.now(), uriReadyCallback);
        task.mPageType = pageType;
        return task;
    }

    /**
     * Initializes a new instance of {@link PrimeCollectionTask} configured to start
     * playback once the collection metadata is downloaded.
     * @param context The app context.
     * @param asinToGet The ASIN of the collection to get metadata for.
     * @param asinToPlay The ASIN of the track to play.
     * @param forceRefresh Whether to force refresh of the CTA cache.
     * @param pageType type of media page.
    * @param playbackTaskType Playback type
    * @param queryByAsin The handler to find relevent uri
    * @return PLAYBACK.
    */
    public static PrimeCollectionTask createPlaybackTask(Context context,
                                                         String asinToGet, String asinToPlay,
                                                         boolean forceRefresh,
                                                         PlaybackPageType pageType,
                                                         PrimeCollectionTask.Task playbackTaskType,
                                                         FindUriByAsinJob.QueryByAsin queryByAsin,
                                                         PrimeCollectionTask.OnUriReadyCallback uriReadyCallback) {
        final PrimeCollectionTask task = new PrimeCollectionTask(context, asinToGet, asinToPlay, forceRefresh, null, playbackTaskType, queryByAsin, Clock.now(), uriReadyCallback);
        task.mPageType = pageType;
        return task;
    }

    /**
     * Initializes a new instance of {@link PrimeCollectionTask} configured to launch
     * the fullscreen player once the collection metadata is downloaded.
     * @param context The app context.
     * @param asinToGet The ASIN of the collection to get metadata for.
    * @param queryByAsin The handler to find relevent uri
    * @param pageType type of media page.
    * @return PLAYBACK_FULLSCREEN.
    */
    public static PrimeCollectionTask createPlaybackTask(Context context, String asinToGet,
                                                         PlaybackPageType pageType,
                                                         FindUriByAsinJob.QueryByAsin queryByAsin) {
        return createPlaybackTask(context, asinToGet, pageType, queryByAsin, Task.PLAYBACK_FULLSCREEN);
    }

    /**
     * Initializes a new instance of {@link PrimeCollectionTask} configured to launch
     * the fullscreen player once the collection metadata is downloaded.
     * @param context The app context.
     * @param asinToGet The ASIN of the collection to get metadata for.
    * @param queryByAsin The handler to find relevent uri
    * @param pageType type of media page.
    * @return PLAYBACK_FULLSCREEN.
    */
    public static PrimeCollectionTask createPlaybackTask(Context context, String asinToGet,
                                                         PlaybackPageType pageType,
                                                         FindUriByAsinJob.QueryByAsin queryByAsin,
                                                         PrimeCollectionTask.Task playbackTaskType) {
        // Builds with no starting track, so playback starts at mStartingTrackPosition, which is 0
        // unless withStartIndex changes it.
        final PrimeCollectionTask task = new PrimeCollectionTask(context, asinToGet, false, playbackTaskType, queryByAsin, Clock.now(), (AlbumRemoteMetadataListener) null);
        task.mPageType = pageType;
        return task;
    }

    /**
     * Initializes a new instance of {@link PrimeCollectionTask} configured to add
     * the downloaded collection to a user's playlist.
     * @param context The app context.
     * @param asinToGet The ASIN of the collection to get metadata for.
    * @param queryByAsin The handler to find relevent uri
    * @return ADD_TO_PLAYLIST.
    */
    public static PrimeCollectionTask createAddToPlaylistTask(Context context, String asinToGet,
                                                              FindUriByAsinJob.QueryByAsin queryByAsin) {
        return new PrimeCollectionTask(context, asinToGet, false, Task.ADD_TO_PLAYLIST, queryByAsin, Clock.now(), (AlbumRemoteMetadataListener) null);
    }

    /**
     * The value is overwritten in fetchCollection if mStartingTrackAsin is set and found in the
     * collection.
     */
    public void withStartIndex(int startingPosition) {
        mStartingTrackPosition = startingPosition;
    }
    public void withPlaybackControlSource(final ControlSource playbackControlSource) {
        this.mPlaybackControlSource = playbackControlSource;
    }

    public void withMediaCollectionId(final MediaCollectionId mediaCollectionId) {
        this.mMediaCollectionId = mediaCollectionId;
    }

    public void withUserInitiatedValue(final boolean isUserInitiated) {
        this.isUserInitiated = isUserInitiated;
    }

    // Ensures that the requested collection is available locally
    public Integer fetchCollection() {
        try {
            // Get the track asins in the requested collection
            List<PrimeTrack> restTracks = new ArrayList<>();
            if (!mIsVideo) {
                AlbumRequester albumRequester =
                        new CtaAlbumRequester(mContext, mForceCTARefresh, mMetadataChangeListener, null);
                restTracks = albumRequester.requestTracksForAsin(mCollectionAsin);
                // The remote album metadata is requested and delivered before the collection URI
                // is looked up. The listener gets it even if the lookup below later fails.
                if (mAlbumRemoteMetadataListener != null) {
                    AlbumMetadata albumMetadata =
                            albumRequester.requestAlbumRemoteMetadataForAsin(mCollectionAsin);
                    mAlbumRemoteMetadataListener.onAlbumMetadataAvailable(albumMetadata);
                }
            } else {
                // On the video path no track list is built, so restTracks stays empty.
                TrackRequester trackRequester = new TrackRequester(mContext);
                trackRequester.getTrackFromAsin(mStartingTrackAsin);
            }

            // Get the collection Uri
            mCollectionUri = mQueryByAsin.findCollectionUriByAsin(getAsinToQuery());
            if (mCollectionUri == null) {
                // This collection isn't available locally, so queue up a sync for it and wait
                SyncService.waitForSync(mContext, 1563, 15L);
                // Still can't find it? Fail.
                mCollectionUri = mQueryByAsin.findCollectionUriByAsin(mCollectionAsin);
                if (mCollectionUri == null) {
                    if (mPlaybackListener != null) {
                        mPlaybackListener.onPlaybackFailure(PlaybackError.DATABASE_NO_CONTENT, null);
                    }
                    // On this path only the playback listener hears of the failure. The uri-ready
                    // callback gets neither onAlbumUriReady nor onError.
                    return 3;
                }
            }

            // When started through execute, this runs on the worker thread. It also runs before
            // the art URL, start position and Prime fields are filled in, so their getters still
            // return old values inside the callback.
            if (mUriReadyCallback != null){
                mUriReadyCallback.onAlbumUriReady(mCollectionUri);
            }

            mCollectionArtUrl = mPrimeCache.getArtworkUrlForAsin(mCollectionAsin);
            // Falls back to the first track's artwork. For video collections restTracks stays
            // empty, so the art URL can remain null.
            if (mCollectionArtUrl == null && restTracks.size() > 0) {
                mCollectionArtUrl = restTracks.get(0).getArtworkUri();
            }

            if (mStartingTrackAsin != null) {
                // Get the index of the starting track in the collection.
                int startPosition = mQueryByAsin.findTrackIndexInCollectionByAsin(getTracksUri(), mStartingTrackAsin);
                // -1 means the track was not found in the collection. The position then stays at
                // 0, or at the value given to withStartIndex.
                if (startPosition != -1) {
                    mStartingTrackPosition = startPosition;
                }
            }

            // Check the prime cache for prime content, and prime UI content count
            mHasPrimeContent = mPrimeCache.hasPrimeContent(mCollectionAsin);
            // With no Prime content, mPrimeUIState is left alone. It stays HIDE unless an earlier
            // fetch on this instance set it.
            if (mHasPrimeContent) {
                mPrimeCacheTrackCount = mPrimeCache.getNonLibPrimeTrackCount("album_asin", mCollectionAsin);
                mPrimeUIState = mPrimeCache.getPrimeUIState(mCollectionAsin);
            } else {
                mPrimeCacheTrackCount = 0;
            }
            return 1;
        } catch (Exception e) {
            if (mUriReadyCallback != null) {
                mUriReadyCallback.onError(e);
            }
            if (mPlaybackListener != null) {
                mPlaybackListener.onPlaybackFailure(PlaybackError.FETCH_CONTENT_ERROR, e);
            }
            Log.error(TAG, "PrimeCollectionTask failed", e);
            return 3;
        }
    }

    @SuppressLint("CheckResult")
    private void onCollectionFetched(Integer result) {
        // 1 is the only success code fetchCollection returns. Anything else (3) skips every task.
        if (result == 1) {
            final Uri uri = getTracksUri();
            // Cloud queue playback needs all three checks to pass: the playback capability, the
            // capability for this control source, and the feature gate.
            final boolean isCloudQueueEnabled = AmazonApplication.getCapabilities()
                    .isCloudQueuePlaybackEnabled()
                    && AmazonApplication.getCapabilities()
                    .isCloudQueueEnabledForAOM(mPlaybackControlSource)
                    && Feature.cloud_queue_content.isEnabled();

            // The legacy play queue may be changed when cloud queue is off, or when it is on but
            // not currently playing.
            final boolean canLegacyQueueBeUpdated = !isCloudQueueEnabled
                    || !CloudQueueSequencer.isCloudQueuePlaying();

            // Metrics default to NOT_DIRECTED with mPageType, which is null for tasks built
            // without a page type.
            if (mMetricInformation == null) {
                mMetricInformation = new PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED,
                        mPageType);
            }

            // Only the queue-changing tasks and ADD_TO_PLAYLIST set this, and only to
            // mRefreshCollection. Playback tasks never trigger the cast restart below.
            boolean isPlayQueueSet = false;

            switch (mTask) {
                case PLAY_NEXT:
                    if (canLegacyQueueBeUpdated) {
                        PlayQueueSequencer.getInstance().addToPlayQueue(uri, null, null, true,
                                true);
                    } else {
                        CloudQueuePlaybackUtil.Companion.addTrackToCurrentQueue(uri, true, true);
                    }
                    isPlayQueueSet = mRefreshCollection;
                    break;
                // Deeplink playback always goes through startCollectionPlayback, whatever
                // isCloudQueueEnabled says. The handler falls back to the legacy sequencer with
                // shuffle off.
                case PLAYBACK_DEEPLINK:
                    StartPlaybackUtil.startCollectionPlayback(
                            mContext,
                            null,
                            mCollectionUri,
                            null,
                            mStartingTrackPosition,
                            false,
                            false,
                            null,
                            mPageType,
                            false,
                            mPlaybackControlSource,
                            mMediaCollectionId,
                            false,
                            mPlaybackListener,
                            null, false, false,
                            new NoOpCloudQueueClientHandler() {
                                @Override
                                public void handlePlayback() {
                                    final PlayQueueSequencer playQueueSequencer =
                                            PlayQueueSequencer.getInstance();
                                    playQueueSequencer.setAsCurrentSequencer(
                                            mPlaybackControlSource,
                                            uri,
                                            null,
                                            null,
                                            null,
                                            mStartingTrackPosition,
                                            false,
                                            true,
                                            mMetricInformation,
                                            mMediaCollectionId,
                                            null,
                                            mStartTime);
                                }
                            });
                    break;
                case PLAYBACK_FULLSCREEN_DEEPLINK:
                    ContextMenuPlaybackComponent.startPlayback(mContext, uri, mStartingTrackPosition,
                            null, mMetricInformation, mPageType, mStartTime,
                            true /* immediate start */, mIsVideo, mCollectionUri);
                    break;
                case PLAYBACK:
                    // Only this cloud queue call passes isUserInitiated. The other
                    // startCollectionPlayback calls pass false in that slot.
                    if (isCloudQueueEnabled) {
                        StartPlaybackUtil.startCollectionPlayback(
                                mContext,
                                null,
                                mCollectionUri,
                                null,
                                mStartingTrackPosition,
                                false,
                                false,
                                null,
                                mPageType,
                                false,
                                mPlaybackControlSource,
                                mMediaCollectionId,
                                false,
                                mPlaybackListener,
                                null,
                                false,
                                isUserInitiated,
                                new NoOpCloudQueueClientHandler() {
                                    @Override
                                    public void handlePlayback() {
                                        final PlayQueueSequencer playQueueSequencer =
                                                PlayQueueSequencer.getInstance();
                                        playQueueSequencer.setAsCurrentSequencer(
                                                mPlaybackControlSource,
                                                uri,
                                                null,
                                                null,
                                                null,
                                                mStartingTrackPosition,
                                                false,
                                                true,
                                                mMetricInformation,
                                                mMediaCollectionId,
                                                null,
                                                mStartTime);
                                    }
                                });
                    } else {
                        final PlayQueueSequencer playQueueSequencer =
                                PlayQueueSequencer.getInstance();
                        playQueueSequencer.setAsCurrentSequencer(
                                mPlaybackControlSource,
                                uri,
                                null,
                                null,
                                null,
                                mStartingTrackPosition,
                                false,
                                true,
                                mMetricInformation,
                                mMediaCollectionId,
                                null,
                                mStartTime);
                    }
                    break;
                case PLAYBACK_SHUFFLE:
                    // Shuffle is the sixth argument to startCollectionPlayback and the seventh to
                    // setAsCurrentSequencer. Both are true here, unlike PLAYBACK.
                    if (isCloudQueueEnabled) {
                        StartPlaybackUtil.startCollectionPlayback(
                                mContext,
                                null,
                                mCollectionUri,
                                null,
                                mStartingTrackPosition,
                                true,
                                false,
                                null,
                                mPageType,
                                false,
                                mPlaybackControlSource,
                                mMediaCollectionId,
                                false,
                                mPlaybackListener,
                                null, false, false,
                                new NoOpCloudQueueClientHandler() {
                                    @Override
                                    public void handlePlayback() {
                                        final PlayQueueSequencer playQueueSequencer =
                                                PlayQueueSequencer.getInstance();
                                        playQueueSequencer.setAsCurrentSequencer(
                                                mPlaybackControlSource, uri, null, null, null,
                                                mStartingTrackPosition, true, true, mMetricInformation,
                                                mMediaCollectionId, null, mStartTime);
                                    }
                                });
                    } else {
                        final PlayQueueSequencer playQueueSequencer =
                                PlayQueueSequencer.getInstance();
                        playQueueSequencer.setAsCurrentSequencer(
                                mPlaybackControlSource, uri, null, null, null,
                                mStartingTrackPosition, true, true, mMetricInformation,
                                mMediaCollectionId, null, mStartTime);
                    }
                    break;
                // Nothing is started for a preview. The caller reads the results through the
                // getters.
                case PLAYBACK_PREVIEW:
                    break;
                case PLAYBACK_FULLSCREEN:
                    // The cloud queue branch hands off to ContextMenuPlaybackComponent. Otherwise
                    // the content-URI playback util starts the legacy sequencer with the control
                    // source and collection id.
                    if (isCloudQueueEnabled) {
                        ContextMenuPlaybackComponent.startPlayback(mContext, uri,
                                mStartingTrackPosition, null, mMetricInformation,
                                mPageType, mStartTime, true /* immediate start */, mIsVideo,
                                mCollectionUri);
                    } else {
                        PlayWithContentUriPlaybackUtil.INSTANCE.startPlayback(
                                mContext,
                                mPlaybackControlSource,
                                uri,
                                mStartingTrackPosition,
                                null,
                                mMetricInformation,
                                mMediaCollectionId,
                                mPageType,
                                mStartTime,
                                true,
                                false
                        );
                    }
                    break;
                case ADD_TO_PLAYLIST:
                    mContext.startActivity(AddToPlaylistPopupActivity.getStartIntent(mContext, uri,
                            true /*show dialog*/, mCollectionAsin, null));
                    isPlayQueueSet = mRefreshCollection;
                    break;
                case ADD_TO_PLAYQUEUE_NO_NOTIFICATIONS:
                    if (canLegacyQueueBeUpdated) {
                        PlayQueueSequencer.getInstance().addToPlayQueue(uri, null, null, false,
                                false);
                    } else {
                        CloudQueuePlaybackUtil.Companion.addTrackToCurrentQueue(uri, false,
                                false);
                    }
                    isPlayQueueSet = mRefreshCollection;
                    break;
                case ADD_TO_PLAYQUEUE_SHUFFLE_NO_NOTIFICATIONS:
                    if (canLegacyQueueBeUpdated) {
                        PlayQueueSequencer.getInstance().addToPlayQueue(uri, null, null, false, false);
                        // Shuffle is switched on for the APP_UI controller, not for
                        // mPlaybackControlSource. On the cloud queue branch no shuffle is applied
                        // at all.
                        PlaybackControllerProvider.getController(ControlSource.APP_UI).setShuffled(true);
                    } else {
                        CloudQueuePlaybackUtil.Companion.addTrackToCurrentQueue(uri, false,
                                false);
                    }
                    isPlayQueueSet = mRefreshCollection;
                    break;
                case ADD_TO_PLAYQUEUE:
                    if (canLegacyQueueBeUpdated) {
                        PlayQueueSequencer.getInstance().addToPlayQueue(uri, null, null, false, true);
                    } else {
                        CloudQueuePlaybackUtil.Companion.addTrackToCurrentQueue(uri, false, true);
                    }
                    isPlayQueueSet = mRefreshCollection;
                    break;
                // NONE only fetches. The caller uses getUri, getCollectionArtUrl and the Prime
                // getters afterwards.
                case NONE:
                default:
            }

            // The sequencer is restarted on the cast provider only when a queue task changed the
            // queue with mRefreshCollection set, the app is casting to Alexa, the current item is
            // supported, and the legacy queue was the one updated.
            if (isPlayQueueSet && CastingUtil.isCastingToAlexa() && CastingUtil.isSupportedContent(PlayQueueSequencer.getInstance().getCurrentMediaItem())
                    && canLegacyQueueBeUpdated) {
                // The work goes through the sequencer's background executor and then back to the
                // main thread, so startSequencer runs later on the main thread, not inside this
                // callback.
                PlayQueueSequencer.getInstance().getBackgroundExecutor().execute(() ->
                        ThreadUtils.runOnMainThread(() -> {
                            // This assumes the active playback provider is a
                            // SequencerPlaybackProvider. Any other provider type throws
                            // ClassCastException here.
                            SequencerPlaybackProvider provider = (SequencerPlaybackProvider) Playback.getInstance().getPlaybackProvider();
                            provider.startSequencer(PlayQueueSequencer.getInstance(), mPlaybackControlSource, mStartTime);
                        }));
            }
        }
    }

    /**
     * Gets a URI that can query DMS for tracks in the downloaded collection.
     * @return A URI that can be used with a cursor loader to load the downloaded collection.
     */
    public Uri getTracksUri() {
        // Null until fetchCollection has resolved a collection URI. For example, .../albums/42
        // becomes .../albums/42/tracks.
        if (mCollectionUri != null) {
            return mCollectionUri.buildUpon().appendEncodedPath("tracks").build();
        }
        return null;
    }

    public String getAsinToQuery() {
        return mCollectionAsin;
    }

    /**
     * Gets a value indicating whether the requested collection contains Prime content.
     * @return Returns true if the collection contains prime content; false otherwise.
     */
    public boolean hasPrimeContent() {
        return mHasPrimeContent;
    }

    /**
     * Gets the number of tracks from a prime-containing or eidolon collection in the CTA "tracks" table.
     * @return The number of tracks in the CTA database
     */
    public int getPrimeTrackCacheCount() {
        return mPrimeCacheTrackCount;
    }

    /**
     * Gets the Prime UI state of the collection from the CTA cache.
     * @return The Prime UI state; HIDE if the collection has no Prime content.
     */
    public PrimeTracksCache.PrimeUIState getPrimeUIState() {
        return mPrimeUIState;
    }

    /**
     * Gets the URL of the collection's art.
     * @return The URL of the collection's art. Null if none are available in the CTA cache.
     */
    public String getCollectionArtUrl() {
        return mCollectionArtUrl;
    }

    /**
     * Gets the URI of the downloaded collection.
     * @return The URI of the downloaded collection.
     */
    public Uri getUri() {
        return mCollectionUri;
    }

    /**
     * Sets this task to download a video collection.
     * @param isVideo True if the collection is a video collection, false otherwise.
     */
    public void setIsVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    /**
     * Executes the task.
     * @return A Subscription representing the running request;
     */
    public Subscription execute() {
        // fetchCollection runs on the AsyncTask thread pool and onCollectionFetched on the main
        // thread. fetchCollection catches every Exception itself and returns 3, so the error
        // lambda here only sees throwables that are not Exceptions.
        return Observable.fromCallable(this::fetchCollection)
            .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onCollectionFetched,
                e -> Log.error(TAG, "Error fetching collection", e));
    }

    /**
     * When the task runs through execute, both methods are called on a background thread, not the
     * main thread.
     */
    public interface OnUriReadyCallback {
        void onAlbumUriReady(Uri uri);
        void onError(Exception exception);
    }

}
