/*
 * Wraps a remote cloud queue as an indexed sequencer that subclasses feed with a metrics context,
 * title, id types, image map and access info. updateMediaCollectionInfo merges those values into a
 * fresh MediaCollectionInfo and writes it back through a copy of the sequencer info.
 * getMediaCollectionPrimaryId turns the selection source of the metrics context into a content URI
 * string used as the primary id. The getPlaybackException overloads all start from
 * getBasePlaybackExceptionConfig. The CloudQueueNoNextException overload maps each queue failure
 * reason to a playback error and a retry decision.
 */
package com.amazon.mp3.cloudqueue.sequencer

import com.amazon.mp3.cloudqueue.CloudQueueNoNextException
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.NoPlayableContentException
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.media.playback.sequencer.IndexedSequencer
import com.amazon.music.media.playback.sequencer.IndexedSequencerBase
import com.amazon.music.metrics.mts.event.types.SelectionSourceType

/**
 * canRate is handed unchanged to IndexedSequencer; rating support for individual tracks is decided
 * elsewhere.
 */
abstract class RemoteSourceSequencer(canRate: Boolean) : IndexedSequencer(canRate) {

    /**
     * Called on every rebuild in updateMediaCollectionInfo, so each new collection info gets a
     * newly built access info.
     */
    abstract fun constructMediaAccessInfo(): MediaAccessInfo

    /**
     * Returning null makes updateMediaCollectionInfo do nothing and gives an empty primary id.
     */
    abstract fun getMetricsContext(): MetricsContext?

    abstract fun getQueueTitle(): String?

    abstract fun getCollectionPrimaryIdType(): MediaCollectionId.Type?

    abstract fun getCollectionImageUrlIdType(): MediaCollectionId.Type?

    abstract fun getImageUrlMap(): Map<String, String>?

    abstract fun hasInitTrackLoaded(): Boolean

    private var hasUpdatedMediaCollectionInfo = false
    /**
     * Only the map entry under this key is attached as the collection image id; other sizes in the
     * map are ignored.
     */
    private val IMAGE_URL_KEY = "FULL"

    /**
     * A golden playlist gives the PrimePlaylists URI for "cirrus" and the source id, the three
     * seed types give the Station seeds URI, and the three station types give the plain Station
     * URI. A null context or any other source type yields an empty string, for example a
     * PRIME_STATION context with id "s1" yields Station.getContentUri("s1").toString().
     */
    protected fun getMediaCollectionPrimaryId(metricsContext: MetricsContext?): String {
        if (metricsContext != null) {
            when (metricsContext.getSelectionSourceType()) {
                SelectionSourceType.GOLDEN_PLAYLIST -> return MediaProvider.PrimePlaylists.getContentUri(
                    "cirrus",
                    metricsContext.getSelectionSourceId()
                ).toString()
                SelectionSourceType.AMF_STATION_SEED, SelectionSourceType.PRIME_STATION_SEED, SelectionSourceType.UNLIMITED_STATION_SEED -> return MediaProvider.Station.getContentUriWithSeeds(
                    metricsContext.getSelectionSourceId()
                ).toString()
                SelectionSourceType.AMF_STATION, SelectionSourceType.PRIME_STATION, SelectionSourceType.UNLIMITED_STATION -> return MediaProvider.Station.getContentUri(
                    metricsContext.getSelectionSourceId()
                ).toString()
                else -> return ""
            }
        }
        return ""
    }

    /**
     * Works on a copy of the sequencer info and publishes it with setSequencerInfo only after
     * every id is added, so the new info is installed in one step.
     */
    protected fun updateMediaCollectionInfo() {
        val metricsContext = getMetricsContext()

        if (metricsContext != null) {
            val selectionSourceType: SelectionSourceType? = metricsContext.getSelectionSourceType()
            // A null source type leaves the collection type null rather than failing; otherwise
            // the type is looked up by the source type's metric value.
            val mediaCollectionType: MediaCollectionType? = if (selectionSourceType != null) MediaCollectionType.getCollectionType(selectionSourceType.metricValue) else null
            // Before the initial track has loaded nothing is rebuilt, so a caller needs to call
            // again once it has.
            if (hasInitTrackLoaded()) {
                // The cast throws ClassCastException if copySequencerInfo returns any other
                // SequencerInfo type.
                val sequencerInfo = copySequencerInfo() as IndexedSequencerBase.SequencerInfo

                // Only the subtitle is carried over from the current info; title, primary id, type
                // and access info are all replaced.
                val mediaCollectionInfo = MediaCollectionInfo(
                    getQueueTitle(),
                    sequencerInfo.getMediaCollectionInfo().getSubtitle(),
                    MediaCollectionId(getCollectionPrimaryIdType(), getMediaCollectionPrimaryId(metricsContext)),
                    mediaCollectionType, constructMediaAccessInfo())
                addMediaCollectionImageUrl(mediaCollectionInfo)

                if (metricsContext.getSelectionSourceId() != null) {
                    mediaCollectionInfo.addId(
                        MediaCollectionId(
                            MediaCollectionId.Type.SELECTION_SOURCE_ID,
                            metricsContext.getSelectionSourceId()
                        )
                    )
                }
                // The playback session id is added last, after the image and selection source ids.
                mediaCollectionInfo.addId(getPlaybackSessionId())
                sequencerInfo.setMediaCollectionInfo(mediaCollectionInfo)
                setSequencerInfo(sequencerInfo)
            } else {
                hasUpdatedMediaCollectionInfo = false
            }
        }
    }

    /**
     * Adds nothing when the map is null or has no "FULL" entry; the map getter is called twice, so
     * both calls should return the same map.
     */
    private fun addMediaCollectionImageUrl(mediaCollectionInfo: MediaCollectionInfo) {
        if (getImageUrlMap() != null) {
            val imageUrl = getImageUrlMap()?.get(IMAGE_URL_KEY)
            if (imageUrl != null) {
                mediaCollectionInfo.addId(MediaCollectionId(getCollectionImageUrlIdType(), imageUrl))
            }
        }
    }

    /**
     * No source exception and no specific playback error are set, and the result is always marked
     * for automatic retry.
     */
    protected open fun getPlaybackException(description: String?, metricsName: String?): PlaybackException {
        val config: PlaybackException.Config = getBasePlaybackExceptionConfig(null, description, metricsName)
        config.autoRetry(true)
        return PlaybackException(config)
    }

    protected open fun getPlaybackException( e: Exception?, description: String?, metricsName: String?): PlaybackException {
        val config: PlaybackException.Config = getBasePlaybackExceptionConfig(e, description, metricsName)
        config.autoRetry(true)
        return PlaybackException(config)
    }

    /**
     * Only NETWORK_ERROR, PROCESSING_ERROR and unlisted reasons retry automatically; offline,
     * throttling, stream limit, end of queue and the other named reasons do not. For example,
     * DEVICE_OFFLINE gives DeviceOffline with autoRetry false.
     */
    protected open fun getPlaybackException(e: CloudQueueNoNextException, description: String?): PlaybackException {
        val config: PlaybackException.Config = getBasePlaybackExceptionConfig(e, description, null)

        val playbackError: PlaybackException.PlaybackError
        val autoRetry: Boolean
        when (e.getReason()) {
            CloudQueueNoNextException.Reason.NETWORK_ERROR -> {
                playbackError = PlaybackException.PlaybackError.NetworkFailure
                autoRetry = true
            }
            CloudQueueNoNextException.Reason.INVALID_STATION_SEED -> {
                playbackError = PlaybackException.PlaybackError.InvalidStationSeed
                autoRetry = false
            }
            CloudQueueNoNextException.Reason.UNKNOWN_FAILURE -> {
                playbackError = PlaybackException.PlaybackError.UnknownFailure
                autoRetry = false
            }
            CloudQueueNoNextException.Reason.DEVICE_OFFLINE -> {
                playbackError = PlaybackException.PlaybackError.DeviceOffline
                autoRetry = false
            }
            // Returns early with a NoPlayableContentException, so the config built above, with its
            // description and source, is not used.
            CloudQueueNoNextException.Reason.CLEAN_CONTENT_UNAVAILABLE -> return NoPlayableContentException(null)
            CloudQueueNoNextException.Reason.REACH_END_OF_QUEUE -> {
                playbackError = PlaybackException.PlaybackError.ReachEndOfQueue
                autoRetry = false
            }
            CloudQueueNoNextException.Reason.QUEUE_TERMINATED -> {
                playbackError = PlaybackException.PlaybackError.QueueTerminated
                autoRetry = false
            }
            CloudQueueNoNextException.Reason.CONCURRENT_STREAM_LIMIT -> {
                playbackError = PlaybackException.PlaybackError.ConcurrentStreamLimit
                autoRetry = false
            }
            CloudQueueNoNextException.Reason.THROTTLING_LIMIT_REACHED -> {
                playbackError = PlaybackException.PlaybackError.ThrottlingLimitReached
                autoRetry = false
            }
            CloudQueueNoNextException.Reason.PROCESSING_ERROR -> {
                playbackError = PlaybackException.PlaybackError.UnknownFailure
                autoRetry = true
            }
            else -> {
                playbackError = PlaybackException.PlaybackError.UnknownFailure
                autoRetry = true
            }
        }

        // Both settings are applied after the when, so every branch except the early return shares
        // this step.
        config.autoRetry(autoRetry)
        config.playbackError(playbackError)
        return PlaybackException(config)
    }

    protected open fun getBasePlaybackExceptionConfig(e: Exception?,
            description: String?, metricsName: String?): PlaybackException.Config {
        // Every exception built here is recoverable at COLLECTION level unless a subclass
        // overrides this method.
        val config = PlaybackException.Config(PlaybackException.Recoverability.COLLECTION)
        config.source(e)
        config.description(description)
        config.metricsName(metricsName)
        return config
    }
}
