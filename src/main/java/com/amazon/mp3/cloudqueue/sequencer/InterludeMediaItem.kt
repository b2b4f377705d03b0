/*
 * Represents an interlude clip as a streamable Prime MediaItem whose primary id is its audio URL,
 * plus a second INTERLUDE id derived from that URL. Artwork comes from one fixed URL through
 * InterludeImageUriProvider, and an optional subtitle becomes the ARTIST collection info. Control
 * visibility and capability queries are answered from the QueueEntityCapability passed in. Seeking
 * is allowed, rating is not, and the item always reports itself as an interlude.
 */
package com.amazon.mp3.cloudqueue.sequencer

import android.net.Uri
import com.amazon.digitalmusicxp.types.ActionStrategy
import com.amazon.digitalmusicxp.types.QueueEntityCapability
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator
import com.amazon.mp3.util.Log
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.MediaLinkProvider
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

open class InterludeMediaItem constructor(
    interludeAudioUrl: String,
    interludeName: String,
    interludeSubTitle: String?,
    durationInMilli: Long,mediaLinkProvider: MediaLinkProvider?,
    collectionInfo: MediaCollectionInfo?,
    playbackPageType: PlaybackPageType,
    interludeArtWorkUrl: String?,
    metricsContext: Map<String, String>,
    interludeId: String,
    queueEntityCapability: QueueEntityCapability,

    ) : MediaItem(
    MediaItemId(MediaItemId.Type.URL, interludeAudioUrl),
    interludeName,
    durationInMilli,
    MediaItem.Type.PRIME_CONTENT,
    MediaAccessInfo.Builder()
        .withAllowedOnline(true)
        .withAvailableOffline(false)
        .withCastable(true)
        .withExplicit(false)
        .withContentAccessType(ContentAccessType.PRIME)
        .withContentAccessType(ContentAccessType.NIGHTWING)
        .build(),
    null,
    mediaLinkProvider,
    InterludeImageUriProvider(interludeArtWorkUrl),
    playbackPageType,
    false,
     collectionInfo
), PlaybackControlVisibilityQueryable,
    QueueEntityCapabilityQueryable {
    /**
     * Assigned in the init block, so it is set by the time construction finishes.
     */
    private lateinit var mInterludeId:String

    private val capability:QueueEntityCapability
    init {
        setMetricsContext(metricsContext)
        mInterludeId = interludeId
        capability = queueEntityCapability
        addMediaItemId(
            MediaItemId(
                MediaItemId.Type.INTERLUDE,
                convertUrlFormat(interludeAudioUrl)
            )
        )
        // The subtitle info reuses this item's own access info; a null subtitle adds no artist
        // info.
        if (interludeSubTitle != null) {
            addMediaCollectionInfo(
                MediaCollectionInfo(
                    interludeSubTitle,
                    null,
                    null,
                    MediaCollectionType.ARTIST,
                    mediaAccessInfo
                )
            )
        }

    }

    /**
     * Ignores the requested image info and returns the same artwork URI for every request; a null
     * artwork URL yields Uri.EMPTY.
     */
    class InterludeImageUriProvider(private val interludeArtWorkUrl: String?) :
        MediaItem.ImageUriProvider {
        override fun getImageUri(imageInfo: MediaItem.ImageInfo): Uri {
            return interludeArtWorkUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
        }

        override fun createImageUri(imageInfo: MediaItem.ImageInfo): Uri {
            return interludeArtWorkUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
        }
    }

    val interludeId: String
        get() = mInterludeId

    /**
     * Matches the action name to its capability strategy, but only capability.displayable decides
     * the result. The matched strategy is used just to log an error when it differs from
     * displayable. Unknown or null actions log a warning and return false.
     */
    override fun canDisplay(action: String?): Boolean {
        var expected: ActionStrategy? = null

        if ((action == "PREVIOUS")) {
            expected = capability.previous
        } else if ((action == "NEXT")) {
            expected = capability.next
        } else if ((action == "SCRUB_BACKWARD")) {
            expected = capability.scrubBackward
        } else if ((action == "SCRUB_FORWARD")) {
            expected = capability.scrubForward
        } else if ((action == "RATE_TRACK")) {
            expected = capability.rate
        } else if ((action == "LOOP_ONE")) {
            expected = capability.loopOne
        } else if ((action == "SHUFFLE") ||
            (action == "LOOP") ||
            (action == "CASTING")
        ) {
            // Shuffle, loop and casting are answered at queue level, so a warning is logged before
            // falling back to displayable.
            Log.warning(
                TAG,
                "displayable state should get from " + action + " at queue level, fallback to capability.displayable"
            )
            expected = capability.displayable
        } else if ((action == QueueEntityCapabilityTranslator.QueueEntityCapability.DISPLAYABLE.name)) {
            expected = capability.displayable
        } else {
            Log.warning(TAG, "unhandled " + action + ", set canDisplay to false")
            return false
        }

        if ((expected != capability.displayable)) {
            Log.error(
                TAG,
                "FIXME: $action canDisplay is computed wrongly, temporarily use displayable=${capability.displayable}, it should be $expected"
            )
        }

        return CloudQueueDigitalXPUtil.canPerformActionStrategy(capability.displayable)
    }
    override fun getQueueEntityCapabilities(): QueueEntityCapability {
        return capability
    }

    /**
     * Does the track supports the seek?
     *
     * @return true
     */
    override fun canSeek(): Boolean {
        return true
    }

    /**
     * Does the track supports the RATING_TRACK?
     *
     * @return false
     */
    override fun canRate(): Boolean {
        return false
    }

    /**
     * Is this an interlude item
     *
     * @return True for InterludeMediaItem
     */
    override fun isInterlude(): Boolean {
        return true
    }

    companion object {
        private const val INTERLUDE_PREFIX = "interlude"
        private const val HTTPS_PREFIX = "https"
        private val TAG: String = InterludeMediaItem::class.java.simpleName
        /**
         * String.replace swaps every occurrence of "https" in the URL, not only the leading one.
         */
        private fun convertUrlFormat(url: String?): String {
            return if ((url != null && url.startsWith(HTTPS_PREFIX))) {
                url.replace(HTTPS_PREFIX, INTERLUDE_PREFIX)
            } else ""
        }
    }
}
