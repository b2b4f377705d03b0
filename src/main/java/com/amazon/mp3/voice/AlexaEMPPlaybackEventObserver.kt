package com.amazon.mp3.voice

import com.amazon.mp3.library.provider.source.nowplaying.AlexaMediaItem
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.OnPlaybackErrorListener
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.PlaybackException.PlaybackError
import com.amazon.music.voice.emp.EMPPlayStatus
import com.amazon.music.voice.emp.EMPPlaybackState
import com.amazon.music.voice.emp.events.EMPError
import com.amazon.music.voice.emp.events.EMPEvent
import io.reactivex.subjects.PublishSubject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This class contains all the listeners that will be responsible for listening to playback events coming in from
 * the Alexa playback controller and then trigger the corresponding Event, Error and PlaybackState to the EMP subjects.
 */
class AlexaEMPPlaybackEventObserver internal constructor(private val empEventSubject: PublishSubject<EMPEvent>,
                                    private val empErrorSubject: PublishSubject<EMPError>,
                                    private val empPlaybackStateSubject: PublishSubject<EMPPlaybackState>) {

    /**
     * Reads the current item and status from the ALEXA controller, not from the callback
     * arguments. It emits only for voice-initiated items that are not AlexaMediaItem, and only
     * when the status differs from the last recorded one.
     */
    private val onPlayStateChangedListener = OnPlayStateChangedListener {
        val playbackController = PlaybackControllerProvider.getController(ControlSource.ALEXA)
        val currentMediaItem = playbackController.currentMediaItem
        val isVoiceInitiatedMediaItem = currentMediaItem?.isVoiceInitiated ?: false
        val playStatus = playbackController.playStatus
        // Before any state is recorded, the previous status counts as USER_PAUSED, so a first
        // callback that reports USER_PAUSED emits nothing.
        val previousStatus = previousPlayState ?: PlayStatus.USER_PAUSED
        if (previousStatus != playStatus && isVoiceInitiatedMediaItem && currentMediaItem != null &&
                (currentMediaItem !is AlexaMediaItem)) {
            if (PlayStatus.PREPARING == playStatus) {
                LOG.debug("Playback Controller PREPARING")
                // Only PREPARING and RENDERING are ever recorded. Other statuses leave
                // previousPlayState unchanged, so a later change is compared against the last of
                // those two.
                previousPlayState = playStatus
                empPlaybackStateSubject.onNext(EMPPlaybackState(EMPPlayStatus.PREPARING,
                        currentMediaItem.mediaItemId.id))
            }
            // PLAYBACK_STARTED is emitted once per media item. A further RENDERING for the same
            // item (by equality) emits nothing and does not update previousPlayState.
            if (PlayStatus.RENDERING == playStatus && currentMediaItem != mediaItem) {
                LOG.debug("Playback state changed to PLAYBACK_STARTED for mediaItem ${currentMediaItem.name} ")
                mediaItem = currentMediaItem
                empPlaybackStateSubject.onNext(EMPPlaybackState(EMPPlayStatus.PLAYBACK_STARTED,
                        currentMediaItem.mediaItemId.id))
                // The playback state goes out before the event, so subscribers to both see
                // PLAYBACK_STARTED state first.
                empEventSubject.onNext(EMPEvent.PLAYBACK_STARTED)
                previousPlayState = playStatus
            }
        }
    }

    /**
     * Declared after the listener but read only when it runs, so they are already initialized by
     * then. They keep state across callbacks for the life of this observer.
     */
    private var mediaItem: MediaItem? = null
    private var previousPlayState: PlayStatus? = null

    /**
     * The second callback argument is ignored. Event types not listed emit nothing. The two listed
     * types that emit PLAYBACK_NEXT or PLAYBACK_PREVIOUS also emit TRACK_CHANGED after it.
     */
    private val mOnPlaybackEventListener = OnPlaybackEventListener { eventType, _ ->
        LOG.debug("Received playback event  for EMP -> $eventType")
        when (eventType) {
            1 -> {
                empEventSubject.onNext(EMPEvent.PLAYBACK_NEXT)
                empEventSubject.onNext(EMPEvent.TRACK_CHANGED)
            }
            2 -> {
                empEventSubject.onNext(EMPEvent.PLAYBACK_PREVIOUS)
                empEventSubject.onNext(EMPEvent.TRACK_CHANGED)
            }
            3 -> empEventSubject.onNext(EMPEvent.TRACK_CHANGED)
            11,
            12, 15 -> empEventSubject
                    .onNext(EMPEvent.PLAYBACK_STOPPED)
            14, 16 -> empEventSubject
                    .onNext(EMPEvent.PLAYBACK_STARTED)
            8, 9, 20, 21, 22, 23, 24, 25, 26, 27 -> empEventSubject
                    .onNext(EMPEvent.PLAY_MODE_CHANGED)

        }

    }

    /**
     * Each callback emits exactly one EMPError. Any PlaybackError not listed below becomes
     * UNKNOWN_ERROR.
     */
    private val mOnPlaybackErrorListener = OnPlaybackErrorListener { playbackException ->
        //This gets called whenever we come across a backend or a client error
        when ((playbackException.playbackError)) {

            /**
             * Internal error: the server or client encountered an unexpected internal condition that resulted in the
             * failure of the request.
             */
            PlaybackError.NetworkFailure, PlaybackError.StreamingPlayback, PlaybackError
                    .StreamingPlaybackLocal, PlaybackError.StreamingServiceError, PlaybackError
                    .StreamingPlaybackRemote, PlaybackError.StreamingRestriction, PlaybackError
                    .InvalidParameter, PlaybackError.InsufficientStorage -> empErrorSubject.onNext(EMPError
                    .INTERNAL_ERROR)


            /**
             * Customer account issue: the customer or the requested content is not eligible for playback.
             */
            PlaybackError.ContentNotEligible, PlaybackError.RegistrationError, PlaybackError
                    .SignedOut, PlaybackError.CustomerNotEligible -> empErrorSubject.onNext(EMPError
                            .UNPLAYABLE_BY_ACCOUNT)

            /**
             * Streaming concurrency limit: the request to start a stream was rejected because of the customer's
             * streaming concurrency limit.
             */
            PlaybackError.ConcurrentStreamLimit, PlaybackError
                    .PrimeStreamingConcurrency -> empErrorSubject.onNext(EMPError.UNPLAYABLE_BY_STREAM_CONCURRENCY)

            /**
             * The end of the queue has been reached, so these errors are mapped to OPERATION_REJECTED_END_OF_QUEUE.
             */
            PlaybackError.QueueTerminated, PlaybackError.ReachEndOfQueue, PlaybackError.StationOutOfTracks -> empErrorSubject.onNext(EMPError.OPERATION_REJECTED_END_OF_QUEUE)

            /**
             * In the case of below errors, the requested operation is not supported by the device or by the client
             * application.
             */
            PlaybackError.ExpiredUrl, PlaybackError.DeviceRooted, PlaybackError
                    .LocalFileNotFound, PlaybackError.DrmFileNotFound, PlaybackError
                    .DrmLicenseExpired, PlaybackError.InvalidFile, PlaybackError.FileNotFound, PlaybackError
                    .StationNotFound, PlaybackError.StationCannotContinue, PlaybackError
                    .StationCannotStart, PlaybackError.InvalidStationSeed -> empErrorSubject.onNext(EMPError
                            .OPERATION_UNSUPPORTED)

            else -> empErrorSubject.onNext(EMPError.UNKNOWN_ERROR)
        }

    }

    /**
     * Each getter returns the same instance on every call, so a listener registered through it can
     * be removed with a later call.
     */
    val playStateChangedListener: OnPlayStateChangedListener
        get() = onPlayStateChangedListener

    val playbackEventListener: OnPlaybackEventListener
        get() = mOnPlaybackEventListener

    val playbackErrorListener: OnPlaybackErrorListener
        get() = mOnPlaybackErrorListener

    companion object {
        private val TAG = AlexaEMPPlaybackEventObserver::class.java.simpleName
        private val LOG: Logger = LoggerFactory.getLogger(TAG)
    }
}
