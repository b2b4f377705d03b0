/*
 * Starts video playback for a single track or a Prime playlist, loads playlist and track data,
 * reports video UI click metrics and answers device and setting questions for video. Both playback
 * paths first refuse while casting and stop current playback. They then run a catalog STREAM
 * access check, and its listener continues only when the operation occurred. Single-track playback
 * runs that check from the chosen track's state callback and hands playback to a loader. Playlist
 * playback either resumes the item already playing or starts through the cloud queue or the
 * play-queue sequencer, and both routes end by opening Now Playing.
 */
package com.amazon.mp3.playback.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider
import com.amazon.mp3.library.fragment.VideoPlaylistDetailModel
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.prime.browse.BrowseLanguageProvider
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.music.browse.BrowseException
import com.amazon.music.browse.TrackLookup
import com.amazon.music.find.model.search.TrackSearchItem
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.models.AssetQuality
import com.amazon.music.storeservice.model.PlaylistItem

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads
import kotlin.random.Random

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object VideoUtil {
    private val TAG = VideoUtil::class.java.simpleName

    /**
     * Uses whatever activity is current; extras are merged into its intent, and playback starts
     * only if that activity is available and is a FragmentActivity, as a one-item list at position
     * 0.
     */
    @JvmOverloads
    fun playVideo(primeTrack: PrimeTrack, extras: Bundle? = null) {
        val activity = AndroidUtils.getCurrentActivity()
        extras?.let { activity.intent.putExtras(it) }
        if (activity.isAvailable() && activity is FragmentActivity) {
            playVideo(activity, listOf(primeTrack), 0)
        }
    }

    /**
     * position must be a valid index into primeTracks, because the track is read by index before
     * any emptiness check.
     */
    @JvmOverloads
    fun playVideo(
        fragmentActivity: FragmentActivity,
        primeTracks: List<PrimeTrack>,
        position: Int,
    ) {
        // Returning here leaves current playback and the play queue untouched; the user only sees
        // the casting-unavailable message.
        if (CastingUtil.isCasting()) {
            CastingUtil.showCastingContentUnavailable(fragmentActivity)
            return
        }

        // Taken once at request time, so the loader callbacks get the moment of the tap rather
        // than the later moment the access check finishes.
        val timestamp: Long = Clock.now()
        val playback = Playback.getInstance()
        // Playback stops synchronously before the access check, so it stays stopped even if the
        // check never lets playback continue.
        playback.getPlaybackController(ControlSource.APP_UI).stop(ChangeReason.NEW_SOURCE)
        //clear original play queue.
        PlayQueueSequencer.getInstance().backgroundExecutor.execute {
            PlayQueueSequencer.getInstance().clear()
        }

        val trackToLoad = primeTracks[position]

        // Runs after the STREAM access check; when operationOccurred is false nothing is started.
        val actionListener =
            ContentAccessUtil.CatalogActionListener<PrimeTrack> { _, operationOccurred ->
                if (operationOccurred) {
                    PrimeTracksLoadedCallbacks(
                        fragmentActivity,
                        primeTracks,
                        position,
                        PlaybackPageType.PRIME_BROWSE_SEARCH,
                        timestamp,
                    ).also {
                        // Loader id 0 is used here; LoaderManager.initLoader reuses an existing
                        // loader with that id instead of creating a new one.
                        fragmentActivity.supportLoaderManager?.initLoader(0, null, it)
                    }
                }
            }
        // The state values passed in are ignored; the callback only serves as the trigger for the
        // access check on trackToLoad.
        val listener =
            StateProvider.Listener<PrimeTrack> { _, _, _ ->
                if (primeTracks.isEmpty()) {
                    return@Listener
                }
                ContentAccessUtil.checkCanContinueCatalogAction(
                    fragmentActivity,
                    trackToLoad,
                    ContentAccessUtil.ContentAccessOperation.STREAM,
                    actionListener,
                )
            }

        // Every track gets a state request, but only tracks equal to trackToLoad get the listener.
        // A duplicate equal to the selected track therefore also gets it and can trigger the
        // access check again.
        val trackStateProvider = DefaultTrackStateProvider(fragmentActivity)
        primeTracks.forEachIndexed { _, track ->
            if (trackToLoad == track) {
                trackStateProvider.requestState(track, listener)
            } else {
                trackStateProvider.requestState(track, null)
            }
        }
    }

    /**
     * context must be a FragmentActivity, because it is cast to one for the access check. position
     * must index playlistTracks.
     */
    @JvmOverloads
    fun playVideoPlaylist(
        context: Context,
        playlistUri: Uri,
        playlistTracks: List<PrimeTrack>,
        position: Int,
        shuffle: Boolean = false,
        isUserInitiated: Boolean = true,
    ) {
        if (CastingUtil.isCasting()) {
            CastingUtil.showCastingContentUnavailable(context)
            return
        }

        // The chosen PrimeTrack is used through its TrackSearchItem type only to read its asin for
        // the currently-playing test.
        val playableItem: TrackSearchItem = playlistTracks[position]
        val playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)

        // If playing same item we are currently playing, just "navigate" to NowPlaying
        if (!shuffle && MediaItemHelper.isCurrentlyPlayingItem(playableItem.asin)) {
            // Shuffle always skips this branch, so a shuffled request restarts playback even when
            // the chosen item is already playing.
            playbackController.play()
            launchNowPlayingActivity(context)
        } else {
            // One metric record is built here and passed to whichever start path runs below.
            val playbackMetricInformation =
                PlaybackMetricInformation(
                    DirectedPlayStatus.NOT_DIRECTED,
                    PlaybackPageType.PRIME_PLAYLIST_DETAIL,
                )

            val trackToLoad = playlistTracks[position]

            // Stopping happens before the access check, as in playVideo, so a denied check leaves
            // playback stopped.
            playbackController.stop(ChangeReason.NEW_SOURCE)
            val actionListener =
                ContentAccessUtil.CatalogActionListener<PrimeTrack> { _, operationOccurred ->
                    if (operationOccurred) {
                        // With cloud queue playback enabled, the queue is started through the
                        // cloud queue client. Otherwise the sequencer path below runs directly.
                        if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled) {
                            // Shuffle picks a random start among all tracks, e.g. 10 tracks give
                            // an index from 0 to 9. Without shuffle the caller's position is kept.
                            val startPosition = if (shuffle) Random.nextInt(playlistTracks.size) else position

                            CloudQueuePlaybackUtil.startQueueInteractionWithPrimeTracks(
                                "",
                                context,
                                playlistTracks,
                                startPosition,
                                shuffle,
                                null,
                                playlistUri,
                                PlaybackPageType.PRIME_PLAYLIST_DETAIL,
                                ControlSource.APP_UI,
                                false,
                                object : NoOpCloudQueueClientHandler {
                                    // The handler's playback callback falls back to the same local
                                    // sequencer start used when cloud queue is disabled.
                                    override fun handlePlayback() {
                                        startPlayQueueSequencerAndNowPlaying(
                                            context,
                                            playlistUri,
                                            position,
                                            shuffle,
                                            playbackMetricInformation,
                                        )
                                    }
                                },
                                isUserInitiated,
                            )
                        } else {
                            startPlayQueueSequencerAndNowPlaying(
                                context,
                                playlistUri,
                                position,
                                shuffle,
                                playbackMetricInformation,
                            )
                        }
                    }
                }

            playableItem.apply {
                // The access check needs a FragmentActivity, so a plain Context here throws a
                // ClassCastException.
                ContentAccessUtil.checkCanContinueCatalogAction(
                    context as FragmentActivity,
                    trackToLoad,
                    ContentAccessUtil.ContentAccessOperation.STREAM,
                    actionListener,
                )
            }
        }
    }

    /**
     * Starts the sequencer on the playlist URI and then opens Now Playing. The start is issued
     * first, so the screen opens onto the new source.
     */
    private fun startPlayQueueSequencerAndNowPlaying(
        context: Context,
        playlistUri: Uri,
        position: Int,
        isShuffled: Boolean,
        metricInformation: PlaybackMetricInformation,
    ) {
        // When shuffled, a fixed value is passed instead of the caller's position, so the given
        // index is used only for unshuffled starts.
        PlayQueueSequencer.getInstance()
            .start(
                ControlSource.APP_UI,
                playlistUri,
                null,
                null,
                null,
                if (isShuffled) -2 else position,
                isShuffled,
                metricInformation,
                null,
                Clock.now(),
            )

        launchNowPlayingActivity(context)
    }

    /**
     * Resolves the Now Playing screen from its content URI. FLAG_ACTIVITY_NEW_TASK lets the launch
     * work from a non-Activity context such as the application.
     */
    fun launchNowPlayingActivity(context: Context) {
        val intent = Intent(LibraryActivityFactory.getIntentForContentUri(context, MediaProvider.NowPlaying.CONTENT_URI)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        context.startActivity(intent)
    }

    /**
     * Loads the playlist off the main thread and calls back on the main thread. onError may be
     * null, in which case failures are only logged.
     */
    fun fetchVideoPlaylistItem(
        asin: String,
        onContentReceived: (PlaylistItem) -> Unit,
        onError: ((LookupError) -> Unit)?,
    ) {
        Observable
            .create<PlaylistItem> {
                // Emits exactly one item; an exception thrown by the lookup reaches the error
                // callback below.
                it.onNext(VideoPlaylistDetailModel.getPlaylistContent(asin))
                it.onCompleted()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { content ->
                    onContentReceived(content)
                },
                { err ->
                    Log.error(TAG, "Error fetching video playlist content for asin: $asin")
                    // Only a BrowseException whose reason is NETWORK_ERROR maps to NetworkError;
                    // every other failure maps to UnknownError.
                    if (err is BrowseException && err.reason == BrowseException.Reason.NETWORK_ERROR) {
                        onError?.invoke(LookupError.NetworkError)
                    } else {
                        onError?.invoke(LookupError.UnknownError)
                    }
                },
            )
    }

    /**
     * Gets the default PID from a given list of asset qualities
     * If not found, it returns the first available PID from the
     *  given list.
     *
     * @param assetQualities A list of asset qualities containing the available PIDs
     * @return String of the Default PID or first available PID
     */
    fun getDefaultOrFirstAvailablePID(assetQualities: List<AssetQuality>): String {
        // An empty list yields an empty string rather than throwing.
        if (assetQualities.isEmpty()) {
            return ""
        }

        // The first pass prefers the first entry whose quality is exactly "DEFAULT"
        // (case-sensitive) and whose pid is not blank. For example, [(HIGH,"a"),(DEFAULT,"b")]
        // returns "b".
        assetQualities.forEach { assetQuality ->
            if ("DEFAULT" == assetQuality.quality && assetQuality.pid.isNotBlank()) {
                return assetQuality.pid
            }
        }

        // The second pass falls back to the first non-blank pid in list order. For example,
        // [(HIGH,"a"),(DEFAULT,"")] returns "a".
        assetQualities.forEach { assetQuality ->
            if (assetQuality.pid.isNotBlank()) {
                return assetQuality.pid
            }
        }
        // Reached only when every pid is blank.
        return ""
    }

    /**
     * Takes the entity id and block reference from the track and keeps the other fields as given.
     */
    fun sendUiClickMetric(
        video: PrimeTrack,
        actionType: ActionType,
        pageType: PageType,
        interactionType: InteractionType,
    ) {
        sendUiClickMetric(
            video.asin,
            actionType,
            video.blockRef,
            pageType,
            interactionType,
        )
    }

    /**
     * Builds one UiClickEvent that always has ASIN id type and VIDEO entity type, stamped with the
     * current wall-clock time.
     */
    @JvmOverloads
    fun sendUiClickMetric(
        asin: String?,
        actionType: ActionType,
        blockRef: String? = null,
        pageType: PageType,
        interactionType: InteractionType = InteractionType.TAP,
        pageSubType: PageSubType? = null,
    ) {
        UiClickEvent
            .builder(actionType)
            .withPageType(pageType)
            .withInteractionType(interactionType)
            .withEventTime(System.currentTimeMillis())
            .withEntityId(asin)
            .withEntityIdType(EntityIdType.ASIN)
            .withEntityType(EntityType.VIDEO)
            .apply {
                // Optional fields are set only when supplied, so the builder keeps its own
                // defaults for absent values.
                if (blockRef != null) {
                    withBlockRef(blockRef)
                }
                if (pageSubType != null) {
                    withPageSubType(pageSubType.toString())
                }
            }.build()
            .also {
                // The built event is handed to the shared metrics manager as soon as it is built.
                MetricsHolder.getManager().handleEvent(it)
            }
    }

    /**
     * Returns whether the device has an internet connection that is not wifi,
     * e.g. a cellular connection
     */
    fun isConnectivityOtherThanWifi(context: Context): Boolean {
        // Both checks are read separately, so the result reflects their values at almost the same
        // moment.
        val isWifiConnected = ConnectivityUtil.isWifiConnected(context)
        val hasInternetConnection = ConnectivityUtil.hasAnyInternetConnection(context)

        Log.debug(
            TAG,
            "isWifiConnected = %s, hasAnyInternetConnection = %s",
            isWifiConnected,
            hasInternetConnection,
        )
        // True only with a connection and no wifi. Wifi plus cellular gives false, and no
        // connection at all also gives false.
        return hasInternetConnection && !isWifiConnected
    }

    /**
     * Reads the video streaming network preference, not the music one.
     */
    fun isVideoStreamingPreferenceWifi(context: Context): Boolean {
        val preference =
            SettingsUtil.getStreamingNetworkPreference(
                context,
                StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO,
            )

        // Any other stored value, including a missing one, counts as not wifi-only.
        return preference == "WIFI_ONLY"
    }

    /**
     * Returns whether the activity is in Picture in Picture (PIP) mode or not
     * null pointers should be false
     */
    @SuppressLint("NewApi")
    fun isInPictureInPictureMode(activity: Activity?): Boolean =
        if (AmazonApplication.getCapabilities().isPipEnabled) activity?.run {
            isAvailable() && isInPictureInPictureMode
        } ?: false
        else false

    /**
     * Reads the capability flag directly, so the result follows the current capabilities.
     */
    fun isTrickPlaySupported(): Boolean = AmazonApplication.getCapabilities().isTrickPlaySupprted

    /**
     * Calls the cacheVideos method on the PrimeVideoPlayer
     */
    fun cacheVideos(pidList: List<String>) {
        // Fire-and-forget work on the computation scheduler. If the configured player is not a
        // PrimeVideoPlayer, nothing is cached and the stream just completes.
        Observable.create<Unit> { subscriber ->
            val player = Playback.getInstance().playbackConfig.primeVideoPlayer as? PrimeVideoPlayer
            player?.cacheVideos(pidList)
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.computation())
            .subscribe()
    }

    /**
     * Changing the duration in milli seconds from the backend which is in seconds
     *
     * @param primeTrack track whose duration is converted
     */
    private fun updateTrackDurationToMilliSeconds(primeTrack: PrimeTrack) {
        // Converts in place from seconds to milliseconds, with null treated as 0. For example, 215
        // becomes 215000. It must run only once per track, since a second call would multiply
        // again.
        primeTrack.duration =
            TimeUnit.MILLISECONDS.convert(primeTrack.duration?.toLong() ?: 0L, TimeUnit.SECONDS).toInt()
    }

    /**
     * Fetch the track from browse
     */
    fun fetchTrack(
        context: Context,
        trackAsin: String,
    ): PrimeTrack {
        // All lookup inputs come from the current account, device credentials, locale and
        // capability flags; the network call itself runs synchronously on the calling thread.
        val service = BrowseFactory.createBrowseService(context)
        val locale = BrowseLanguageProvider().getLocale(context)
        val merchantId = AccountDetailUtil.getMusicTerritoryOfResidence()

        val request =
            TrackLookup.Request(
                trackAsin,
                merchantId,
                BrowseContentSelectionProvider().getBrowseContentSelectionWithOwnedContent(context),
                AccountCredentialStorage.get(context).deviceId,
                AccountCredentialStorage.get(context).deviceType,
                locale,
                AmazonApplication.getCapabilities().isVideosEnabled,
                AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled,
                ChildUserUtil.getMusicRequestIdentityContextToken(context),
            )

        // Blocks until the browse lookup returns; its exceptions propagate to the caller.
        val lookupResponse = TrackLookup(service).get(request)
        // Only the first returned track is used. A null track list fails here, and an empty one
        // fails on the index.
        val track = PrimeItemsTransformationUtil.toPrimeTrack(lookupResponse.tracks?.get(0)!!)
        updateTrackDurationToMilliSeconds(track)
        return track
    }
}
