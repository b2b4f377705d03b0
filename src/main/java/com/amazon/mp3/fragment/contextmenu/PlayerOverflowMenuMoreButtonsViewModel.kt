/*
 * Backs the player overflow menu's shortcut buttons. It mirrors the current item's repeat,
 * shuffle, download and dislike state into four BehaviorSubjects that a view can observe, and it
 * carries out the button actions against the app-UI playback controller. Playback events refresh
 * those subjects when the track or modes change. User actions change the controller first, then
 * push the new value and, for most buttons, send a tap metric for the now-playing overflow page.
 * initiaizeOverflowState must be called to attach the playback listener and load the first
 * download state, and onCleared detaches both listeners and ends any pending like subscription.
 */
package com.amazon.mp3.fragment.contextmenu

import android.app.Application
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.PlayerModelConfiguration
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.catalog.fragment.datasource.LikeStatusUpdateCompletionHandler
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.download.helper.RedownloadStateResolver
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper.canDownloadMediaItem
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper.getAbstractItem
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper.getAsin
import com.amazon.mp3.playback.harley.LibraryAccessProviderImpl
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.downloads.DownloadState
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.notification.DownloadListener
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.media.playback.ratings.LikeState
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.Subscription

/**
 * View model for the player overflow menu's more buttons carousel options.
 * Contains all the helper functions for handling user interactions with them.
 */
class PlayerOverflowMenuMoreButtonsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Tag used for the Log calls in this class.
     */
    private val TAG = PlayerOverflowMenuMoreButtonsViewModel::class.java.simpleName

    /**
     * Controller obtained for the APP_UI control source; playback reads and commands in this class
     * go through it.
     */
    val playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)

    /**
     * BehaviorSubjects are seeded from the controller at construction, so a subscriber gets the
     * current value at once and then each later change.
     */
    val repeatModeObservable = BehaviorSubject.createDefault(playbackController.repeatMode)
    val shuffleObservable = BehaviorSubject.createDefault(playbackController.isShuffled)
    /**
     * Starts as UNKNOWN until updateTrackDownloadState or a download resolves it; only DOWNLOADED
     * makes downloadTrack skip the download step.
     */
    val downloadStateObservable = BehaviorSubject.createDefault(DownloadState.UNKNOWN)
    /**
     * With no current item, NEUTRAL is used.
     */
    val dislikeStateObservable = BehaviorSubject.createDefault(playbackController.currentMediaItem?.likeState ?: LikeState.NEUTRAL)

    /**
     * Kept so onCleared can unsubscribe from a like-and-download still in flight.
     */
    private var likeAndDownloadObservable: Subscription? = null

    // Track, shuffle and repeat mode playback event listener
    private val playbackEventListener = OnPlaybackEventListener { eventType: Int, source ->
        when (eventType) {
            // Events 24 and 25 push fixed true or false values rather than reading the controller.
            24 -> {
                shuffleObservable.onNext(true)
            }
            25 -> {
                shuffleObservable.onNext(false)
            }
            // For event 26, the new mode is read back from the controller.
            26 -> {
                repeatModeObservable.onNext(playbackController.repeatMode)
            }

            // Events 1, 2 and 3 refresh the dislike state and reload the download state of
            // whatever item is now current; with no current item, only the dislike subject
            // changes, falling back to NEUTRAL.
            1, 2, 3 -> {
                dislikeStateObservable.onNext(playbackController.currentMediaItem?.likeState ?: LikeState.NEUTRAL)
                playbackController.currentMediaItem?.let { updateTrackDownloadState(it) }
            }
        }
    }


    /**
     * Registered with MusicDownloader only when a download starts; its request-id set starts empty
     * and downloadTrack adds each ASIN it queues.
     */
    private val downloadListener: DownloadListener = object : DownloadListener(HashSet<String>()) {
        override fun onProgressUpdate(listener: String, item: Group, percentage: Float) {}

        override fun onProgressUpdate(listener: String, item: Item, percentage: Float) {}
        override fun onStatusUpdate(
            state: DownloadState,
            listener: String,
            item: Group
        ) {
        }

        // Only this per-item status callback acts; progress and group callbacks are ignored.
        override fun onStatusUpdate(
            state: DownloadState,
            listener: String,
            item: Item?
        ) {
            val mediaItem = playbackController.currentMediaItem
            // Compares the reported item with the ASIN of the item playing now, not the one the
            // download was started for, so a finished download of a track already skipped past
            // changes nothing here.
            if (item != null && getAsin(mediaItem) != null && getAsin(mediaItem) == item.asin) {
                // Only DOWNLOADED is forwarded; other states leave the subject as it was.
                if (state === DownloadState.DOWNLOADED) {
                    downloadStateObservable.onNext(DownloadState.DOWNLOADED)
                }
            }
        }
    }

    /**
     * Sets the initial values of display elements
     */
    fun initiaizeOverflowState() {
        // Removing first keeps the listener from being added twice when this is called more than
        // once.
        playbackController.removeOnPlaybackEventListener(playbackEventListener)
        playbackController.addOnPlaybackEventListener(playbackEventListener)
        if (playbackController.currentMediaItem != null) {
            updateTrackDownloadState(playbackController.currentMediaItem)
        }
    }

    /**
     *  Toggle between repeat modes
     */
    fun toggleRepeatMode() {
        // The controller picks the next mode; it is read back after toggling for both the subject
        // and the metric.
        playbackController.toggleRepeatMode()
        repeatModeObservable.onNext(playbackController.repeatMode)
        when (playbackController.repeatMode) {
            RepeatMode.REPEAT_NONE -> sendUiClickEvent(ActionType.REPEAT_OFF)
            RepeatMode.REPEAT_ONE -> sendUiClickEvent(ActionType.REPEAT_ONE)
            RepeatMode.REPEAT_ALL -> sendUiClickEvent(ActionType.REPEAT_ALL_ON)
        }
    }

    /**
     * Toggle shuffled state of current queue, if it supports it
     */
    fun toggleShuffle() {
        // Shuffle is flipped and then read back, so the subject and the metric show the value the
        // controller kept.
        playbackController.isShuffled = !playbackController.isShuffled
        shuffleObservable.onNext(playbackController.isShuffled)
        // While a cloud queue is playing, the sequencer is also told to shuffle or unshuffle with
        // the same value.
        if(CloudQueueSequencer.isCloudQueuePlaying()) {
            CloudQueueSequencer.shuffleAll(playbackController.isShuffled)
        }
        val actionType = if (playbackController.isShuffled) ActionType.SHUFFLE_ON else ActionType.SHUFFLE_OFF
        sendUiClickEvent(actionType)
    }

    /**
     * download currently playing song
     * 1. check user's authorization for downloading a song, raise the upsell dialog if insufficient
     * 2. otherwise like or add the song to the library and start the download
     */
    fun downloadTrack(activity: FragmentActivity, listener: LikeStatusUpdateCompletionHandler?) {
        // The metric is sent before any upsell or download decision, so the tap is recorded even
        // when the upsell is shown.
        val mediaItem = playbackController.currentMediaItem
        val asin = getAsin(mediaItem)
        var actionType = ActionType.DOWNLOAD_OVERFLOW
        // An item already available offline is logged as a redownload: isAvailableOffline true
        // gives REDOWNLOAD_OVERFLOW, and the same flag later becomes shouldReDownload.
        if (mediaItem.mediaAccessInfo != null && mediaItem.mediaAccessInfo.isAvailableOffline) {
            actionType = ActionType.REDOWNLOAD_OVERFLOW
        }
        sendUiClickEvent(actionType, asin, EntityIdType.ASIN)

        // The abstract item only feeds the configuration's upsell check; when it is null, only the
        // free-tier test can raise the upsell.
        val abstractItem = getAbstractItem(mediaItem, true, null)
        val isFreeUserNonPurchasedOnDemandSong = isFreeTierNonPurchasedItem(mediaItem)
        //Check if it is a free / contextual download tier user. If so, we need to raise the upsell flow.
        if (isFreeUserNonPurchasedOnDemandSong || (abstractItem != null && PlayerModelConfiguration().shouldShowContextMenuDownloadUpsellButton(abstractItem))) {
            // The upsell path ends here: nothing is liked, added or downloaded.
            raiseUpsellDialog(activity, asin)
        } else if (downloadStateObservable.value != DownloadState.DOWNLOADED) {
            // Reached only when the subject isn't DOWNLOADED, so a tap on an already downloaded
            // track only sends the metric. With the likes capability, the track is downloaded only
            // after the like succeeds; otherwise it is added to the library and downloaded
            // straight away.
            if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
                // A false result stops the flow: the handler isn't called and nothing is
                // downloaded. Errors are only logged.
                likeAndDownloadObservable = LikesAndFollowsDBOperations.likeTrackAndDownload(asin).subscribe({ isOpSuccessful ->
                    if (isOpSuccessful) {
                        listener?.onLikeSuccessful()
                        // canDownloadMediaItem guards both paths, so a like or a library add can
                        // still happen without any download.
                        if (canDownloadMediaItem(mediaItem)) {
                            downloadTrack(asin, mediaItem.mediaAccessInfo.isAvailableOffline)
                        }
                    }
                }) { e -> Log.error(TAG, e.message.toString()) }
            } else {
                LibraryAccessProviderImpl.getInstance(getApplication<Application>().applicationContext).addToLibrary(mediaItem)
                if (canDownloadMediaItem(mediaItem)) {
                    downloadTrack(asin, mediaItem.mediaAccessInfo.isAvailableOffline)
                }
            }
        }
    }

    /**
     * Launch Station from anything seeded by the current track
     */
    fun stationFromAnything(activity: FragmentActivity) {
        val mediaItem = playbackController.currentMediaItem
        // With no current item or no ASIN id, nothing is started and no metric is sent.
        if (mediaItem?.getMediaItemId(MediaItemId.Type.ASIN) != null) {
            val asin = mediaItem.getMediaItemId(MediaItemId.Type.ASIN).id
            // Starts a station seeded by the track with the TRACK_SEED type, then sends its own
            // metric through StationUtils rather than sendUiClickEvent.
            StationUtils.startSFA(activity, asin, "TRACK_SEED",
                PlaybackPageType.PLAYLISTS_LIST, ControlSource.APP_UI)
            StationUtils.sendStartSFAUiClickMetrics(asin,EntityIdType.SFA_TRACK_SEED,PageType.NOW_PLAYING_OVERFLOW)
        }
    }

    /**
     * Dislike the current player track
     */
    fun dislikeTrack() {
        val mediaItem = playbackController.currentMediaItem
        if (mediaItem != null && AmazonApplication.getCapabilities().isNPSLikesSupported) {
            var state = mediaItem.likeState
            // Toggle: DISLIKE becomes NEUTRAL, and anything else, such as LIKE or NEUTRAL, becomes
            // DISLIKE.
            state = if (state == LikeState.DISLIKE) LikeState.NEUTRAL else LikeState.DISLIKE

            val doDislike = state == LikeState.DISLIKE
            val ratingEventOrigin: String?
            val actionType = if(doDislike) ActionType.THUMBS_DOWN_OVERFLOW else ActionType.THUMBS_DOWN_UNDO_OVERFLOW

            // When the controller can rate items, the rating goes through setRating with the
            // current index and no page subtype. Otherwise the like state is set on the item
            // directly and the metric is tagged onDemand.
            if (playbackController.canRateMediaItems()) {
                var rating = 0
                // A dislike sends 2 and an undo sends 0; for example, NEUTRAL to DISLIKE sends 2.
                if (doDislike) rating = 2
                try {
                    // An exception here is caught and logged at debug level, so the toast, skip
                    // and metric still follow.
                    mediaItem.setRating(rating, playbackController.currentIndex.toLong())
                } catch (e: Exception) {
                    Log.debug(TAG,"Sequencer does not support indices.")
                }
                ratingEventOrigin = null
            } else {
                mediaItem.likeState = state
                ratingEventOrigin = "onDemand"
            }
            if (doDislike) {
                BauhausToastUtils.showTextToast(getApplication<Application>().applicationContext, R.string.dmusic_dislike_action_toast, Toast.LENGTH_SHORT)
                // Only a new dislike shows the toast and skips ahead, and it skips only when a
                // next track exists; an undo stays on the track.
                if (playbackController.canSkipNext()) {
                    playbackController.skipNext()
                }
            }
            sendUiClickEvent(actionType, getAsin(mediaItem), EntityIdType.ASIN, ratingEventOrigin)
            // The subject gets the computed state, not a value read back from the item.
            dislikeStateObservable.onNext(state)
        }
    }

    override fun onCleared() {
        // Ends any like-and-download still in flight and detaches both listeners, so the
        // controller and the downloader stop calling into this view model.
        likeAndDownloadObservable?.unsubscribe()
        likeAndDownloadObservable = null
        playbackController.removeOnPlaybackEventListener(playbackEventListener)
        MusicDownloader.getInstance(getApplication<Application>().applicationContext).unregisterDownloadListener(downloadListener)
        super.onCleared()
    }

    /**
     * Updates download state of track
     */
    private fun updateTrackDownloadState(mediaItem: MediaItem) {
        // Library work runs on the IO dispatcher, and onNext is called on that IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            val downloadState = LibraryAccessProviderImpl.getInstance(getApplication<Application>().applicationContext).updateLibrary(mediaItem)
            val asin: String? = getAsin(mediaItem)
            var isDownloadedItem: Boolean = false
            // Offline availability is checked only when the library reports DOWNLOADED and the
            // ASIN is known.
            if (downloadState === DownloadState.DOWNLOADED && asin != null) {
                // Checks if track is available offline.
                isDownloadedItem = MusicDownloader.getInstance(getApplication<Application>().applicationContext).isTrackAvailableOffline(asin, true)
            }
            // A downloaded track that needs a redownload for its content encodings while spatial
            // audio is enabled is reported as UNKNOWN, so download is offered again. A downloaded
            // track that needs a redownload while spatial audio is disabled still reports
            // DOWNLOADED.
            if (isDownloadedItem &&
                RedownloadStateResolver(AmazonApplication.getApplication().applicationContext)
                    .shouldRedownloadTrack(getAsin(mediaItem), true, mediaItem.contentEncodings) &&
                AmazonApplication.getCapabilities().isSpatialAudioEnabled(AmazonApplication.getApplication().applicationContext)) {
                downloadStateObservable.onNext(DownloadState.UNKNOWN)
            } else if (isDownloadedItem) {
                downloadStateObservable.onNext(DownloadState.DOWNLOADED)
            } else {
                downloadStateObservable.onNext(DownloadState.UNKNOWN)
            }
        }
    }

    /**
     * Utility method -> Simplify queries to download capabilities
     */
    private fun isFreeTierNonPurchasedItem(mediaItem: MediaItem): Boolean {
        // Null access info counts as not owned, so such an item is treated as free-tier and
        // non-purchased whenever isNightwingOnly is true.
        val isOwned = mediaItem.mediaAccessInfo != null && mediaItem.mediaAccessInfo.isOwned
        return UserSubscriptionUtil.isNightwingOnly() && !isOwned
    }

    private fun downloadTrack(asin: String, shouldReDownload: Boolean) {
        val context = getApplication<Application>().applicationContext
        // Registers the listener on every call and adds the ASIN to its request set; the listener
        // stays registered until onCleared.
        MusicDownloader.getInstance(context).registerDownloadListener(downloadListener)
        downloadListener.addRequestId(asin)
        AddAndDownloadTrackTask(
            context,
            asin,
            true,
            true, shouldReDownload ,null
        ).execute()
        // QUEUED is pushed right after the task starts, without waiting for its result; only the
        // listener's DOWNLOADED callback or the next state refresh moves it on.
        downloadStateObservable.onNext(DownloadState.QUEUED)
    }

    private fun raiseUpsellDialog(activity: FragmentActivity, asin: String) {
        UpsellUtil.showBlockingUpsell(activity, asin, UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.TRACK)
    }

    /**
     * Builds a tap event for the now-playing overflow page, stamped with the current time; the
     * entity id, its type and the page subtype default to null, as in the repeat and shuffle
     * calls.
     */
    private fun sendUiClickEvent(targetAction: ActionType, entityId: String? = null, entityIdType: EntityIdType? = null, pageSubType: String? = null) {
        val event = UiClickEvent.builder(targetAction)
            .withInteractionType(InteractionType.TAP)
            .withPageType(PageType.NOW_PLAYING_OVERFLOW)
            .withEventTime(System.currentTimeMillis())
            .withEntityId(entityId)
            .withEntityIdType(entityIdType)
            .withPageSubType(pageSubType)
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }
}
